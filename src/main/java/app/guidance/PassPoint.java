/*
 * A plain holder; index is a position in the route's point list, kept separate from pointId.
 */
package app.guidance;

import com.didi.map.outer.model.LatLng;

/**
 * A pass point of a route: its index among the route's points, its point id, position and address.
 */
public class PassPoint {
    public int index;
    public int pointId;
    public LatLng latLng;
    public String address;
}
