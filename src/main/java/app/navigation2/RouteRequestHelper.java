/*
 * Turns order route parameters into a protobuf RouteReq, posts it asynchronously to
 * NetConfig.orderRouteUrl, and converts the RouteRes reply into a one-element route list for a
 * search callback. requestRoute drives the flow. It builds the body with buildRequestBody, fires
 * onSearchStart, and then reports success or failure through onSearchResult from the network
 * callback. A successful reply is parsed and passed through toRouteList to buildRouteList, which
 * wraps a Route in a NaviRoute.
 */
package app.navigation2;

import android.text.TextUtils;

import app.navigation.NaviController;
import app.navigation.RouteInfo;
import i4.NetConfig;
import app.guidance.Route;
import traffic.LineItem;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.Basic;
import order_route_api_proto.RouteService;

public class RouteRequestHelper {
    /**
     * Serializes the route request, or returns null when the start point, destination or token is missing.
     */
    public static byte[] buildRequestBody(com.didi.navi.outer.json.OrderRouteParams params) {
        
        // Only the names and the token are checked for emptiness. Coordinates, uid and choose flag
        // are not required here, because missing ones are filled in below.
        if ((params == null) || (params.getStart() == null)
                || (params.getDest() == null)
                || (TextUtils.isEmpty(params.getStart().getName()))
                || TextUtils.isEmpty(params.getDest().getName())
                || TextUtils.isEmpty(params.getToken())) {
            return null;
        }

        RouteService.RouteReq.Builder builder = RouteService.RouteReq.newBuilder();
        
        Basic.DoublePoint.Builder spb = Basic.DoublePoint.newBuilder();
        spb.setLat(params.getStart().getLat());
        spb.setLng(params.getStart().getLng());
        spb.setName(params.getStart().getName());
        // An empty or null uid is written as an empty string, because generated protobuf string
        // setters throw NullPointerException on null. The choose flag, order id and caller id
        // below are handled the same way.
        if (TextUtils.isEmpty(params.getStart().getUid())) {
            spb.setUID("");
        } else {
            spb.setUID(params.getStart().getUid());
        }
        
        if (TextUtils.isEmpty(params.getStart().getChooseFlag())) {
            spb.setChooseFlag("");
        } else {
            spb.setChooseFlag(params.getStart().getChooseFlag());
        }
        builder.setStartPoint(spb.build());
        
        Basic.DoublePoint.Builder ebp = Basic.DoublePoint.newBuilder();
        ebp.setLat(params.getDest().getLat());
        ebp.setLng(params.getDest().getLng());
        ebp.setName(params.getDest().getName());
        if (TextUtils.isEmpty(params.getDest().getUid())) {
            ebp.setUID("");
        } else {
            ebp.setUID(params.getDest().getUid());
        }
        if (TextUtils.isEmpty(params.getDest().getChooseFlag())) {
            ebp.setChooseFlag("");
        } else {
            ebp.setChooseFlag(params.getDest().getChooseFlag());
        }
        builder.setDestPoint(ebp.build());
        // Waypoints are copied in list order with only lat, lng and name. A null list leaves the
        // field empty.
        if (params.wayPoints != null) {
            List<Basic.DoublePoint> wayPoints = new ArrayList<>();
            for (com.didi.navi.outer.json.OrderRouteParams.Point wayPoint : params.wayPoints) {
                wayPoints.add(Basic.DoublePoint.newBuilder().setLat(wayPoint.lat).setLng(wayPoint.lng).setName(wayPoint.name).build());
            }
            builder.addAllWayPoints(wayPoints);
        }
        
        if (TextUtils.isEmpty(params.getOrderId())) {
            builder.setOrderId("");
        } else {
            builder.setOrderId(params.getOrderId());
        }
        builder.setDriverId(params.getDriverId());
        builder.setBizType(params.getBizType());
        builder.setOrderStage(params.getOrderStage());
        if (TextUtils.isEmpty(params.getCallerId())) {
            builder.setCallerId("");
        } else {
            builder.setCallerId(params.getCallerId());
        }
        builder.setToken(params.getToken());
        // Stamps the request with the current time from HWSystem when it is built, not when it is
        // sent.
        builder.setTimestamp(HWSystem.currentTime());
        builder.setMapType("didi");
        builder.setPassengerId(params.getPassengerId());
        builder.setNeedTraffic(params.isNeedTraffic());
        builder.setPsgPhone(params.getPsgPhone());
        // A zero expected route id is treated as absent and leaves the field unset.
        if (params.getExpectedRouteId() != 0L) {
            builder.setExpectedRouteId(params.getExpectedRouteId());
        }
        RouteService.RouteReq req = builder.build();
        return req.toByteArray();
    }

