/*
 * Route lists are typed only as ArrayList<?>, so a listener casts them to the engine's route type
 * before use.
 */
package listener;

import java.util.ArrayList;

/**
 * Told about re-routing: when it starts, its result, when it finds nothing or fails, route
 * refreshes, and when waiting for a way-out route times out.
 */
public interface NaviListener {
    void onRerouteStart(int reason);

    /** The new routes (the navigation engine's route type) and the request's error code. */
    void onRerouteResult(ArrayList<?> routes, String errorCode, boolean firstAttempt);

    void onRerouteEmpty();

    void onRerouteFailed();

    /**
     * Like onRerouteResult, but for a refresh, and with no first-attempt flag.
     */
    void onRouteRefreshResult(ArrayList<?> routes, String errorCode);

    void onWayOutTimeout();
}
