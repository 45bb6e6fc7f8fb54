/*
 * Turns the navigation's route searches and traffic requests into posted protobuf requests, and
 * reads the answers back. searchRoutes and searchYawRoutes both clear the cancel flag and then
 * call search. search builds the order-route parameters from the start, end and way points, adds
 * the driver ticket and order id from NavigationGlobal, posts them and converts the answer into
 * routes. cancelRouteRequest only sets the flag, so an answer that arrives after it is dropped.
 * requestTraffic posts a traffic status request for a numeric route id, and it shares toTraffic
 * with parsePushTraffic to read the answer bytes.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficData;
import com.didi.navi.outer.json.OrderRouteParams;

import java.util.ArrayList;
import java.util.List;

import app.navigation.NavigationGlobal;
import app.navigation.RouteInfo;
import app.navigation2.NaviRoute;
import app.navigation2.RouteRequestHelper;
import config.ApiUrls;
import engine.NaviEngine;
import engine.RouteSearchResult;
import i4.NetConfig;
import navi.NavigationListenerAdapter;
import order_route_api_proto.OrderRouteApi;
import order_route_api_proto.RouteService;

/**
 * Route searches and traffic requests of the driver's car navigation: a search posts the order-route
 * request (RouteRequestHelper) through its way points for the order and ticket of the navigation
 * session and reads its answer as routes that pass them; a traffic request posts the route's traffic
 * status request.
 */
public class NavigationHelper implements NavigationApi.TrafficListener {
    private final Context context;
    private final NaviEngine engine;
    private NavigationListenerAdapter listener;
    private RouteDownloader routeDownloader;
    private List<LatLng> busUserPoints;
    /**
     * Volatile so that a cancel written on one thread is seen by a search running on another.
     */
    private volatile boolean cancelled;

    public NavigationHelper(Context context, NaviEngine engine) {
        this.context = context;
        this.engine = engine;
    }

    @Override
    public RouteSearchResult searchRoutes(Context context, LatLng start, LatLng end, float direction, boolean busRoute,
            boolean overlayShown, boolean useLocalRoute, boolean flag, List<LatLng> points, int accuracy, float speed,
            String vehicle, int requestType, int retry, long currentRouteId) throws Exception {
        // Clears any earlier cancel so it cannot drop this search; only start, end and points
        // reach the request.
        cancelled = false;
        return search(start, end, points);
    }

    @Override
    public RouteSearchResult searchYawRoutes(int type, int source, int retry, long routeId, int matchedIndex,
            NaviRoute route, GeoPoint location, int passedIndex) {
        cancelled = false;
        List<LatLng> points = route == null ? null : route.getRoutePoints();
        // The destination is the last point of the current route, or null when there is no route
        // or it has no points.
        LatLng end = points == null || points.isEmpty() ? null : points.get(points.size() - 1);
        // E6 coordinates are millionths of a degree: 39908692 / 1e6 gives 39.908692.
        LatLng start = location == null ? null
                : new LatLng(location.getLatitudeE6() / 1e6, location.getLongitudeE6() / 1e6);
        // only the pass points not yet passed, so a passed one is not asked for again
        List<LatLng> passPoints = route == null ? null : route.route.passPointLocations;
        // The start index is clamped to the list. With 3 pass points, passedIndex -1 keeps all 3,
        // passedIndex 1 keeps only the last, and passedIndex 5 clamps to 3 and leaves an empty
        // list.
        return search(start, end, passPoints == null ? null
                : passPoints.subList(Math.min(Math.max(passedIndex + 1, 0), passPoints.size()), passPoints.size()));
    }

