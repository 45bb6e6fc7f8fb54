/*
 * Holder that starts with a null point, index 0 and segment -1.
 */
package nav.model;

import com.didi.common.map.model.LatLng;

public class MatchedPoint {
    public LatLng point;
    public int index;
    public int segment;

    public MatchedPoint() {
        point = null;
        index = 0;
        segment = -1;
    }
}
