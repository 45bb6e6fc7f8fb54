/*
 * Plain mutable holder of one matched position. Fields default to null, false and 0 until a caller
 * fills them, so validAttach starts false.
 */
package app.navigation3;

import com.didi.map.outer.model.LatLng;

/**
 * A position matched onto the route: the raw and matched points, the route point index and
 * the heading.
 */
public class MapMatchState {
    public LatLng position;
    public LatLng refPoint;
    public boolean validAttach;
    public float direction;
    public float course;
    public float speed;
    public int linkIndex;
    public int segmentIndex;
    public long timestamp;
}