    /**
     * Every failure comes back as a result rather than as an exception: -1 when no body can be
     * built or the answer cannot be read, and the status code when the answer has no bytes. A
     * cancelled search returns the result just as it was created.
     */
    private RouteSearchResult search(LatLng start, LatLng end, List<LatLng> wayPoints) {
        RouteSearchResult result = new RouteSearchResult();
        OrderRouteParams params = new OrderRouteParams();
        // point maps null to null, so a missing start or end leaves that field null in the
        // request.
        params.start = point(start);
        params.dest = point(end);
        // A null list leaves wayPoints unset, while an empty list sends an empty one.
        if (wayPoints != null) {
            params.wayPoints = new ArrayList<>();
            for (LatLng wayPoint : wayPoints) {
                params.wayPoints.add(point(wayPoint));
            }
        }
        params.token = NavigationGlobal.getDriverTicket();
        params.orderId = NavigationGlobal.getOrderId();
        params.needTraffic = true;
        byte[] body = RouteRequestHelper.buildRequestBody(params);
        if (body == null) {
            result.errorCode = -1;
            result.message = "getReqData return null";
            return result;
        }
        NetUtil.NetResponse response = NetUtil.doPost(NetConfig.orderRouteUrl, body);
        // Checked only after the blocking post returns. A cancel during the post still lets the
        // request go out, but its answer is thrown away.
        if (cancelled) {
            return result;
        }
        if (response == null || response.bytResponse == null) {
            // No response at all gives -1; a response without bytes gives its HTTP status code.
            result.errorCode = response == null ? -1 : response.statusCode;
            result.message = "no route answer";
            return result;
        }
        try {
            RouteService.RouteRes res = RouteService.RouteRes.parseFrom(response.bytResponse);
            ArrayList<RouteInfo> routes = RouteRequestHelper.buildRouteList(res);
            if (routes != null) {
                result.routes = new ArrayList<>();
                // The cast assumes every built route is a NaviRoute; any other type throws, and
                // the catch below turns that into -1.
                for (RouteInfo route : routes) {
                    // the route passes the way points it was asked through
                    if (wayPoints != null) {
                        ((NaviRoute) route).route.passPointLocations.addAll(wayPoints);
                    }
                    result.routes.add((NaviRoute) route);
                }
            }
            // Success even when buildRouteList returned null; result.routes is then left as it was
            // created.
            result.errorCode = 0;
            result.message = "";
        } catch (Exception e) {
            result.errorCode = -1;
            result.message = e.toString();
        }
        return result;
    }

    /** A point of the request, named by its coordinates. */
    private static OrderRouteParams.Point point(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        OrderRouteParams.Point point = new OrderRouteParams.Point();
        // Stored as float, which keeps about 7 significant digits, so 116.397128 becomes roughly
        // 116.39713. The name is built from the full double values.
        point.lat = (float) latLng.latitude;
        point.lng = (float) latLng.longitude;
        point.name = latLng.latitude + "," + latLng.longitude;
        return point;
    }

    @Override
    public void cancelRouteRequest() {
        // Only sets the flag; a post already in flight still runs to its end.
        cancelled = true;
    }

    @Override
    public TrafficData requestTraffic(TrafficFrom from, String routeId, boolean showEvent, LatLng matchedPoint,
            long trafficVersion, boolean delay) {
        long id;
        try {
            // A route id that is not a number returns null without sending anything.
            id = Long.parseLong(routeId);
        } catch (NumberFormatException e) {
            return null;
        }
        OrderRouteApi.TrafficStatusReq.Builder builder = OrderRouteApi.TrafficStatusReq.newBuilder()
                .setRouteId(id)
                .setIsNavi(1)
                .setShowEvent(showEvent);
        // The ticket and order id are set only when present, because protobuf string setters
        // reject null.
        if (NavigationGlobal.getDriverTicket() != null) {
            builder.setTicket(NavigationGlobal.getDriverTicket());
        }
        if (NavigationGlobal.getOrderId() != null) {
            builder.setOrderId(NavigationGlobal.getOrderId());
        }
        NetUtil.NetResponse response = NetUtil.doPost(ApiUrls.TRAFFIC_URL, builder.build().toByteArray());
        // A missing response gives null, and toTraffic also gives null for an empty body.
        return response == null ? null : toTraffic(response.bytResponse);
    }

    @Override
    public TrafficData parsePushTraffic(boolean delayRequest, byte[] data) {
        // Pushed bytes are read exactly like a polled answer.
        return toTraffic(data);
    }

    /** A traffic status answer read as traffic: ETAs, events and the raw data; null when unreadable. */
    private static TrafficData toTraffic(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            OrderRouteApi.TrafficStatusRes res = OrderRouteApi.TrafficStatusRes.parseFrom(data);
            TrafficData traffic = new TrafficData();
            traffic.data = data;
            // The server timestamp is used when it is positive, otherwise the local time; dataTime
            // and etaTime always get the same value.
            long time = res.getServerTimestampNS() > 0 ? res.getServerTimestampNS() : HWSystem.currentTime();
            traffic.dataTime = time;
            traffic.etas = res.getEtasList();
            traffic.etaTime = time;
            // Event bytes are copied only when the answer carries a non-empty event.
            traffic.hasEvent = res.getEvent() != null && !res.getEvent().isEmpty();
            traffic.eventData = traffic.hasEvent ? res.getEvent().toByteArray() : null;
            return traffic;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void setBusUserPoints(List<LatLng> points) {
        busUserPoints = points;
    }

    @Override
    public void setNavigationListener(NavigationListenerAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void setRouteDownloader(RouteDownloader downloader) {
        routeDownloader = downloader;
    }
}
