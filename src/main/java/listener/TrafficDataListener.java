/*
 * Two callbacks for one route search; routes are typed only as ArrayList<?>, so a listener casts
 * them to the engine's type.
 */
package listener;

import java.util.ArrayList;

/**
 * Told when a route search starts and about its result: the routes found (the navigation engine's
 * route type; null when the search failed) and the request's error code.
 */
public interface TrafficDataListener {
    void onRouteSearchStart();

    void onRouteResult(ArrayList<?> routes, String errorCode);
}
