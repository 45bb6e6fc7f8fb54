/*
 * The list starts empty rather than null, so an answer with no route has size 0.
 */
package route;

import java.util.ArrayList;
import java.util.List;

import app.guidance.Route;

/**
 * A parsed route answer: its routes, the first one being the route to drive.
 */
public class RouteResponse {
    public List<Route> routes = new ArrayList<>();
}
