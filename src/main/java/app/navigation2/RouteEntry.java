/*
 * Wraps one guidance Route for listing. Id and label are read from the route on each call, and the
 * bubble slot starts null.
 */
package app.navigation2;

import app.guidance.Route;

/**
 * One route of a route answer as the navigation lists it.
 */
public class RouteEntry {
    public final Route route;
    /**
     * The route's ETA bubble on the map; null while the route has none, and then no multi-route
     * ETA is shown for it.
     */
    public Object bubbleInfo;

    public RouteEntry(Route route) {
        this.route = route;
    }

    public String getRouteId() {
        return route.getRouteId();
    }

    public String getLabel() {
        return route.getRouteName();
    }
}