    /**
     * Converts the route response into a single-element route list, or null when there is no response.
     */
    public static ArrayList<RouteInfo> buildRouteList(RouteService.RouteRes pbRes) {
        // A null response yields null rather than an empty list, so callers must handle both.
        if ((pbRes == null) || (pbRes.getGeoList() == null)) {
            return null;
        }
        Route route = new Route(pbRes.getEta(), pbRes.getDistance());
        // The numeric route id is stored as text in the traffic tag. For example, route id 42
        // becomes "42".
        route.setTrafficTagText(String.valueOf(pbRes.getRouteId()));
        route.routeFlag = pbRes.getRet();
        for (int i = 0; i < pbRes.getGeoCount(); i++) {
            Basic.DoublePoint gp = pbRes.getGeo(i);
            route.pathPoints.add(new LatLng(gp.getLat(), gp.getLng()));
        }
        // Each traffic item is kept as a LineItem and also flattened into trafficIndexes as a
        // triple of status, start index and end index. Two items give six entries: [s0, a0, b0,
        // s1, a1, b1].
        if (pbRes.getTrafficList() != null && pbRes.getTrafficCount() > 0) {
            for (int i = 0; i < pbRes.getTrafficCount(); i++) {
                Basic.TrafficItem ti = pbRes.getTraffic(i);
                LineItem item = new LineItem();
                item.status = ti.getStatus();
                item.startPoint = new LatLng(ti.getStartPoint().getLat(), ti.getStartPoint().getLng());
                item.endPoint = new LatLng(ti.getEndPoint().getLat(), ti.getEndPoint().getLng());
                item.startIndex = ti.getStartIndex();
                item.endIndex = ti.getEndIndex();
                route.lineItems.add(item);
                route.trafficIndexes.add(item.status);
                route.trafficIndexes.add(item.startIndex);
                route.trafficIndexes.add(item.endIndex);
            }
        }
        ArrayList<RouteInfo> routeList = new ArrayList<RouteInfo>();
        // The reply describes one route, so the list always holds exactly one NaviRoute.
        routeList.add(new NaviRoute(route));
        return routeList;
    }

    /**
     * Posts the route request and reports the parsed routes or the failure to the callback.
     */
    public static void requestRoute(final com.didi.navi.outer.json.OrderRouteParams params,
            final NaviController.SearchRouteCallback callback) {

        byte[] reqData = buildRequestBody(params);
        // This failure is reported synchronously and before onSearchStart, so in this case the
        // callback never sees a start event.
        if (reqData == null) {
            // Report failure when the request could not be built.
            callback.onSearchResult(null, "getReqData return null", null);
            return;
        }
        String url = NetConfig.orderRouteUrl;
        // Notify start request
        callback.onSearchStart();
        AsyncNetUtils.doPost(url, reqData, new AsyncNetUtils.Callback() {
            @Override
            public void onFailed(int ret, Exception exception) {
                if (callback != null) {
                    // The failure text is the numeric return code as a string. For example, a ret
                    // of -1 becomes "-1".
                    callback.onSearchResult(null, "" + ret, null);
                }
            }

            @Override
            public void onSuccess(byte[] data) {
                // The try also covers the success call to onSearchResult. If that call throws,
                // onSearchResult is invoked a second time, with null routes and the exception
                // text.
                try {
                    RouteService.RouteRes pbRes = RouteService.RouteRes.parseFrom(data);
                    if (callback != null) {
                        callback.onSearchResult(toRouteList(pbRes), "", null);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onSearchResult(null, e.toString(), null);
                    }
                }
            }
        });
    }

    /**
     * Raw-typed delegate to buildRouteList, which onSuccess uses to build the routes it passes to
     * the callback.
     */
    public static ArrayList toRouteList(RouteService.RouteRes pbRes) {
        return buildRouteList(pbRes);
    }

}
