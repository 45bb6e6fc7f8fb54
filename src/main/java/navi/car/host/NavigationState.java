/*
 * Mutable record of one navigation: start and end points, pass and segment positions, a route
 * source, a type byte and a message.
 */
package navi.car.host;

import guidance.RouteSource;

import com.didi.map.core.point.GeoPoint;

public class NavigationState {

    public static final int MAX_PASS_COUNT = 5;

    public final static byte TYPE_NONE = 0;

    public final static byte TYPE_ROUTE = 1;

    public NavigationState() {

    }

    /**
     * Stores the result of createSource on the argument, not the argument itself, and a null
     * argument throws NullPointerException.
     */
    public NavigationState(RouteSource sourceRouteIn) {
        sourceRoute = sourceRouteIn.createSource();
        type = TYPE_NONE;
    }

    public GeoPoint endPoint;
    public GeoPoint startPoint;
    public int passIndex;
    public int segmentIndex;
    public RouteSource sourceRoute;
    public byte type;
    public int passMode = 1;
    public String message = "";
}
