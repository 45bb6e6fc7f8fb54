/*
 * Implements the routing contract on top of BaseNavigation by delegating to the inherited
 * navigationAdapter field. Both constructors hand their arguments to the base class and then
 * switch off the SettingsManager and NaviSettings instances. When navigationAdapter is null, every
 * query method returns a fallback (0 or null) and every route method returns at once. Each route
 * method gives the adapter a scene constant and an anonymous SearchRouteCallback. That callback
 * maps the result wrapper to onRouteFound with the first route or to onRouteFailed with the
 * wrapper's error text, and it forwards cancellation when a callback exists.
 */
package s8;

import app.nav.NaviSettings;
import app.nav.SettingsManager;
import app.nav.common.MarkerManager;
import app.navigation.RouteConstants;
import app.navigation.RouteInfo;
import app.navigation.TrafficListener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.BaseNavigation;
import com.didi.nav.sdk.common.navigation.RouteRequester;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import config.NaviConfig;
import traffic.TrafficManager;
import matching.MatchedRouteInfo;

import java.util.ArrayList;
import java.util.List;

public class NavigationRoutingImpl extends BaseNavigation implements NavigationRouting {

    /**
     * Basic constructor that lets the base class build its own defaults from the context, map and
     * config.
     */
    public NavigationRoutingImpl(@NonNull Context context, @NonNull DidiMap map, NaviConfig config) {
        super(context, map, config);
        initDefaults();
    }

    /**
     * Same setup as the constructor above, but it also hands the given MarkerManager to the base
     * class.
     */
    public NavigationRoutingImpl(@NonNull Context context, @NonNull DidiMap map, NaviConfig diDiNaviConfig, @NonNull MarkerManager markerManager) {
        super(context, map, diDiNaviConfig, markerManager);
        initDefaults();
    }

    /**
     * Both constructors run this after super(...), so the two settings instances are switched off
     * on every construction; the class keeps no state of its own here.
     */
    private void initDefaults() {
        SettingsManager.getInstance().setEnabled(false);
        NaviSettings.getInstance().setEnabled(false);
    }

    /**
     * Clears the object returned by TrafficManager.getInstance(); changePassengerDestination
     * performs the same reset inline.
     */
    @Override
    public void resetTrafficState() {
        TrafficManager liveTraffic = TrafficManager.getInstance();
        liveTraffic.reset();
    }



    @Override
    public MatchedRouteInfo getMatchedRouteInfo() {
        // Returns null rather than throwing when no adapter is present, so callers must handle
        // null.
        return navigationAdapter != null ? navigationAdapter.getMatchedRouteInfo() : null;
    }

    @Override
    public int getRemainingDistance(int walkControlType) {
        // Callers get 0 both when there is no adapter and when the remaining distance really is
        // zero.
        return navigationAdapter == null ? 0 : navigationAdapter.getRemainingDistance(walkControlType);
    }

    @Override
    public int getRemainingTime(int walkControlType) {
        // Same rule as getRemainingDistance: 0 comes back when no adapter is present.
        return navigationAdapter == null ? 0 : navigationAdapter.getRemainingTime(walkControlType);
    }

    @Override
    public List<LatLng> getWayPoints() {
        // Returns null, not an empty list, when no adapter is present.
        return navigationAdapter == null ? null : navigationAdapter.getWayPoints();
    }

