/*
 * Base presenter for one order's trip: it owns a DiDiNavigationV2 facade and the trip's navigation
 * flags, and leaves points, markers and most reactions to subclass hooks. onStart(OrderInfo)
 * creates the facade only when context and map are set, subscribes to EventBus and requests a
 * route from getFromPoi() to the pick-up or end point; routeListener handles the result.
 * onStart(RouteBase) instead keeps the host's route points, wires the facade's callbacks and calls
 * onNavReady(). finishNav then plans from the car to the last route point and starts guidance.
 * onStop unsubscribes and stops the SDK navigation but keeps the facade for reuse.
 */
package com.didi.nav.sdk.driver.order.trip;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.MapLocator;
import com.didi.map.outer.model.MapMarker;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationV2;
import com.didi.nav.sdk.common.navigation.RouteRequester;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.OrderInfo;
import com.didichuxing.map.maprouter.sdk.base.WayPoint;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.nav.common.MarkerDrawer;
import app.nav.common.AppLogger;
import app.navigation.RouteInfo;
import config.NaviConfig;
import navmodel.MarkerCarrier;
import navmodel.VoiceMessage;

/**
 * Base of an order trip's business presenter (pick-up, send-off, car pool): the order it serves,
 * the view or contract it drives, the map margins, and the trip's navigation state. Subclasses
 * give the trip's points, markers and type.
 */
public abstract class BaseOrderBusinessPresenter implements BaseOrderContract.Presenter {
    /**
     * Fixed at construction. getBizType and getOrderType report bizType, and the route-based start
     * hands orderId to the facade.
     */
    public final String orderId;
    public final int bizType;
    /**
     * Exactly one of these three is set, by whichever constructor ran; the other two stay null.
     */
    public BaseOrderContract.OrderView orderView;
    public BaseOrderContract.OrderContract orderContract;
    public BaseOrderContract.View<?> view;
    public Context context;

    /**
     * Only bottomMargin is written in this class, by onBottomMarginChanged.
     */
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;

    public String startName;
    public String destinationName;
    public String destinationId;
    public boolean destinationChanged;
    public boolean destinationModified;
    public boolean finished;
    /**
     * Set by startNav, onStartNav and a successful finishNav, and cleared by stopFullNav, onStop
     * and onArrived. isNavigating, isStopNav and needShowNavPathDialog read it.
     */
    public boolean navigating;
    public boolean fullNavActive;
    public boolean waitUiShown;
    public boolean navViewShown;
    public boolean navViewLocked;
    public boolean avoidTipsShown;
    public boolean avoidTipsLocked;
    public boolean needCheckFarFromStart;
    public boolean dailyDataEnabled;
    public boolean isHitNaviBackupAPlus;
    public int lightState;
    public Object trafficForPushListener;

    // ---- the trip's navigation (the facade), created on start from what the host gives ----
    public DidiMap map;
    /**
     * The host sets map, context, container and config before onStart. The facade and marker
     * drawer are then created once and reused across starts.
     */
    public ViewGroup navContainer;
    public NaviConfig naviConfig;
    public DiDiNavigationV2 navigation;
    public MarkerDrawer markerManager;
    public RouteInfo currentRoute;
    public boolean navStarted;
    public boolean reportNavStart = true;

    /** The planned route: kept, its markers drawn, the navigation set up, then started by itself. */
    public RouteRequester.RouteDataCallback routeListener = new RouteRequester.RouteDataCallback() {
        @Override
        public void onRouteStart() {
            AppLogger.logInfo("BaseOrderBP", "route request started");
        }

        @Override
        public void onRouteSuccess(RouteInfo routeInfo, String allRoute) {
            // Stored first so that startLocalNav and later hooks can use it. startNav(true) at the
            // end only sets the navigating flag, so the SDK's own startNav still waits for
            // startLocalNav.
            currentRoute = routeInfo;
            onRouteInfoUpdate(routeInfo);
            addMarker(routeInfo.getEndPoint(), routeInfo.getWayPoints(), allRoute);
            initNavParamsAfterRequest(routeInfo.getWayPoints());
            startNav(true);
        }

        @Override
        public void onRouteFailed(String e) {
            AppLogger.logInfo("BaseOrderBP", "route request failed: " + e);
        }
    };

    public BaseOrderBusinessPresenter(BaseOrderContract.OrderView orderView, String orderId, int bizType) {
        this.orderView = orderView;
        this.orderId = orderId;
        this.bizType = bizType;
    }

