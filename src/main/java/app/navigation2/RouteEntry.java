package app.navigation2;

import app.guidance.Route;

/**
 * One route of a route answer as the navigation lists it.
 */
public class RouteEntry {
    public final Route route;

    public RouteEntry(Route route) {
        this.route = route;
    }
}
