/*
 * Mutable holder with public fields only and no logic; position and latLng, and type and
 * markerType, are separate fields that nothing here keeps in step.
 */
package navmodel;

import com.didi.map.outer.model.LatLng;

/**
 * What to draw for one way point marker: where, its names and ids, its type, order and icon.
 */
public class MarkerData {
    public LatLng position;
    public LatLng latLng;
    public String name;
    public String title;
    public String label;
    public String uid;
    public String stopId;
    public String stopName;
    public int type;
    public int markerType;
    public int zIndex;
    public int iconRes;
    public Object icon;
}