    /**
     * Recalculates the route to a new driver-chosen end point with optional way points under the
     * driver-change scene. Unlike changePassengerDestination, it does not reset traffic or send
     * the destination-changed notice. It calls hideBigPicture only when isWindowAllowed() returns
     * true.
     */
    @Override
    public void changeDriverDestination(@NonNull NaviPoi startPoi, @NonNull NaviPoi endPoi,
                                        List<DriverRouteParamReq.WayPoint> wayPoisNEW,
                                        RouteRequester.RouteCallback callback) {
        // Without an adapter the call returns silently and the callback is never invoked.
        if (navigationAdapter == null) return;
        if (isWindowAllowed()) {
            hideBigPicture(true, "driverChangeDestination");
        }

        navigationAdapter.searchNavigationRoute(startPoi, endPoi, wayPoisNEW,
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRIVER_CHANGE_DESTINATION,
                new RouteConstants.SearchRouteCallback() {
                    @Override
                    public void onSearchSuccess(SearchRouteResultWrapper wrapper) {
                        // When wrapper is null, routes stays null and err stays empty, so the
                        // caller gets onRouteFailed("").
                        ArrayList<RouteInfo> routes = null;
                        String err = "";
                        if (wrapper != null) {
                            routes = wrapper.getRoutes();
                            err = wrapper.getErrMessage();
                        }
                        // Only the first route is reported: three routes yield routes.get(0).
                        // wrapper cannot be null here because routes came from it, so
                        // getRecommendInfo() is safe to call. An empty list goes to onRouteFailed
                        // with the wrapper's error text.
                        if (routes != null && routes.size() > 0) {
                            callback.onRouteFound(routes.get(0), wrapper.getRecommendInfo());
                        } else {
                            callback.onRouteFailed(err);
                        }
                    }

                    @Override
                    public void onSearchFailed() {

                    }

                    @Override
                    public void onSearchCancelled() {
                        // Cancellation is passed on only if the caller supplied a callback.
                        if (callback != null) callback.onRouteCancelled();
                    }
                }
        );
    }

    /**
     * Requests the passenger route with null start, end and way points under the sync-passenger
     * scene. Its result handling matches changeDriverDestination.
     */
    @Override
    public void syncPassengerRoute(RouteRequester.RouteCallback callback) {
        if (navigationAdapter == null) return;
        navigationAdapter.searchNavigationRoute(null, null, null,
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_SYNC_PASSENGER,
                new RouteConstants.SearchRouteCallback() {
                    @Override
                    public void onSearchSuccess(SearchRouteResultWrapper wrapper) {
                        ArrayList<RouteInfo> routes = null;
                        String err = "";
                        if (wrapper != null) {
                            routes = wrapper.getRoutes();
                            err = wrapper.getErrMessage();
                        }
                        // Same outcome mapping as the other searches: the first route on success,
                        // otherwise the error text, or "" when there is no wrapper.
                        if (routes != null && routes.size() > 0) {
                            callback.onRouteFound(routes.get(0), wrapper.getRecommendInfo());
                        } else {
                            callback.onRouteFailed(err);
                        }
                    }

                    @Override
                    public void onSearchFailed() {

                    }

                    @Override
                    public void onSearchCancelled() {
                        if (callback != null) callback.onRouteCancelled();
                    }
                }
        );
    }

    /**
     * Applies a passenger's new destination under a scene chosen by the caller. The steps run in a
     * fixed order: clear TrafficManager, call hideBigPicture if isWindowAllowed() allows it, send
     * notifyPassengerRouteDestinationChanged, then start the search. All of these happen before
     * any route result can arrive.
     */
    @Override
    public void changePassengerDestination(@NonNull NaviPoi startPoi, @NonNull NaviPoi endPoi,
                                           List<DriverRouteParamReq.WayPoint> wayPoisNEW,
                                           NavigationAdapter.SearchNavigationRouteScene type,
                                           RouteRequester.RouteCallback callback) {
        if (navigationAdapter == null) return;
        // Traffic state is cleared before the new search is issued; this is the same reset that
        // resetTrafficState performs.
        TrafficManager.getInstance().reset();
        if (isWindowAllowed()) {
            hideBigPicture(true, "passengerChangeDestination");
        }
        // The notice goes out before the search starts, so listeners learn of the change even if
        // no route is later found.
        notifyPassengerRouteDestinationChanged();

        navigationAdapter.searchNavigationRoute(startPoi, endPoi, wayPoisNEW,
                type,
                new RouteConstants.SearchRouteCallback() {
                    @Override
                    public void onSearchSuccess(SearchRouteResultWrapper wrapper) {
                        ArrayList<RouteInfo> routes = null;
                        String err = "";
                        if (wrapper != null) {
                            routes = wrapper.getRoutes();
                            err = wrapper.getErrMessage();
                        }
                        if (routes != null && routes.size() > 0) {
                            callback.onRouteFound(routes.get(0), wrapper.getRecommendInfo());
                        } else {
                            callback.onRouteFailed(err);
                        }
                    }

                    @Override
                    public void onSearchFailed() {

                    }

                    @Override
                    public void onSearchCancelled() {
                        if (callback != null) callback.onRouteCancelled();
                    }
                }
        );
    }

