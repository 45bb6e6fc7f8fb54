// Stand-in for the map POI-select SDK's pin position: a point and its coordinate type.
package pinmodel;

import com.didi.common.map.model.LatLng;

public class PinLocation {
    public LatLng latLng;
    public String coordinateType;
}
