/*
 * Plain holder with public fields; nothing here checks or fills them.
 */
package app.navigation3;

import com.didi.map.outer.model.LatLng;

/**
 * A camera found ahead on the route.
 */
public class ExploreCameraInfo {
    public int type;
    public int speed;
    public int distance;
    public LatLng position;
}