    /**
     * Calculates a passenger route between explicit start and end points with no way points. It
     * reuses the sync-passenger scene that syncPassengerRoute sends with null points.
     */
    @Override
    public void calcPassengerRoute(@NonNull NaviPoi startPoi, @NonNull NaviPoi endPoi, RouteRequester.RouteCallback callback) {
        if (navigationAdapter == null) return;
        navigationAdapter.searchNavigationRoute(startPoi, endPoi, null,
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_SYNC_PASSENGER,
                new RouteConstants.SearchRouteCallback() {
                    @Override
                    public void onSearchSuccess(SearchRouteResultWrapper wrapper) {
                        ArrayList<RouteInfo> routes = null;
                        String err = "";
                        if (wrapper != null) {
                            routes = wrapper.getRoutes();
                            err = wrapper.getErrMessage();
                        }
                        if (routes != null && routes.size() > 0) {
                            callback.onRouteFound(routes.get(0), wrapper.getRecommendInfo());
                        } else {
                            callback.onRouteFailed(err);
                        }
                    }

                    @Override
                    public void onSearchFailed() {

                    }

                    @Override
                    public void onSearchCancelled() {
                        if (callback != null) callback.onRouteCancelled();
                    }
                }
        );
    }

    /**
     * Calculates the route from POI ids and a city instead of coordinates. The three point
     * arguments are null, and the ids plus cityId go to searchNavigationRouteByPoiIds. As in
     * changePassengerDestination, the destination-changed notice is sent before the search, but
     * traffic is not reset.
     */
    @Override
    public void calcRouteByIds(long fromPoiId, long toPoiId, String cityId, RouteRequester.RouteCallback callback) {
        if (navigationAdapter == null) return;
        notifyPassengerRouteDestinationChanged();
        navigationAdapter.searchNavigationRouteByPoiIds(null, null, null, fromPoiId, toPoiId, cityId, NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_SYNC_PASSENGER, new RouteConstants.SearchRouteCallback() {
            @Override
            public void onSearchSuccess(SearchRouteResultWrapper wrapper) {
                ArrayList<RouteInfo> routes = null;
                String err = "";
                if (wrapper != null) {
                    routes = wrapper.getRoutes();
                    err = wrapper.getErrMessage();
                }
                if (routes != null && routes.size() > 0) {
                    callback.onRouteFound(routes.get(0), wrapper.getRecommendInfo());
                } else {
                    callback.onRouteFailed(err);
                }
            }

            @Override
            public void onSearchFailed() {

            }

            @Override
            public void onSearchCancelled() {
                // Cancellation is forwarded only when a callback was supplied.
                if (callback != null) callback.onRouteCancelled();
            }
        });
    }

    /**
     * {@link NavigationAdapter#setTrafficDataForPush(byte[])}
     */
    @Override
    public void setTrafficDataForPush(byte[] serializedNode) {
        // Forwards only when an adapter exists; otherwise the data is dropped without notice.
        if (navigationAdapter != null) {
            navigationAdapter.setTrafficDataForPush(serializedNode);
        }
    }

    /**
     * {@link NavigationAdapter#setTrafficForPushListener(TrafficListener)}
     */
    @Override
    public void setTrafficForPushListener(TrafficListener listener) {
        // Forwards only when an adapter exists; otherwise the listener is not registered anywhere.
        if (navigationAdapter != null) {
            navigationAdapter.setTrafficForPushListener(listener);
        }
    }

}
