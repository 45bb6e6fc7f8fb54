/*
 * Converts between two parallel sets of navigation and map model types, and adapts the navigation
 * engine's listener interfaces to the app's callback interfaces. Value converters copy fields one
 * by one; lat/lng fields go through MapConverter, and routes are wrapped in or unwrapped from a
 * NavRouteAdapter inside a RouteWrapper. The list helpers loop over the single-item converters.
 * The wrap and to factories return anonymous listeners that forward engine events to the app
 * callback, converting arguments on the way and dropping events whose handlers are empty. Nothing
 * is stored between calls, and most methods return null when their input is null.
 */
package app.navi.convert;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.navigation.adapter.didiadapter.NavRouteAdapter;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.hawaii.DidiSCTXRouteDriver;
import com.didi.map.hawaii.RouteCallbacks;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.json.PassengerRouteParams;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import logging.LogUtil;

import app.mapbridge.MapConverter;

import navcallback.GetLatestLocationListener;
import navcallback.NaviCallback;
import navcallback.ProgressListener;
import navcallback.RouteStateCallback;
import navcallback.SearchRouteCallback;

import app.navigation.AttachResult;
import app.navigation.GpsLocation;
import navcore.LaneInfo;
import navcore.LatestLocationCallback;
import navcore.NaviConfig;
import navcore.NaviEventInfo;
import navcore.NaviLogger;
import navcore.NaviOptions;
import navcore.OrderInfo;
import navcore.RouteEventListener;
import app.navigation.RouteInfo;

import naverror.ErrorListener;

import navi.NaviController;
import navi.RouteSummary;

import navlistener.NaviListener;
import navlistener.PlanListener;
import navlistener.StateListener;

import flp.log.LogListener;

import nav.model.DnsRecord2;
import nav.model.IntHolder;
import navmodel.LaneData;
import navmodel.LocationData;
import nav.model.MatchedPoint;
import navmodel.OrderParams;
import navmodel.PoiSearchRequest;
import nav.model.RouteResponse;
import nav.model.RouteWrapper;
import nav.model.TimeoutConfig;

import routecallback.ErrorCallback;
import routecallback.RouteListener;

import map.route.model.RouteLine;

import b0.RouteNaviController;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so each result depends only on the arguments and on what MapConverter returns for
 * them.
 */
public class NavModelConverter {

    /**
     * A null listener gives null rather than a wrapper, because a wrapper around null would throw
     * on the first progress report; the float passes through unchanged.
     */
    public static NaviController.ProgressCallback wrapProgressCallback(final ProgressListener progressListener) {
        if (progressListener == null) {
            return null;
        }
        return new NaviController.ProgressCallback() {
            @Override
            public void onProgress(float f) {
                progressListener.onProgress(f);
            }
        };
    }

    /**
     * Inverse of fromNodeDescriptor: shapeIndex and offset are copied as they are, and only the
     * point needs MapConverter to move it to the outer LatLng type.
     */
    public static NavigationNodeDescriptor fromMatchedPoint(MatchedPoint matchedPoint) {
        if (matchedPoint == null) {
            return null;
        }
        NavigationNodeDescriptor navigationNodeDescriptor = new NavigationNodeDescriptor();
        navigationNodeDescriptor.shapeIndex = matchedPoint.shapeIndex;
        navigationNodeDescriptor.point = MapConverter.toOuterLatLng(matchedPoint.point);
        navigationNodeDescriptor.offset = matchedPoint.offset;
        return navigationNodeDescriptor;
    }

    /**
     * The adapter keeps the RouteInfo, so unwrapRouteInfo can recover the same object later by
     * checking for NavRouteAdapter.
     */
    public static RouteWrapper wrapRouteInfo(RouteInfo routeInfo) {
        if (routeInfo == null) {
            return null;
        }
        return new RouteWrapper(new NavRouteAdapter(routeInfo));
    }

