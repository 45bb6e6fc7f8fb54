// Stand-in for the navigation engine's route: its id, tag and name.
package navengine;

public class NaviRoute {
    private final long routeId;
    private final String routeTag;
    private final String routeName;

    public NaviRoute(long routeId, String routeTag, String routeName) {
        this.routeId = routeId;
        this.routeTag = routeTag;
        this.routeName = routeName;
    }

    public long getRouteId() {
        return routeId;
    }

    public String getRouteTag() {
        return routeTag;
    }

    public String getRouteName() {
        return routeName;
    }
}
