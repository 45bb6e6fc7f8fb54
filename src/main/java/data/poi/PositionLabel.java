/*
 * Pairs a map position with a text label in two public mutable fields.
 */
package data.poi;

import com.didi.common.map.model.LatLng;

public class PositionLabel {

    public LatLng position;
    public String label;

    public PositionLabel(LatLng position, String label) {
        this.position = position;
        this.label = label;
    }
}
