/*
 * Turns a start, an end and optional waypoints into one route search on the navigation adapter, in
 * the draw-navigation scene, and reports the outcome to a single-route callback. Success requires
 * the search's first route to be a RouteInfo. Anything else, including an empty list or a null
 * wrapper, is reported as a failure carrying the wrapper's error message or an empty string.
 */
package app.travel.presenter;

import app.navigation.RouteInfo;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.RouteRequest;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import detail.TravelDetailContract;

import navigation.NavigationApi;

import java.util.List;

/**
 * Draws the trip's route: one route search at the navigation adapter; the first route found is
 * handed to the callback, none is a failure with the search's error.
 */
public class TravelRouteDrawer implements TravelDetailContract.RouteDrawer {

    private final NavigationAdapter navigationAdapter;

    public TravelRouteDrawer(NavigationAdapter navigationAdapter) {
        this.navigationAdapter = navigationAdapter;
    }

    @Override
    public void drawRoute(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.WayPointParam> wayPoints,
                          final RouteRequest.GetSingleRouteCallback callback) {
        // Without an adapter or a callback there is nothing to search with or report to, so it
        // returns silently and no callback fires.
        if (navigationAdapter == null || callback == null) {
            return;
        }
        // Missing endpoints fail at once with a fixed message, and no search starts.
        if (start == null || end == null) {
            callback.onRouteFailed("no start or end");
            return;
        }
        navigationAdapter.searchNavigationRoute(start, end, wayPoints,
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV,
                new NavigationApi.SearchRouteCallback() {
                    @Override
                    public void onSearchStart() {
                    }

                    @Override
                    public void onSearchSuccess(SearchRouteResultWrapper wrapper) {
                        List<?> routes = wrapper == null ? null : wrapper.getRoutes();
                        // Only the first route is checked; if it is of another type, the call
                        // fails even when later routes exist.
                        if (routes != null && !routes.isEmpty() && routes.get(0) instanceof RouteInfo) {
                            callback.onSuccess((RouteInfo) routes.get(0), "");
                        } else {
                            callback.onRouteFailed(wrapper == null ? "" : wrapper.getErrMessage());
                        }
                    }

                    @Override
                    public void onSearchFailed() {
                        // A failed search carries no message here, so the callback gets an empty
                        // string.
                        callback.onRouteFailed("");
                    }
                });
    }
}
