/*
 * A mutable holder of public fields; a new one has a null point and zeros everywhere else until
 * filled.
 */
package matching;

import com.didi.map.outer.model.LatLng;

/**
 * The last point the engine matched onto the route: where, when, how fast, heading, accuracy and
 * its place on the route (point index and offset along that segment).
 */
public class MatchedPoint {
    public LatLng point;
    public long timestamp;
    public float velocity;
    public float heading;
    public float accuracy;
    public int coorIndex;
    public double shapeOffset;
}