    /**
     * Unlike most methods here there is no null guard: routeRequest, its orderInfo, endPoint and
     * startPoint must all be non-null or this throws NullPointerException. Coordinates are
     * narrowed from double to float when copied into each Point.
     */
    public static PassengerRouteParams toJsonRouteInfo(RouteNaviController.RouteRequest routeRequest) {
        PassengerRouteParams.Builder builder = new PassengerRouteParams.Builder();
        builder.setOrderId(routeRequest.orderInfo.getOrderId());
        PassengerRouteParams.Point point = new PassengerRouteParams.Point();
        point.setLatitude((float) routeRequest.endPoint.latitude);
        point.setLongitude((float) routeRequest.endPoint.longitude);
        point.setName(routeRequest.endName);
        point.setCity(routeRequest.cityName);
        point.setPoiId(routeRequest.tag);
        builder.setEndPoint(point);
        PassengerRouteParams.Point point2 = new PassengerRouteParams.Point();
        point2.setLatitude((float) routeRequest.startPoint.latitude);
        point2.setLongitude((float) routeRequest.startPoint.longitude);
        point2.setName(routeRequest.startName);
        // The start point's city comes from cityName, the same as the end point's city.
        point2.setCity(routeRequest.cityName);
        point2.setPoiId(routeRequest.startPoiId);
        builder.setStartPoint(point2);
        builder.setVehicleId(routeRequest.vehicleId);
        builder.setExtraParams(routeRequest.extraParams);
        // The address field is read as a numeric user id: "12345" sets userId to 12345L, while
        // "abc" fails Long.valueOf, gets logged, and leaves userId unset without stopping the
        // build. An empty or null address skips parsing entirely.
        if (!TextUtils.isEmpty(routeRequest.address)) {
            try {
                builder.setUserId(Long.valueOf(routeRequest.address));
            } catch (NumberFormatException e) {
                LogUtil.error("NumberFormatException convert passenger failed " + routeRequest.address);
            }
        }
        builder.setSimulated(routeRequest.isSimulated);
        builder.setDuration(routeRequest.duration);
        // The source label is always the fixed string, whatever the request holds.
        builder.setSource("android.sdk");
        return builder.build();
    }

    /**
     * Copies the route's scalar fields, then fills three new lists: steps from the route segments,
     * waypoints from getPath and points from getPoints. Each list is created fresh, so the result
     * never shares a list with routeLine. A null from getSteps, getPath or getPoints would throw
     * in the for-each loop.
     */
    public static RouteResponse toRouteResponse(RouteLine routeLine) {
        if (routeLine == null) {
            return null;
        }
        RouteResponse routeResponse = new RouteResponse();
        routeResponse.id = routeLine.getLineId();
        routeResponse.name = routeLine.getLineName();
        routeResponse.distance = routeLine.getTotalDistance();
        routeResponse.duration = routeLine.getEstimatedTime();
        routeResponse.color = routeLine.getColor();
        routeResponse.timestamp = routeLine.getTimestamp();
        routeResponse.steps = new ArrayList<>();
        for (RouteLine.Segment segment : routeLine.getSteps()) {
            RouteResponse.Step step = new RouteResponse.Step();
            step.instruction = segment.getInstruction();
            step.maneuver = segment.getManeuver();
            step.road = segment.getStreetName();
            step.duration = segment.getEndDistance();
            routeResponse.steps.add(step);
        }
        routeResponse.waypoints = new ArrayList<>();
        // GeoPoint stores degrees times one million as integers; dividing by 1000000.0d gives
        // decimal degrees, for example 39915000 becomes 39.915. The double literal keeps this from
        // being integer division.
        for (GeoPoint geoPoint : routeLine.getPath()) {
            com.didi.common.map.model.LatLng latLng = new com.didi.common.map.model.LatLng(
                    geoPoint.getLatitudeE6() / 1000000.0d, geoPoint.getLongitudeE6() / 1000000.0d);
            routeResponse.waypoints.add(latLng);
        }
        routeResponse.points = new ArrayList<>();
        for (GeoPoint geoPoint2 : routeLine.getPoints()) {
            com.didi.common.map.model.LatLng latLng2 = new com.didi.common.map.model.LatLng(
                    geoPoint2.getLatitudeE6() / 1000000.0d, geoPoint2.getLongitudeE6() / 1000000.0d);
            routeResponse.points.add(latLng2);
        }
        return routeResponse;
    }

