// Stand-in for the navigation engine's route search result: the routes found, the server's message and error code, the route config.
package engine;

import app.navigation2.NaviRoute;

import java.util.ArrayList;

public class RouteSearchResult {
    /** The routes found; null when the search failed. */
    public ArrayList<NaviRoute> routes;
    public String message;
    public int errorCode;
    public RouteConfig routeConfig;

    /** Settings the server sends with the routes. */
    public static class RouteConfig {
        /** Guidance must run on the route on the device. */
        public boolean mandatoryLocalNav;
    }
}
