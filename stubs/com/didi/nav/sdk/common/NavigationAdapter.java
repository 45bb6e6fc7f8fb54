// Stand-in for the navigation SDK's adapter over the navigation engine: settings, routes and callbacks are kept as state; a route search (through the trip's stops) asks the route service (the driver navigation's NavigationHelper), and guidance matches the car's fixes from the location SDK onto the route (engine.NaviEngine); a simulated drive (config simulate) takes the straight line between its two points and moves along it by itself.
package com.didi.nav.sdk.common;

import android.content.Context;
import android.graphics.PointF;
import app.navigation.NavConstants;
import com.didi.hawiinav.core.monitor.Monitor;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import config.NaviConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import map.route.model.RemainTrafficInfo;

public class NavigationAdapter {
    private boolean mapVisible;
    private boolean naviMode;
    private Object trafficInfo;
    private List<Long> optionalRouteIds;
    private float drivedDistance;
    private List<Integer> avoidCircleParams;
    private String passengerTraceId;

    /** The road to switch the navigation to. */
    public enum RoadType {
        MAIN_ROAD, SERVING_ROAD, UPSTAIRS, DOWNSTAIRS
    }

    public enum ViewMode {
        LIGHT, FULL_2D, FULL_3D, FULL_3D_NORTH, FULL_2D_PASSPOINT
    }

    /** Why a route search is made. */
    public static class SearchNavigationRouteScene {
        public static final int CALC_TYPE_DRIVER_CHANGE_DESTINATION = 1;
        public static final int CALC_TYPE_SYNC_PASSENGER = 2;
        public static final int CALC_TYPE_DRAW_NAV = 3;
    }

    public void destroy() {
        stopGuidance();
        navigating = false;
        currentRoute = null;
    }

    private final Context context;
    private final DidiMap didiMap;
    private final NaviConfig naviConfig;
    private Object currentRoute;
    private List<NavigationNodeDescriptor> passPoints = new ArrayList<>();
    private int roadSwitchMode;
    private Object pendingSearch;
    /** How often navigation stopped: a route answer asked for before a stop is dropped. */
    private int navStops;

    public NavigationAdapter(Context context, DidiMap didiMap, NaviConfig naviConfig) {
        this.context = context;
        this.didiMap = didiMap;
        this.naviConfig = naviConfig;
        this.ready = true;
        guide = new engine.NaviEngine(context, null);
        routeService = new com.didi.hawiinav.outer.navigation.NavigationHelper(context, guide);
        guide.setNavigationListener(new GuidanceEvents());
    }

    /** The route search (the route service) and the matching of the car's fixes onto the route. */
    private final engine.NaviEngine guide;
    private final com.didi.hawiinav.outer.navigation.NavigationHelper routeService;
    private com.didichuxing.bigdata.dp.locsdk.DIDILocationListener fixListener;

    /** The matching's events, told to the facade's guidance listener. */
    private class GuidanceEvents extends navi.NavigationListenerAdapter {
        @Override
        public void onNaviStarted() {
            if (naviEventListener != null) {
                naviEventListener.onNaviStart();
            }
        }

        @Override
        public void onRemainDistanceChanged(int distance) {
            if (naviEventListener != null) {
                naviEventListener.onCarPositionChanged(Math.max(guide.getMatchResult(), 0), distance, speed);
                naviEventListener.onSetDistanceTotalLeft(distance);
            }
        }

        @Override
        public void onPassPoint(String routeId, navi.PassPointInfo info, navi.PassPointDetail detail) {
            if (naviEventListener != null) {
                naviEventListener.onWayPointApproach();
                com.didi.navi.core.model.NavArrivedEventBackInfo arrived = new com.didi.navi.core.model.NavArrivedEventBackInfo();
                arrived.setMatchedPoint(guide.getMatchedPoint());
                naviEventListener.onArrivedEvent(String.valueOf(info.index), arrived);
                naviEventListener.onSetRemainCount(getRemainCount(info.index + 1));
            }
        }