    public BaseOrderBusinessPresenter(BaseOrderContract.OrderContract orderContract, String orderId, int bizType) {
        this.orderContract = orderContract;
        this.orderId = orderId;
        this.bizType = bizType;
    }

    public BaseOrderBusinessPresenter(BaseOrderContract.View<?> view, String orderId, int bizType) {
        this.view = view;
        this.orderId = orderId;
        this.bizType = bizType;
    }

    /** A copy of the point for display, with an empty name instead of none. */
    public static NaviPoi toDisplayPoi(NaviPoi poi) {
        // Null in, null out; the copy shares the point object and strings with the input.
        if (poi == null) {
            return null;
        }
        NaviPoi display = new NaviPoi();
        display.point = poi.point;
        display.name = poi.name == null ? "" : poi.name;
        display.uid = poi.uid;
        display.address = poi.address;
        return display;
    }

    /** A route point for a marker's position, name and id. */
    public NaviPoi toDestination(MarkerCarrier carrier) {
        if (carrier == null) {
            return null;
        }
        // Unlike toDisplayPoi, this leaves the address unset.
        NaviPoi poi = new NaviPoi();
        poi.point = carrier.getPoint();
        poi.name = carrier.getName();
        poi.uid = carrier.getUid();
        return poi;
    }

    /**
     * Starts the trip: creates the navigation on the host's map (with its default view in the
     * host's container), sets it up and plans the route from the current point to the trip's
     * target (the pick-up point, else the end).
     */
    public void onStart(OrderInfo orderInfo) {
        // Both context and map are needed, and the facade is built only once; without naviConfig a
        // default-built config is used.
        if (navigation == null && context != null && map != null) {
            markerManager = new MarkerDrawer(context, map);
            navigation = new DiDiNavigationV2(context, map,
                    naviConfig != null ? naviConfig : new NaviConfig.Builder().build(), markerManager);
            if (navContainer != null) {
                // The container is optional here, unlike onStart(RouteBase), which passes it as
                // is.
                navigation.setCurrentNavView(navContainer, null);
            }
            // Guidance hands the distance left (the facade passes it first), arrival closes the trip's navigation.
            navigation.setEtaEdaInfoCallback((distanceLeft, secondsLeft) -> onLeftDistanceUpdate(distanceLeft));
            navigation.setSpeedInfoCallback(this::onSpeedInfo);
            navigation.setNavCloseCallback(new DiDiNavigationContract.NavigationCallback.ArrivedActionListener() {
                @Override
                public void onActionStart() {
                }

                @Override
                public void onActionEnd() {
                }

                @Override
                public void onActionResult(NavArrivedEventBackInfo info, boolean inFullNav) {
                    // Every arrival result closes with isNearDestPoint true; a null info gives a
                    // null last point.
                    closeFullNav(true, info == null ? null : info.getOriginalPoint());
                }
            });
        }
        // Without a facade nothing is registered or requested, so a later onStart with a map can
        // still run every step.
        if (navigation == null) {
            AppLogger.logInfo("BaseOrderBP", "onStart without a map: no navigation");
            return;
        }
        // The trip's events (navigation path chosen, passenger changes, play-order state) reach its @Subscribe methods.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initNavParamsBeforeRequest();
        // The pick-up point wins when a subclass gives one. In this base class both getters return
        // null, so the target is null.
        NaviPoi target = getPickupPoi() != null ? getPickupPoi() : getEndNaviPoi();
        // Via points may be null when the trip has no stops.
        navigation.requestRoute(getFromPoi(), target, getViaPoints(), null, routeListener);
    }

    /** Starts the navigation along the planned route. */
    public void startLocalNav(boolean isAuto) {
        // Needs a route from routeListener or finishNav; without one this does nothing.
        if (navigation == null || currentRoute == null) {
            return;
        }
        // navStarted mirrors the facade's result. onStartNav runs only on success, with 2 for an
        // automatic start and 1 for a manual one.
        navStarted = navigation.startNav(currentRoute);
        if (navStarted) {
            onStartNav(isAuto ? 2 : 1);
        }
    }

    public void onStartNav(int autoStart) {
        navigating = true;
    }

    public void onApproach(int approachType) {
    }

    public void onLeftDistanceUpdate(int leftDistance) {
    }

    /** The trip's navigation closed (near the destination on arrival), at the driver's last point. */
    public void closeFullNav(boolean isNearDestPoint, LatLng lastPoint) {
    }

