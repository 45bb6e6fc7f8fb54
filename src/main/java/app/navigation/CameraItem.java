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
}
