/*
 * Abstract record of navigation state: the current and previous route data, a route index, speed,
 * name and an integer state, plus integer type codes numbered 0 to 6.
 */
package navi.car.host;

public abstract class NaviBase implements app.records.BaseRecord {
    public app.navigation2.RouteData previousRoute;

    public int currentSpeed;
    public app.navigation2.RouteData currentRoute;
    public int routeIndex;
    public String name;
    public int state;
    public static final int TYPE_NONE=0;
    public static final int TYPE_GPS=1;
    public static final int TYPE_ROUTE=2;
    public static final int TYPE_VOICE=3;
    public static final int TYPE_MAP=4;
    public static final int TYPE_ALERT=5;
    public static final int TYPE_CUSTOM=6;
}