        @Override
        public void onArrived(com.didi.navi.core.model.NavArrivedEventBackInfo info) {
            // the fix being handed out is the last one guidance needs
            simulationHandler.post(NavigationAdapter.this::stopGuidance);
            if (naviEventListener != null) {
                naviEventListener.onSetDistanceTotalLeft(0);
                info.setOriginalPoint(guide.getMatchedPoint());
                naviEventListener.onArriveDestination(info);
            }
        }
    }

    private float speed;

    /** Guidance along a searched route follows the car's fixes from the location SDK. */
    private void startGuidance(app.navigation2.NaviRoute route) {
        guide.setRoute(route, false);
        guide.startNavi();
        if (fixListener == null) {
            fixListener = new com.didichuxing.bigdata.dp.locsdk.DIDILocationListener() {
                @Override
                public void onLocationChanged(com.didichuxing.bigdata.dp.locsdk.DIDILocation location) {
                    if (location == null) {
                        return;
                    }
                    app.navigation.GpsLocation fix = new app.navigation.GpsLocation();
                    fix.latitude = location.getLatitude();
                    fix.longitude = location.getLongitude();
                    fix.accuracy = location.getAccuracy();
                    fix.bearing = location.getBearing();
                    speed = location.getSpeed();
                    guide.onLocationChanged(fix, 0, "");
                }

                @Override
                public void onLocationError(int errNo, com.didichuxing.bigdata.dp.locsdk.ErrInfo errInfo) {
                }

                @Override
                public void onStatusUpdate(String provider, int status, String description) {
                }
            };
            com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption option =
                    com.didichuxing.bigdata.dp.locsdk.DIDILocationManager.getInstance(context).getDefaultLocationUpdateOption();
            option.setModuleKey("navigation");
            option.setInterval(com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
            com.didichuxing.bigdata.dp.locsdk.DIDILocationManager.getInstance(context).requestLocationUpdates(fixListener, option);
        }
    }

    private void stopGuidance() {
        guide.stopNavi();
        if (fixListener != null) {
            com.didichuxing.bigdata.dp.locsdk.DIDILocationManager.getInstance(context).removeLocationListener(fixListener);
            fixListener = null;
        }
    }

    public void onPassPointChanged(List<NavigationNodeDescriptor> list) {
        passPoints = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void setPassengerTraceId(String string) {
        this.passengerTraceId = string;
    }

    public void forcePassNext() {
    }

    public List<Integer> getAvoidCircleParams() {
        return avoidCircleParams;
    }

    public float getDrivedDistance() {
        return drivedDistance;
    }

    /** The road link the car is matched to; without an engine there is none. */
    public String getLinkId() {
        return "";
    }

    /** Where the car is matched onto the route, or null before the first match. */
    public LatLng getMatchedPoint() {
        return guide.getMatchedPoint();
    }

    public List<Long> getOptionalRouteIds() {
        return optionalRouteIds;
    }

    /** The traffic info of the current route (the navigation data's type). */
    @SuppressWarnings("unchecked")
    public <T> T getTrafficInfo() {
        return (T) trafficInfo;
    }

    public void setNaviMode(boolean b) {
        this.naviMode = b;
    }

    public void highLightAvoidJamMapLine(long l) {
    }

    public void setMapVisible(boolean b) {
        this.mapVisible = b;
    }

    public List<TrafficEventRoutePoint> findTrafficEvents(long l) {
        return new ArrayList<>();
    }

    public void notifyRouteDismissed() {
    }

    private String navigationInfo;
    private String nextBroadcast;
    private boolean driverDistanceInfoValid;
    private boolean parallelOffRoute;
    private boolean dynamicRouteEnabled;
    private int voiceAssistState;
    private String firstVoiceContent;
    private String routeKey;
    private boolean useOperationAutoBack;
    private String sessionKey;
    private NaviPoi endPoi;
    private boolean allowRefreshRoute;
    private boolean trafficGuideIconState;
    private boolean specialLightMode;
    private boolean realDayNight;
    private int passPointNavMode;
    private boolean onOrderTravel;
    private int nGVoicePlayMode;
    private String mp3PkgDirName;
    private boolean landScapeView;
    private boolean keepTrafficEvent;
    private LatLng guidelineDest;
    private boolean dynamicRouteState;
    private LatLng destinationPosition;
    private boolean curRoadNameVisible;
    private boolean autoSetNaviMode;
    private int naviScene;
    private boolean routeCacheEnabled;
    private boolean dynamicRouteAccepted;
    private NavigationAdapter.ViewMode viewMode;
    private boolean navigating;
    private boolean enableMJO;
    private String safeNotifyJson;
    private boolean ready;
    private boolean yawRoadType;

    public void setYawRoadType(boolean b) {
        this.yawRoadType = b;
    }

    /** Time left to the given pass point; without an engine, none is known. */
    public int getRemainTime(int i) {
        return 0;
    }

    public boolean isReady() {
        return ready;
    }

    public void setSafeNotifyJson(String string) {
        this.safeNotifyJson = string;
    }

    public void dismissMissionDialog() {
    }

    public void showMissionDialog(long l) {
    }

    public void showTrafficDialog(long l, boolean b) {
    }

    public List<TrafficEventRoutePoint> getTrafficEventPoints(long l) {
        return new ArrayList<>();
    }

    public void setEnableMJO(boolean b) {
        this.enableMJO = b;
    }

    public boolean isNavigating() {
        return navigating;
    }

    public List<NavigationNodeDescriptor> getPassPoints() {
        return passPoints;
    }

    public void stopNav() {
        navStops++;
        simulationHandler.removeCallbacksAndMessages(null);
        stopGuidance();
        navigating = false;
        currentRoute = null;
        Monitor.getInstance().unregisterBatteryReceiver();
    }

    public void setViewMode(NavigationAdapter.ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public void setDynamicRouteAccepted(boolean b) {
        this.dynamicRouteAccepted = b;
    }

    /** Starts navigating along the route (the navigation core's route info). */
    public void startNav(Object routeInfo) {
        currentRoute = routeInfo;
        navigating = true;
        // the engine watches the battery while it guides
        Monitor.getInstance().registerBatteryReceiver();
        if (naviConfig != null && naviConfig.simulate && routeInfo instanceof app.navigation.RouteInfo) {
            simulate(((app.navigation.RouteInfo) routeInfo).getRoutePoints());
        } else if (routeInfo instanceof app.navigation2.NaviRoute) {
            startGuidance((app.navigation2.NaviRoute) routeInfo);
        }
    }

    private final android.os.Handler simulationHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /** Route search answers reach the host on the main thread, whether or not guidance runs. */
    private final android.os.Handler answerHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /** Simulated guidance (config's simulate): the car moves one route point a second and arrives at the last. */
    private void simulate(final List<LatLng> points) {
        if (naviEventListener == null || points == null || points.isEmpty()) {
            return;
        }
        naviEventListener.onNaviStart();
        for (int i = 0; i < points.size(); i++) {
            final int index = i;
            simulationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!navigating || naviEventListener == null) {
                        return;
                    }
                    int left = 0;
                    for (int k = index; k + 1 < points.size(); k++) {
                        float[] d = new float[1];
                        android.location.Location.distanceBetween(points.get(k).latitude, points.get(k).longitude,
                                points.get(k + 1).latitude, points.get(k + 1).longitude, d);
                        left += (int) d[0];
                    }
                    naviEventListener.onCarPositionChanged(index, left, 0f);
                    naviEventListener.onSetDistanceTotalLeft(left);
                    if (index == points.size() - 1) {
                        com.didi.navi.core.model.NavArrivedEventBackInfo info = new com.didi.navi.core.model.NavArrivedEventBackInfo();
                        info.setDestPoint(points.get(index));
                        info.setOriginalPoint(points.get(index));
                        naviEventListener.onArriveDestination(info);
                    }
                }
            }, 1000L * (i + 1));
        }
    }

    private navengine.NaviCallbacks.Listener naviEventListener;
    private navigation.NavigationConstants.NavigationStateCallback navStateCallback;
    private com.didi.navi.outer.navigation.DynamicRouteListener dynamicRouteListener;

    /** The engine's guidance events for the navigation started next. */
    public void setNaviEventListener(navengine.NaviCallbacks.Listener listener) {
        this.naviEventListener = listener;
    }

    /** Receives the state of route requests. */
    public void setNavStateCallback(navigation.NavigationConstants.NavigationStateCallback callback) {
        this.navStateCallback = callback;
    }

    public void setDynamicRouteListener(com.didi.navi.outer.navigation.DynamicRouteListener listener) {
        this.dynamicRouteListener = listener;
    }

    public void setNaviMode(int mode) {
        this.naviMode = mode != 0;
    }

    /** The overlay drawn for a route, by route id; without an engine no overlay is drawn. */
    public <T> T getRouteOverlay(long routeId) {
        return null;
    }

    public void setRouteCacheEnabled(boolean b) {
        this.routeCacheEnabled = b;
    }

    public void onClickRouteInPanel(long l) {
    }

    /** Switches to a better route; without an engine there is none to switch to. */
    public boolean changeBetterRoute() {
        return false;
    }

    public void setRouteStrategy(boolean b, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6) {
    }

    public void setNaviScene(int i) {
        this.naviScene = i;
    }

    /** Pass points still ahead of the given pass point index. */
    public int getRemainCount(int i) {
        return Math.max(0, getPassPoints().size() - Math.max(0, i));
    }

    /** Map zoom, as the navigation view shows it as a scale. */
    public float getMapScale() {
        return didiMap == null || didiMap.getCameraPosition() == null ? 0f : didiMap.getCameraPosition().b;
    }

    /** Brings the map back from an enlarged-picture view; there is no engine view to restore. */
    public void restoreMapView(boolean animate, boolean keepMode) {
    }

    /** Receives the reroute callbacks when the car leaves the route. */
    public void setRouteSearchCallback(engine.RouteSearcher.OffRouteCallback callback) {
        this.routeSearchCallback = callback;
    }

    private engine.RouteSearcher.OffRouteCallback routeSearchCallback;

    /** Receives the engine's voice broadcasts. */
    public void setTtsCallback(app.navigation.TtsListener listener) {
        this.ttsListener = listener;
    }

    private app.navigation.TtsListener ttsListener;

    /** The position shown before the first location fix. */
    public void updateDefaultPosition(com.didichuxing.bigdata.dp.locsdk.DIDILocation location) {
        this.defaultPosition = location;
    }

    private com.didichuxing.bigdata.dp.locsdk.DIDILocation defaultPosition;

    /** Distance left on the guided route (to its end; the pass points are on the way). */
    public int queryRemainDistance(int i) {
        return (int) guide.getRemainingDistance();
    }

    public void refreshRoute(int i) {
    }

    /** Refreshes the route with the host's callback; without an engine no refresh is made. */
    public void refreshRoute(int i, Object callback) {
        refreshRoute(i);
    }

    public void rejectChargeRoute() {
    }

    public void selectMapLine(long l) {
    }

    public void sendActionToNG(int i) {
    }

    public void setAccidentDialogState(long l, boolean b) {
    }

    public void setAutoSetNaviMode(boolean b) {
        this.autoSetNaviMode = b;
    }

    public void setCurRoadNameVisible(boolean b) {
        this.curRoadNameVisible = b;
    }

    public void setDestinationPosition(LatLng latLng) {
        this.destinationPosition = latLng;
    }

    public void setDynamicRouteState(boolean b) {
        this.dynamicRouteState = b;
    }

    public void setElementsInDestBestView(Map<MapElement,Integer> map, boolean b) {
    }

    public void setGuideInfo(NaviPoi naviPoi, String string) {
    }

    public void setGuidelineDest(LatLng latLng) {
        this.guidelineDest = latLng;
    }

    public void setKeepTrafficEvent(boolean b) {
        this.keepTrafficEvent = b;
    }

    public void setLandScapeView(boolean b) {
        this.landScapeView = b;
    }

    public void setMp3PkgDirName(String string) {
        this.mp3PkgDirName = string;
    }

    public void setNGVoicePlayMode(int i) {
        this.nGVoicePlayMode = i;
    }

    public void setOnOrderTravel(boolean b) {
        this.onOrderTravel = b;
    }

    public void setPassPointNavMode(int i) {
        this.passPointNavMode = i;
    }

    public void setRealDayNight(boolean b) {
        this.realDayNight = b;
    }

    public void setSpecialLightMode(boolean b) {
        this.specialLightMode = b;
    }

    public void setTrafficDialogState(long l, boolean b) {
    }

    public void setTrafficGuideBar(double d, PointF pointF, PointF pointF2, double d2) {
    }

    public void setTrafficGuideIconState(boolean b) {
        this.trafficGuideIconState = b;
    }

    public void setAllowRefreshRoute(boolean b) {
        this.allowRefreshRoute = b;
    }

    public void setEndPoi(NaviPoi naviPoi) {
        this.endPoi = naviPoi;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setUseOperationAutoBack(boolean b) {
        this.useOperationAutoBack = b;
    }

    public String getRouteKey() {
        return routeKey;
    }

    /** The traffic left on the route; without an engine, none is known. */
    public RemainTrafficInfo getRemainTraffic(long routeId) {
        return new RemainTrafficInfo();
    }

    public void zoomToRoute(List<MapElement> list, List<LatLng> list2, int i) {
    }

    public void zoomToRouteWithBounds(List<MapElement> list, List<LatLng> list2, int i, List<DidiMap.ViewBounds> list3, int i2, int i3, int i4, int i5) {
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentRoute() {
        return (T) currentRoute;
    }

    public void onArrived() {
    }

    public String getFirstVoiceContent() {
        return firstVoiceContent;
    }

    public void setBigMode(boolean b, boolean b2) {
    }

    public void setVoiceAssistState(int i) {
        this.voiceAssistState = i;
    }

    public void quitNav() {
        stopGuidance();
        navigating = false;
        currentRoute = null;
    }

    /** The routes being navigated: the current one, if any. */
    public List<Object> getRouteList() {
        List<Object> routes = new ArrayList<>();
        if (currentRoute != null) {
            routes.add(currentRoute);
        }
        return routes;
    }

    public void setLineMargins(int i, int i2, int i3, int i4) {
    }

    public void zoomToRoute(List<MapElement> list, int i, int i2, int i3, int i4) {
    }

    public void setMapBounds(List<DidiMap.ViewBounds> list, int i, int i2, int i3, int i4) {
    }

    public void setDynamicRouteEnabled(boolean b) {
        this.dynamicRouteEnabled = b;
    }

    public void setMapPadding(int i, int i2, int i3, int i4) {
    }

    public void setMapShrink(boolean b, float f) {
    }

    public void setParallelOffRoute(boolean b) {
        this.parallelOffRoute = b;
    }

    /** The ETA of another route; without an engine there is none. */
    public <T> T getMultiRouteEta(String routeId) {
        return null;
    }

    /** The ETA of another route; without an engine there is none. */
    public <T> T getMultiRouteEtaInfo(long routeId) {
        return null;
    }

    /**
     * Asks for routes between two POIs. Without an engine no route comes back, so the request is
     * only kept.
     */
    public void searchNavigationRouteByPoiIds(Object from, Object to, Object wayPoints, long fromPoiId, long toPoiId,
            String cityId, int scene, Object callback) {
        pendingSearch = callback;
    }

    /**
     * Asks for routes between two points through the way points: the route service's routes (the way
     * points on them), or its error code with none, reach the callback on the main thread.
     */
    public void searchNavigationRoute(Object from, Object to, Object wayPoints, int scene,
            navigation.NavigationApi.SearchRouteCallback callback) {
        pendingSearch = callback;
        if ((naviConfig == null || !naviConfig.simulate) && callback != null
                && from instanceof com.didi.hawiinav.v2.request.params.NaviPoi && to instanceof com.didi.hawiinav.v2.request.params.NaviPoi) {
            final LatLng start = ((com.didi.hawiinav.v2.request.params.NaviPoi) from).point;
            final LatLng end = ((com.didi.hawiinav.v2.request.params.NaviPoi) to).point;
            final List<LatLng> stops = wayPointPositions(wayPoints);
            final int asked = navStops;
            callback.onSearchStart();
            new Thread(() -> {
                engine.RouteSearchResult result;
                try {
                    result = routeService.searchRoutes(context, start, end, 0f, false, false, false, false, stops,
                            0, 0f, "car", 0, 0, 0L);
                } catch (Exception e) {
                    result = new engine.RouteSearchResult();
                    result.errorCode = -1;
                }
                final engine.RouteSearchResult found = result;
                answerHandler.post(() -> {
                    if (asked == navStops) {
                        callback.onSearchSuccess(found.routes != null && !found.routes.isEmpty()
                                ? new com.didi.navi.outer.navigation.SearchRouteResultWrapper.Builder().setRoutes(found.routes).build()
                                : new com.didi.navi.outer.navigation.SearchRouteResultWrapper.Builder().setErrorCode(found.errorCode).build());
                    }
                });
            }, "route-search").start();
            return;
        }
        // Simulated (config simulate): the route is the straight line between the two points.
        if (naviConfig != null && naviConfig.simulate && callback != null
                && from instanceof com.didi.hawiinav.v2.request.params.NaviPoi && to instanceof com.didi.hawiinav.v2.request.params.NaviPoi
                && ((com.didi.hawiinav.v2.request.params.NaviPoi) from).point != null
                && ((com.didi.hawiinav.v2.request.params.NaviPoi) to).point != null) {
            app.guidance.Route route = new app.guidance.Route(0, 0);
            route.pathPoints.add(((com.didi.hawiinav.v2.request.params.NaviPoi) from).point);
            route.pathPoints.add(((com.didi.hawiinav.v2.request.params.NaviPoi) to).point);
            callback.onSearchStart();
            callback.onSearchSuccess(new com.didi.navi.outer.navigation.SearchRouteResultWrapper.Builder()
                    .setRoutes(java.util.Collections.singletonList(new app.navigation2.NaviRoute(route))).build());
        }
    }

    /** Where the search's way points are: the trip's stops as the callers hand them (via points, way point params). */
    private static List<LatLng> wayPointPositions(Object wayPoints) {
        List<LatLng> positions = new ArrayList<>();
        if (wayPoints instanceof List) {
            for (Object point : (List<?>) wayPoints) {
                if (point instanceof DriverRouteParamReq.Point) {
                    positions.add(new LatLng(((DriverRouteParamReq.Point) point).lat, ((DriverRouteParamReq.Point) point).lng));
                } else if (point instanceof DriverRouteParamReq.WayPointParam && ((DriverRouteParamReq.WayPointParam) point).latLng != null) {
                    positions.add(((DriverRouteParamReq.WayPointParam) point).latLng);
                }
            }
        }
        return positions;
    }

    public void hideDynamicRouteScene() {
    }

    public boolean isDriverDistanceInfoValid() {
        return driverDistanceInfoValid;
    }

    public String getNextBroadcast() {
        return nextBroadcast;
    }

    public void cancelDynamicRoute(boolean b) {
    }

    public int getRoadSwitchMode() {
        return roadSwitchMode;
    }

    public String getNavigationInfo() {
        return navigationInfo;
    }

    private NavConstants.CalculateRouteCallback calculateRouteCallback;
    private List<DriverRouteParamReq.OrderPoint> orderPoints;

    public void setOrderPoints(List<DriverRouteParamReq.OrderPoint> list) {
        this.orderPoints = list;
    }

    public void setCalculateRouteCallback(NavConstants.CalculateRouteCallback calculateRouteCallback) {
        this.calculateRouteCallback = calculateRouteCallback;
    }

    /** Switches the navigation onto the given road; without an engine there is no road to switch to. */
    public boolean switchRoad(RoadType road) {
        return false;
    }

    private navigation.NavigationApi.NaviCallback trafficListener;
    private com.didi.navi.outer.navigation.NaviMissionListener naviMissionListener;
    private boolean bigViewMode;

    /** The host's guidance callback for the navigation started next. */
    public void setTrafficListener(navigation.NavigationApi.NaviCallback listener) {
        this.trafficListener = listener;
    }

    public void setNaviMissionListener(com.didi.navi.outer.navigation.NaviMissionListener listener) {
        this.naviMissionListener = listener;
    }

    public void setBigViewMode(boolean b) {
        this.bigViewMode = b;
    }

    /** Guides to a new destination; without an engine no route is searched, so the callback is not answered. */
    public void changeDestination(NaviPoi poi, navigation.NavigationApi.SearchRouteCallback callback) {
        this.endPoi = poi;
    }
}
