/*
 * Declares, in the nested TrafficListener, the calls the navigation side makes for route planning,
 * rerouting after the car leaves the route, traffic requests and pushed traffic packets. It also
 * declares how that side is handed its bus points, event listener and route downloader. Only
 * searchRoutes declares a checked exception, so its callers must catch Exception; the other
 * methods declare none, and their behaviour lies entirely in the implementations.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficData;

import java.util.List;

import app.navigation2.NaviRoute;
import engine.RouteSearchResult;
import navi.NavigationListenerAdapter;

/**
 * The navigation SDK's calls to the route and traffic services.
 */
public interface NavigationApi {

    /** Route searches and traffic requests of one navigation. */
    interface TrafficListener {
        /** Plans routes from start to end (through the waypoints); runs off the main thread. */
        RouteSearchResult searchRoutes(Context context, LatLng start, LatLng end, float direction, boolean busRoute,
                boolean overlayShown, boolean useLocalRoute, boolean flag, List<LatLng> points, int accuracy,
                float speed, String vehicle, int requestType, int retry, long currentRouteId) throws Exception;

        /** Plans a new route from where the car left the route to the route's destination. */
        RouteSearchResult searchYawRoutes(int type, int source, int retry, long routeId, int matchedIndex,
                NaviRoute route, GeoPoint location, int passedIndex);

        void cancelRouteRequest();

        /** The traffic of a route, asked for now; null when there is none. */
        TrafficData requestTraffic(TrafficFrom from, String routeId, boolean showEvent, LatLng matchedPoint,
                long trafficVersion, boolean delay);

        /** A pushed traffic packet read as traffic; null when it can't be read. */
        TrafficData parsePushTraffic(boolean delayRequest, byte[] data);

        void setBusUserPoints(List<LatLng> points);

        void setNavigationListener(NavigationListenerAdapter listener);

        void setRouteDownloader(RouteDownloader downloader);
    }
}
