/*
 * Pairs a map point with its index; two instances are equal only when the indexes match and this
 * latLng is non-null and equals the other's.
 */
package app.navigation3;

import com.didi.map.outer.model.LatLng;

public class LocationIndex {
    public LatLng latLng;
    public int index;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LocationIndex)) {
            return false;
        }
        LocationIndex locationIndex = (LocationIndex) obj;
        if (locationIndex != null && this.index == locationIndex.index) {
            LatLng latLng = this.latLng;
            // A null latLng on this side makes equality false, even against the same object.
            return latLng != null && latLng.equals(locationIndex.latLng);
        }
        return false;
    }
}
