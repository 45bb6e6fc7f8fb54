/*
 * A mutable record of one camera as drawn on the map. It covers whether the camera is hidden and
 * how its bubble is grouped, sided and drawn.
 */
package app.navigation;

import com.didi.map.outer.model.LatLng;

/**
 * A camera on the route as the map overlays show it: its kind, speed limit and position, the
 * bubble it gets and where that bubble sits.
 */
public class CameraInfo {
    public int kind;
    public int speed;
    public LatLng position;
    /** Not shown when set. */
    public boolean hidden;
    /** The bubble's type and the group of cameras sharing a place. */
    public int bubbleType;
    public int groupId;
    /** The side of the bubble (0 none, 1 left, 2 right) and its icon's asset name. */
    public int side;
    public String fileName;
}