    public void onRouteInfoUpdate(RouteInfo routeInfo) {
    }

    public void initNavParamsBeforeRequest() {
    }

    public void initNavParamsAfterRequest(List<com.didi.navi.outer.navigation.NavigationNodeDescriptor> wayPoints) {
    }

    public void addMarker(LatLng latLng, List<com.didi.navi.outer.navigation.NavigationNodeDescriptor> wayPoints,
            String policyInfo) {
    }

    public NaviPoi getFromPoi() {
        // Only the point is set, from getCurrentLatLng(), which is null unless a subclass gives a
        // start point.
        NaviPoi from = new NaviPoi();
        from.point = getCurrentLatLng();
        return from;
    }

    public NaviPoi getPickupPoi() {
        return null;
    }

    /** The trip's stops ({@link #buildRouteParams()}) as the route request's via points; null without stops. */
    public List<DriverRouteParamReq.Point> getViaPoints() {
        List<DriverRouteParamReq.Stop> stops = buildRouteParams();
        // No stops gives null, but a stop list with no Point coordinates gives an empty list.
        if (stops == null) {
            return null;
        }
        List<DriverRouteParamReq.Point> points = new ArrayList<>();
        // Stops whose coords are not a DriverRouteParamReq.Point are skipped: three stops, one
        // with another kind of coords, give two via points.
        for (DriverRouteParamReq.Stop stop : stops) {
            if (stop.coords instanceof DriverRouteParamReq.Point) {
                points.add((DriverRouteParamReq.Point) stop.coords);
            }
        }
        return points;
    }

    public boolean isStopNav() {
        return !navigating;
    }

    public boolean isFullNav() {
        // Asks the facade, while isFullNavActive only reports this class's flag.
        return navigation != null && navigation.isInFullNav();
    }

    public void hideAvoidForward() {
        avoidTipsShown = false;
    }

    public boolean useLocalNavByDefault() {
        return true;
    }

    /** Fits the map to the points. */
    public void zoomToPoints(List<LatLng> points) {
        if (navigation != null && points != null && !points.isEmpty()) {
            // No map elements are passed, so only the given points decide the fit; null or empty
            // points do nothing.
            navigation.zoomToLeftRoute(new ArrayList<MapElement>(), points, 0);
        }
    }

    public static LatLng toWayPointLatLng(com.didi.common.map.model.LatLng latLng) {
        // Copies latitude and longitude from the common map type into the outer map type used by
        // navigation.
        return latLng == null ? null : new LatLng(latLng.latitude, latLng.longitude);
    }

    public static LatLng toLatLng(WayPoint point) {
        return point == null ? null : toWayPointLatLng(point.location);
    }

    public static NaviPoi toNaviPoi(WayPoint point) {
        if (point == null) {
            return null;
        }
        NaviPoi poi = new NaviPoi();
        poi.point = toLatLng(point);
        poi.name = point.name;
        poi.uid = point.uid;
        return poi;
    }

    public static MarkerCarrier toMarkerCarrier(WayPoint point) {
        // Keeps position, name and uid, converted the same way as toNaviPoi.
        return point == null ? null : new MarkerCarrier(toLatLng(point), point.name, point.uid);
    }

    public NaviPoi carrierToNaviPoi(MarkerCarrier carrier) {
        return toDestination(carrier);
    }

    // ---- what each trip gives ----

    public abstract TripTypeEnum getTripType();

    public abstract int getNavSource();

    public abstract void zoomToBestView();

    public int getOrderType() {
        return bizType;
    }

    public NaviPoi getStartNaviPoi() {
        return null;
    }

    public NaviPoi getEndNaviPoi() {
        return null;
    }

    public LatLng getCurrentLatLng() {
        // Falls back to the trip's start point, which this base class leaves null. Until a
        // subclass overrides, getFromPoi and getDefaultStartLatLng also get null.
        NaviPoi start = getStartNaviPoi();
        return start == null ? null : start.point;
    }

    public MarkerCarrier getCarrier() {
        return null;
    }

    public List<MapElement> getMapElements() {
        return new ArrayList<>();
    }

    public String getBizType() {
        return String.valueOf(bizType);
    }

    public boolean checkEndPoi() {
        return getEndNaviPoi() != null;
    }

    // ---- navigation state ----

    @Override
    public boolean isNavigating() {
        return navigating;
    }

    public boolean isFullNavActive() {
        return fullNavActive;
    }