    /**
     * Elements that MapConverter maps to null are left out, so the result can be shorter than the
     * input and its indexes need not match the input's.
     */
    public static ArrayList<LatLng> toOuterLatLngs(List<com.didi.common.map.model.LatLng> list) {
        if (list == null) {
            return null;
        }
        // A non-null input always gives a new list, even when it is empty.
        ArrayList<LatLng> arrayList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LatLng outerLatLng = MapConverter.toOuterLatLng(list.get(i));
            if (outerLatLng != null) {
                arrayList.add(outerLatLng);
            }
        }
        return arrayList;
    }

    /**
     * Always returns a callback, even when routeListener is null; the null check runs on every
     * onRoute call. Each of the three points is converted from the outer LatLng to the common
     * LatLng before forwarding. Behaves the same as wrapRouteCallback.
     */
    public static RouteCallbacks.RouteCallback wrapRouteListener(final RouteListener routeListener) {
        return new RouteCallbacks.RouteCallback() {
            @Override
            public void onRoute(LatLng latLng, LatLng latLng2, LatLng latLng3) {
                RouteListener routeListener2 = routeListener;
                if (routeListener2 != null) {
                    routeListener2.onRoute(MapConverter.toCommonLatLng(latLng), MapConverter.toCommonLatLng(latLng2), MapConverter.toCommonLatLng(latLng3));
                }
            }
        };
    }

    // Maps by the enum's string form; unknown types give null.
    public static DidiSCTXRouteDriver.DriverNavType toDriverNavType(DriverNavType driverNavType) {
        if (driverNavType == null) {
            return null;
        }
        // Each target constant is compared by toString with the input, and the first match is
        // returned, so the match depends only on the two enums having the same string form.
        DidiSCTXRouteDriver.DriverNavType driverNavType2 = DidiSCTXRouteDriver.DriverNavType.AMAP_NATIVE;
        if (driverNavType.toString().equals(driverNavType2.toString())) {
            return driverNavType2;
        }
        DidiSCTXRouteDriver.DriverNavType driverNavType3 = DidiSCTXRouteDriver.DriverNavType.AMAP_THIRD;
        if (driverNavType.toString().equals(driverNavType3.toString())) {
            return driverNavType3;
        }
        DidiSCTXRouteDriver.DriverNavType driverNavType4 = DidiSCTXRouteDriver.DriverNavType.BAIDU_THIRD;
        if (driverNavType.toString().equals(driverNavType4.toString())) {
            return driverNavType4;
        }
        DidiSCTXRouteDriver.DriverNavType driverNavType5 = DidiSCTXRouteDriver.DriverNavType.SOSO_NATIVE;
        if (driverNavType.toString().equals(driverNavType5.toString())) {
            return driverNavType5;
        }
        DidiSCTXRouteDriver.DriverNavType driverNavType6 = DidiSCTXRouteDriver.DriverNavType.SOSO_THIRD;
        if (driverNavType.toString().equals(driverNavType6.toString())) {
            return driverNavType6;
        }
        DidiSCTXRouteDriver.DriverNavType driverNavType7 = DidiSCTXRouteDriver.DriverNavType.DIDI_NATIVE;
        if (driverNavType.toString().equals(driverNavType7.toString())) {
            return driverNavType7;
        }
        return null;
    }

    /**
     * Bridges NaviListener to NaviCallback. Handlers that forward pass their arguments unchanged
     * unless they state a conversion; handlers with empty bodies drop that event, so the app
     * callback never sees it.
     */
    public static NaviListener wrapNavEvents(final NaviCallback naviCallback) {
        if (naviCallback == null) {
            return null;
        }
        return new NaviListener() {
            // Attach, passed-destination, extra, reset and route-line events are dropped here.
            @Override
            public void onAttach(String str, AttachResult attachResult, RouteEventListener routeEventListener) {
            }

            @Override
            public void onDestPassed() {
            }

            @Override
            public void onExtra(String str, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onRouteLine(String str, List<LatLng> list) {
            }

            @Override
            public void onSetDistanceToNextEvent(int i) {
                // Forwarded as is; the distance value is passed through without any unit change.
                naviCallback.onSetDistanceToNextEvent(i);
            }

            @Override
            public void onSpeed(int i, int i2, float f) {
            }

            @Override
            public void onRouteCleared() {
            }

            @Override
            public void onTraffic(NavigationTrafficResult navigationTrafficResult) {
            }

            @Override
            public void onTtsState(boolean z) {
            }

            @Override
            public void onNaviPaused() {
            }

            @Override
            public void onNaviResumed() {
            }

            @Override
            public void onArriveDest(NavArrivedEventBackInfo navArrivedEventBackInfo) {
                // The engine's arrival info is converted by MapConverter before the app callback
                // gets it.
                naviCallback.onArrive(MapConverter.toArrivedInfo(navArrivedEventBackInfo));
            }

            @Override
            public void onCameraTip(int i) {
                naviCallback.onCameraTip(i);
            }

            @Override
            public void onCountdown(String str) {
                naviCallback.onCountdown(str);
            }

            @Override
            public void onDayNight(boolean z) {
                naviCallback.onDayNight(z);
            }

            // Event info, options, event tips, pass points and position updates are dropped as
            // well.
            @Override
            public void onEventInfo(NaviEventInfo naviEventInfo) {
            }

            @Override
            public void onOptions(String str, ArrayList<NaviOptions> arrayList) {
            }

            @Override
            public void onOverlayRefresh() {
                naviCallback.onOverlayRefresh();
            }

            @Override
            public void onRemain(int i, int i2, long j) {
                naviCallback.onRemain(i, i2, j);
            }

            @Override
            public void onStep(int i) {
                naviCallback.onStep(i);
            }

            @Override
            public void onTurnTick() {
                naviCallback.onTurnTick();
            }

            @Override
            public void onVoiceText(String str) {
                naviCallback.onVoiceText(str);
            }

            @Override
            public void onDriverPhone(String str) {
                naviCallback.onDriverPhone(str);
            }

            @Override
            public void onEventTip(int i, String str) {
            }

            @Override
            public void onGpsReady(boolean z) {
                naviCallback.onGpsReady(z);
            }

            @Override
            public void onKeywordSearch(String str) {
                // A keyword search from the engine is turned into a POI search with only the
                // keyword set: destination stays null and mode is 0.
                PoiSearchRequest poiSearchRequest = new PoiSearchRequest();
                poiSearchRequest.destination = null;
                poiSearchRequest.mode = 0;
                poiSearchRequest.keyword = str;
                naviCallback.onPoiSearch(poiSearchRequest);
            }

            @Override
            public void onLaneImage(String str, Drawable drawable) {
                naviCallback.onLaneImage(str, drawable);
            }

            @Override
            public void onPassPoints(ArrayList<Integer> arrayList, ArrayList<LatLng> arrayList2) {
            }

            @Override
            public void onPosition(LatLng latLng) {
            }

            @Override
            public void onRoadName(String str) {
                naviCallback.onRoadName(str);
            }

            @Override
            public void onVibrate(int i, long[] jArr) {
                naviCallback.onVibrate(i, jArr);
            }

            @Override
            public void onFlag(boolean z) {
                naviCallback.onFlag(z);
            }

            @Override
            public void onIcon(int i) {
                naviCallback.onIcon(i);
            }

            @Override
            public void onLaneInfo(String str, LaneInfo laneInfo) {
                // Lane info goes through toLaneData, so a null LaneInfo reaches the app callback
                // as null lane data.
                naviCallback.onLaneInfo(str, NavModelConverter.toLaneData(laneInfo));
            }

            @Override
            public void onMuteChanged(boolean z) {
                naviCallback.onMuteChanged(z);
            }

            @Override
            public void onNightMode(boolean z) {
            }

            @Override
            public void onNaviEnd() {
                naviCallback.onNaviEnd();
            }

            @Override
            public void onSpeak(String str, Drawable drawable, int i) {
                naviCallback.onSpeak(str, drawable, i);
            }

            // Traffic event lists and toggle changes are dropped.
            @Override
            public void onSetTrafficEvent(List<Long> list) {
            }

            @Override
            public void onToggle(boolean z) {
            }

            @Override
            public void onRerouteStart() {
                naviCallback.onRerouteStart();
            }

            @Override
            public void onRerouteEnd() {
                naviCallback.onRerouteEnd();
            }

            @Override
            public void onRouteSwitch() {
                naviCallback.onRouteSwitch();
            }

            @Override
            public void onTrafficJam() {
                naviCallback.onTrafficJam();
            }
        };
    }

    /**
     * Adapts the engine's route planning events to SearchRouteCallback; cancel and preview events
     * are dropped.
     */
    public static PlanListener wrapNavCallback(final SearchRouteCallback searchRouteCallback) {
        if (searchRouteCallback == null) {
            return null;
        }
        return new PlanListener() {
            @Override
            public void onSearchStart() {
                searchRouteCallback.onSearchStart();
            }

            // The callback takes no arguments, so the failure code i is not passed on.
            @Override
            public void onSearchFail(int i) {
                searchRouteCallback.onSearchFail();
            }

            @Override
            public void onSearchCancel() {
            }

            @Override
            public void onSearchFinish() {
                searchRouteCallback.onSearchFinish();
            }

            @Override
            public void onRoutesPreview(ArrayList<RouteInfo> arrayList, String str) {
            }

            // The routes are wrapped with wrapRouteInfos before forwarding, and the boolean flag
            // is dropped.
            @Override
            public void onSearchSuccess(ArrayList<RouteInfo> arrayList, String str, boolean z) {
                searchRouteCallback.onSearchSuccess(NavModelConverter.wrapRouteInfos(arrayList), str);
            }
        };
    }

    /**
     * Works by pulling: each getLatestLocation call asks the listener for its latest data and
     * converts it with toGpsLocation, so a null from the listener gives a null GpsLocation.
     */
    public static LatestLocationCallback wrapNavCallback(final GetLatestLocationListener getLatestLocationListener) {
        if (getLatestLocationListener == null) {
            return null;
        }
        return new LatestLocationCallback() {
            @Override
            public GpsLocation getLatestLocation() {
                return NavModelConverter.toGpsLocation(getLatestLocationListener.getLatestParams());
            }
        };
    }

    // 0 for null or success, 1 for any other value.
    public static int toStatusCode(IntHolder intHolder) {
        if (intHolder == null) {
            return 0;
        }
        return intHolder.getValue() != IntHolder.SUCCESS ? 1 : 0;
    }

    /**
     * Entries that wrapRouteInfo returns null for, which are the null RouteInfo entries, are
     * skipped, so the result can be shorter than the input.
     */
    public static ArrayList<RouteWrapper> wrapRouteInfos(ArrayList<RouteInfo> list) {
        if (list == null) {
            return null;
        }
        ArrayList<RouteWrapper> arrayList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            RouteWrapper routeWrapper = wrapRouteInfo(list.get(i));
            if (routeWrapper != null) {
                arrayList.add(routeWrapper);
            }
        }
        return arrayList;
    }

    /**
     * Both a null and an empty input give null, not an empty list. Null elements are kept as null
     * entries, because fromNodeDescriptor returns null for them; the size stays the same as the
     * input's.
     */
    public static List<MatchedPoint> toMatchedPoints(List<NavigationNodeDescriptor> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        int size = list.size();
        List<MatchedPoint> arrayList = new ArrayList<>(size);
        for (NavigationNodeDescriptor navigationNodeDescriptor : list) {
            arrayList.add(fromNodeDescriptor(navigationNodeDescriptor));
        }
        return arrayList;
    }

    /**
     * Copies ttl, alias, type and host from the record into a new RouteSummary; no other fields
     * are set.
     */
    public static RouteSummary copyInfo(DnsRecord2 dnsRecord2) {
        if (dnsRecord2 == null) {
            return null;
        }
        RouteSummary routeSummary = new RouteSummary();
        routeSummary.ttl = dnsRecord2.ttl;
        routeSummary.alias = dnsRecord2.alias;
        routeSummary.type = dnsRecord2.type;
        routeSummary.host = dnsRecord2.host;
        return routeSummary;
    }

    /**
     * The Marker argument is ignored by all three methods, so every marker gets the views the app
     * adapter returns. Behaves the same as toInfoWindowAdapter.
     */
    public static DidiMap.InfoWindowAdapter wrapInfoWindowAdapter(final Map.InfoWindowAdapter infoWindowAdapter) {
        if (infoWindowAdapter == null) {
            return null;
        }
        return new DidiMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                return infoWindowAdapter.infoContents();
            }

            @Override
            public View[] getOverturnInfoWindow(Marker marker) {
                return infoWindowAdapter.overturnInfoWindow();
            }

            @Override
            public View[] getInfoWindow(Marker marker) {
                return infoWindowAdapter.infoWindow();
            }
        };
    }

    /**
     * Mirror of toMatchedPoints: null or empty input gives null, and null elements become null
     * entries through fromMatchedPoint.
     */
    public static List<NavigationNodeDescriptor> toNodeDescriptors(List<MatchedPoint> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        int size = list.size();
        List<NavigationNodeDescriptor> arrayList = new ArrayList<>(size);
        for (MatchedPoint matchedPoint : list) {
            arrayList.add(fromMatchedPoint(matchedPoint));
        }
        return arrayList;
    }

    /**
     * The three timeout values are copied unchanged, with no unit conversion and no default for
     * zero.
     */
    public static NaviConfig.NavSegment toNavSegment(TimeoutConfig timeoutConfig) {
        if (timeoutConfig == null) {
            return null;
        }
        NaviConfig.NavSegment navSegment = new NaviConfig.NavSegment();
        navSegment.connectTimeout = timeoutConfig.connectTimeout;
        navSegment.readTimeout = timeoutConfig.readTimeout;
        navSegment.writeTimeout = timeoutConfig.writeTimeout;
        return navSegment;
    }

    /**
     * The id, type and status are passed to the OrderInfo constructor in that order.
     */
    public static OrderInfo toOrderInfo(OrderParams orderParams) {
        if (orderParams == null) {
            return null;
        }
        return new OrderInfo(orderParams.orderId, orderParams.orderType, orderParams.orderStatus);
    }

    /**
     * Always returns a logger, even for a null listener; the null check runs on every onLog, so
     * log calls are then dropped.
     */
    public static NaviLogger toNaviLogger(final LogListener logListener) {
        return new NaviLogger() {
            @Override
            public void onLog(int i, String str) {
                LogListener logListener2 = logListener;
                if (logListener2 != null) {
                    logListener2.onLog(i, str);
                }
            }
        };
    }

    /**
     * Route lists are wrapped with wrapRouteInfos before they reach the app, so a null list
     * arrives as null.
     */
    public static StateListener wrapNavListener(final RouteStateCallback routeStateCallback) {
        if (routeStateCallback == null) {
            return null;
        }
        return new StateListener() {
            @Override
            public void onRoutesUpdated(ArrayList<RouteInfo> arrayList, String str) {
                routeStateCallback.onRoutesUpdated(NavModelConverter.wrapRouteInfos(arrayList), str);
            }

            @Override
            public void onStateChanged() {
                routeStateCallback.onStateChanged();
            }
        };
    }

    public static RouteCallbacks.RouteCallback wrapRouteCallback(final RouteListener routeListener) {
        return new RouteCallbacks.RouteCallback() {
            @Override
            public void onRoute(LatLng latLng, LatLng latLng2, LatLng latLng3) {
                RouteListener routeListener2 = routeListener;
                if (routeListener2 != null) {
                    routeListener2.onRoute(MapConverter.toCommonLatLng(latLng), MapConverter.toCommonLatLng(latLng2), MapConverter.toCommonLatLng(latLng3));
                }
            }
        };
    }

    /**
     * Inverse of fromMatchedPoint; the point is converted back to the common LatLng type.
     */
    public static MatchedPoint fromNodeDescriptor(NavigationNodeDescriptor navigationNodeDescriptor) {
        if (navigationNodeDescriptor == null) {
            return null;
        }
        MatchedPoint matchedPoint = new MatchedPoint();
        matchedPoint.shapeIndex = navigationNodeDescriptor.shapeIndex;
        matchedPoint.offset = navigationNodeDescriptor.offset;
        matchedPoint.point = MapConverter.toCommonLatLng(navigationNodeDescriptor.point);
        return matchedPoint;
    }

    /**
     * A field-by-field copy of all nine location values with no unit or range checks.
     */
    public static GpsLocation toGpsLocation(LocationData locationData) {
        if (locationData == null) {
            return null;
        }
        GpsLocation gpsLocation = new GpsLocation();
        gpsLocation.longitude = locationData.longitude;
        gpsLocation.latitude = locationData.latitude;
        gpsLocation.accuracy = locationData.accuracy;
        gpsLocation.direction = locationData.direction;
        gpsLocation.velocity = locationData.velocity;
        gpsLocation.time = locationData.time;
        gpsLocation.altitude = locationData.altitude;
        gpsLocation.provider = locationData.provider;
        gpsLocation.source = locationData.source;
        return gpsLocation;
    }

    /**
     * Always returns a listener; a null errorCallback makes every onError call do nothing.
     */
    public static ErrorListener wrapErrorCallback(final ErrorCallback errorCallback) {
        return new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                ErrorCallback errorCallback2 = errorCallback;
                if (errorCallback2 != null) {
                    errorCallback2.onError(i, str);
                }
            }
        };
    }

    /**
     * Only routes created by wrapRouteInfo, whose adapter is a NavRouteAdapter, give back a
     * RouteInfo; any other adapter, or a null wrapper, gives null.
     */
    public static RouteInfo unwrapRouteInfo(RouteWrapper routeWrapper) {
        if (routeWrapper != null && routeWrapper.getAdapter() instanceof NavRouteAdapter) {
            return ((NavRouteAdapter) routeWrapper.getAdapter()).getRouteInfo();
        }
        return null;
    }

    /**
     * Identical in behavior to wrapInfoWindowAdapter: the marker is ignored and each call asks the
     * app adapter for its views.
     */
    public static DidiMap.InfoWindowAdapter toInfoWindowAdapter(final Map.InfoWindowAdapter infoWindowAdapter) {
        if (infoWindowAdapter == null) {
            return null;
        }
        return new DidiMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                return infoWindowAdapter.infoContents();
            }

            @Override
            public View[] getOverturnInfoWindow(Marker marker) {
                return infoWindowAdapter.overturnInfoWindow();
            }

            @Override
            public View[] getInfoWindow(Marker marker) {
                return infoWindowAdapter.infoWindow();
            }
        };
    }

    /**
     * Copies name, type, distance and id directly; only the position needs MapConverter to change
     * the LatLng type.
     */
    public static LaneData toLaneData(LaneInfo laneInfo) {
        if (laneInfo == null) {
            return null;
        }
        LaneData laneData = new LaneData();
        laneData.name = laneInfo.name;
        laneData.type = laneInfo.type;
        laneData.distance = laneInfo.distance;
        laneData.id = laneInfo.id;
        laneData.position = MapConverter.toCommonLatLng(laneInfo.position);
        return laneData;
    }
}
