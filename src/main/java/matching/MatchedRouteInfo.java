/*
 * An immutable value: every field is final and set once by the eleven-argument constructor, in
 * declared order. Neighbouring arguments often share a type, such as the two leading strings or
 * the three floats after latLng, so swapped arguments compile without error.
 */
package matching;

import com.didi.map.outer.model.LatLng;

/**
 * Where the car is matched onto the route: the road link, the route point index and offset, the
 * matched point with heading, accuracy and speed, when, from which source and on which route.
 */
public class MatchedRouteInfo {
    public final String linkId;
    public final String rawLinkId;
    public final int coorIdx;
    public final double shapeOffset;
    public final LatLng latLng;
    public final float heading;
    public final float locationAccuracy;
    public final float velocity;
    public final long timestamp;
    public final String source;
    public final String routeId;

    /**
     * No argument is checked; nulls are stored as given.
     */
    public MatchedRouteInfo(String linkId, String rawLinkId, int coorIdx, double shapeOffset, LatLng latLng,
            float heading, float locationAccuracy, float velocity, long timestamp, String source, String routeId) {
        this.linkId = linkId;
        this.rawLinkId = rawLinkId;
        this.coorIdx = coorIdx;
        this.shapeOffset = shapeOffset;
        this.latLng = latLng;
        this.heading = heading;
        this.locationAccuracy = locationAccuracy;
        this.velocity = velocity;
        this.timestamp = timestamp;
        this.source = source;
        this.routeId = routeId;
    }

    /**
     * An alias for velocity, with no unit conversion.
     */
    public float getSpeed() {
        return velocity;
    }
}