    public boolean isThirdPartyOrderNav() {
        return false;
    }

    public boolean needShowNavPathDialog() {
        // True only before navigation starts and before the trip is finished.
        return !navigating && !finished;
    }

    public void startNav(boolean start) {
        // Only the flag changes; the facade is not called.
        navigating = start;
    }

    public void stopFullNav() {
        // Clears both flags without telling the facade; in this class only onStop stops the SDK
        // navigation.
        fullNavActive = false;
        navigating = false;
    }

    /** Starts the full navigation on the route planned from the car (else the trip's start) to the trip's end. */
    public void finishNav(boolean dynamic) {
        // Needs the facade and route points from onStart(RouteBase); a null or empty route does
        // nothing.
        if (navigation == null || routePoints == null || routePoints.isEmpty()) {
            return;
        }
        navigation.setNeedIncreasePlayPriority(isIncreasePlayPriority());
        NaviPoi from = getFromPoi();
        // With no current position the route starts at its first point. For points A, B, C the
        // request goes from A to C, with the trip's stops as via points.
        if (from.point == null) {
            from.point = routePoints.get(0);
        }
        // The destination carries only a position, no name or uid.
        NaviPoi to = new NaviPoi();
        to.point = routePoints.get(routePoints.size() - 1);
        navigation.requestRoute(from, to, getViaPoints(), null, new RouteRequester.RouteDataCallback() {
            @Override
            public void onRouteStart() {
            }

            @Override
            public void onRouteSuccess(RouteInfo routeInfo, String allRoute) {
                currentRoute = routeInfo;
                // navigating and fullNavActive follow the facade's start result, so a failed start
                // leaves both false.
                navigating = navigation.startNav(routeInfo);
                fullNavActive = navigating;
                // The or-assign keeps this true once any start has succeeded, even if a later one
                // fails.
                isOrderNaviStarted |= navigating;
                // Status 2 follows a successful start and 1 a failed one; onArrived also reports
                // 1.
                onNavStatusChanged(navigating ? 2 : 1);
            }

            @Override
            public void onRouteFailed(String e) {
                AppLogger.logInfo("BaseOrderBP", "trip route request failed: " + e);
            }
        });
    }

    public void onStop() {
        navigating = false;
        // Unregistering on every stop lets the next onStart register again; navigation stays set
        // so it is reused.
        EventBus.getDefault().unregister(this);
        if (navigation != null) {
            navigation.stopSDKNav();
        }
    }

    public void stopWaitUi() {
        waitUiShown = false;
    }

    public void showAvoidForward() {
        avoidTipsShown = true;
    }

    public void onNavViewShown() {
        navViewShown = true;
    }

    public void changeToLightView() {
        fullNavActive = false;
    }

    public void playVoice(VoiceMessage message) {
        // Plays through the static broadcaster; playBroadcast also ends here.
        voice.VoiceBroadcaster.play(message);
    }

    public void onSpeedInfo(NavSpeedInfo info) {
    }

    // ---- the trip view's calls ----

    @Override
    public void onBottomTabClick(Integer tab) {
    }

    @Override
    public void onCloseClicked() {
        // Closing only clears the flags through stopFullNav.
        stopFullNav();
    }

    @Override
    public void onStartSpeechClick() {
    }

    @Override
    public void onLightStateChanged(int state) {
        lightState = state;
    }

    @Override
    public void onBottomMarginChanged(int margin) {
        bottomMargin = margin;
    }

    @Override
    public void setTrafficForPushListener(Object listener) {
        trafficForPushListener = listener;
    }

    // ---- the trip on a route given by its host (send-off) ----

    public List<LatLng> routePoints;
    public DriverRouteParamReq navRequest;
    public boolean useTraffic = true;
    public MapLocator bubbleId;
    /**
     * Set only by finishNav and never cleared in this class.
     */
    public boolean isOrderNaviStarted;
    public boolean endPoiCheckEnabled;
    public boolean paused;
    public boolean naviDetailOpen;
    /**
     * Last status from onNavStatusChanged: 2 for a started navigation, 1 otherwise.
     */
    public int navStatus;

