/*
 * A mutable record of one camera as guidance reports it. It holds type, speed, distance and
 * position, plus the bubble text, skip flag, corners and icon used to draw it.
 */
package app.navigation;

import com.didi.map.outer.model.LatLng;

/**
 * A speed/signal camera on the route as the guidance listener gets it.
 */
public class CameraItem {
    public int type;
    public int speed;
    public int distance;
    public LatLng position;
    /** Text shown on the camera's bubble. */
    public String describe;
    /** Not shown when set. */
    public boolean skip;
    /** The bubble's corner and the corner tried next on a collision, and its icon's asset name. */
    public int cornerIndex;
    public int neighborIndex;
    public String fileName;
}