    /**
     * Starts the trip on its route: creates the navigation facade on the host's map and view,
     * hands it the guidance and arrival listeners, and subscribes to the trip's events.
     */
    public void onStart(RouteBase route) {
        // A null route becomes an empty list, so finishNav returns early instead of reading
        // points.
        routePoints = route == null ? new ArrayList<LatLng>() : route.getPoints();
        if (navigation == null) {
            // Builds the facade whenever it is missing, from whatever context, map, config and
            // container are set.
            markerManager = new MarkerDrawer(context, map);
            navigation = new DiDiNavigationV2(context, map,
                    naviConfig != null ? naviConfig : new NaviConfig.Builder().build(), markerManager);
            navigation.setCurrentNavView(navContainer, null);
        }
        // The order id and all three callbacks are set again on every call, also when the facade
        // already existed.
        navigation.setOrderId(orderId);
        navigation.setEtaEdaInfoCallback(new DiDiNavigationContract.NavigationCallback.EtaEdaCallback() {
            @Override
            public void onEtaChanged(int distance, int seconds) {
                updateProgress(distance, seconds);
            }
        });
        navigation.setSpeedInfoCallback(new DiDiNavigationContract.NavigationCallback.SpeedListener() {
            @Override
            public void onSpeedInfo(NavSpeedInfo speedInfo) {
                updateSpeed(speedInfo);
            }
        });
        navigation.setNavCloseCallback(new DiDiNavigationContract.NavigationCallback.ArrivedActionListener() {
            @Override
            public void onActionEnd() {
            }

            @Override
            public void onActionStart() {
            }

            @Override
            public void onActionResult(NavArrivedEventBackInfo info, boolean inFullNav) {
                // On this path arrival goes through onArrived, which clears the flags and reports
                // status 1, not through closeFullNav.
                onArrived(info);
            }
        });
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs last, after the facade and the subscription are in place.
        onNavReady();
    }

    public void onNavReady() {
    }

    public void onNavStatusChanged(int status) {
        navStatus = status;
    }

    public void updateProgress(int restDistance, int restTime) {
    }

    public void updateSpeed(NavSpeedInfo speedInfo) {
        // Forwards to onSpeedInfo, the same hook the other start path calls directly.
        onSpeedInfo(speedInfo);
    }

    /** Arrival ends the trip's navigation. */
    public void onArrived(NavArrivedEventBackInfo info) {
        // Both flags are cleared before the status hook, so an override already sees navigation
        // stopped.
        navigating = false;
        fullNavActive = false;
        onNavStatusChanged(1);
    }

    public void onNavStop(boolean isDestroy, LatLng curLatLng) {
    }

    public void onNavResumed() {
        paused = false;
    }

    public void onShowRoute(int type) {
    }

    public void setNavWaiting(boolean waiting) {
    }

    public void startWaitUi() {
        waitUiShown = true;
    }

    public void playBroadcast(VoiceMessage message) {
        playVoice(message);
    }

    public boolean isAutoStartableFlag() {
        return false;
    }

    public boolean isIncreasePlayPriority() {
        return false;
    }

    public boolean isTtsToastSupported() {
        return false;
    }

    public boolean isNaviDetailOpen() {
        return naviDetailOpen;
    }

    public void notifyOffRouteSuccess() {
    }

    public void setRouteIndex(int index) {
    }

    public void onMapMarkerReady(MapMarker marker) {
    }

    public BaseOrderContract.PanelView getOrderPanel() {
        return null;
    }

    public List<DriverRouteParamReq.Stop> buildRouteParams() {
        // Null means no stops; getViaPoints then sends null via points.
        return null;
    }

    public LatLng getDefaultStartLatLng() {
        return getCurrentLatLng();
    }

    // ---- route points as the navigation's types ----

    public LatLng pointToLatLng(RouteBase.Point point) {
        return point == null ? null : point.latLng;
    }

    public NaviPoi pointToNaviPoi(RouteBase.Point point) {
        if (point == null) {
            return null;
        }
        NaviPoi poi = new NaviPoi();
        poi.point = point.latLng;
        poi.name = point.poiName;
        poi.uid = point.poiUid;
        return poi;
    }

    public MarkerCarrier pointToCarrier(RouteBase.Point point) {
        return point == null ? null : new MarkerCarrier(point.latLng, point.poiName, point.poiUid);
    }

    /** A stop's coordinates as the route request takes them. */
    public DriverRouteParamReq.Point pointToCoords(LatLng latLng) {
        // Null in, null out; latitude and longitude are copied as plain values.
        if (latLng == null) {
            return null;
        }
        DriverRouteParamReq.Point point = new DriverRouteParamReq.Point();
        point.lat = latLng.latitude;
        point.lng = latLng.longitude;
        return point;
    }
}
