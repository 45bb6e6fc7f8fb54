/*
 * Declares a navigation controller contract with no behaviour of its own. Callers configure it
 * through setters that take a MapView, positions, waypoints, route options and listeners. Route
 * requests go through calculateRoute or startExtraRoutesearch, and guidance runs through startNavi
 * or simulateNavi with matching stop methods. Output comes back through the nested listener
 * interfaces, mostly NaviCallback, while NaviConfig carries timeout and retry values into
 * setConfig. Because it extends NaviStatusListener, every implementation must also implement that
 * interface.
 */
package app.navigation;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapElement;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.PassengerRouteParams;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficData;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import app.navi.module.NaviStatusListener;
import roadevent.RoadEvent;
import map.route.model.RouteKind;
import map.route.model.RouteLine;
import matching.MatchedRouteInfo;
import traver.TraverInfo;
import traver.TraverPlan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface NaviController extends NaviStatusListener {

    /**
     * Four asset file names for day, night, plain and v2 variants of one icon; match them by
     * string equality, not by identity.
     */
    String RED_GREEN_LIGHT_ICON = "red_green_light.png";
    String RED_GREEN_LIGHT_NIGHT_V2_ICON = "red_green_light_night_v2.png";
    String RED_GREEN_LIGHT_V2_ICON = "red_green_light_v2.png";
    String RED_GREEN_LIGHT_NIGHT_ICON = "red_green_light_night.png";

    /**
     * Several of these constants share a value: LEVEL_ONE and LEVEL_ONE_B through LEVEL_ONE_E are
     * all 1, and ZERO_A through ZERO_D are all 0. A received number therefore cannot show which
     * name produced it.
     */
    int LEVEL_THREE_C = 3;
    int LEVEL_TWO_C = 2;
    int LEVEL_ONE_B = 1;
    int ZERO_C = 0;
    int LEVEL_FIVE_B = 5;
    /**
     * DEFAULT_LIMIT_60 and DEFAULT_LIMIT_50 sit among the level constants but lie far above the 0
     * to 7 span that the LEVEL_ names cover.
     */
    int DEFAULT_LIMIT_60 = 60;
    int LEVEL_SIX_B = 6;
    int LEVEL_FOUR_A = 4;
    int LEVEL_ONE = 1;
    int LEVEL_FOUR_C = 4;

    int ZERO_A = 0;
    int LEVEL_SIX = 6;

    int LEVEL_TWO_B = 2;
    int LEVEL_SEVEN = 7;
    int ZERO_D = 0;
    int LEVEL_ONE_E = 1;
    int LEVEL_ONE_D = 1;

    int ZERO_B = 0;
    int LEVEL_ONE_C = 1;
    int LEVEL_FOUR_B = 4;
    int DEFAULT_LIMIT_50 = 50;
    int LEVEL_FIVE = 5;
    int LEVEL_THREE = 3;
    /**
     * BUBBLE_NONE is the only negative constant here, so it cannot clash with any level value from
     * 0 to 7.
     */
    int BUBBLE_NONE = -1;
    int LEVEL_SEVEN_B = 7;
    int LEVEL_THREE_B = 3;
    int LEVEL_FIVE_C = 5;

    int LEVEL_TWO_A = 2;

    /**
     * Search listener used in two ways: registered once through setSearchRouteCallbck, or passed
     * to each startExtraRoutesearch call. onSearchResult carries the routes with an extra data
     * string and an error code string, and nothing in the interface fixes the order of its three
     * calls.
     */
    interface SearchRouteCallback {
        void onSearchStart();

        void onSearchResult(ArrayList<RouteInfo> routeList, String extraData, String errorCode);

        void onSearchEnd();
    }

    /**
     * Single-method listener that receives one RouteInfo per call.
     */
    interface RouteResultListener {
        void onRouteInfo(RouteInfo routeInfo);
    }

    /**
     * Mutable holder passed to setConfig, with public fields that start at their defaults, so a
     * caller changes only what it needs. Both timeouts start at 5000 and the retry count at 10.
     */
    class NaviConfig {
        public int connectTimeout = 5000;
        public int readTimeout = 5000;
        public int retryCount = 10;
    }

    /**
     * 设置地图的View
     *
     * @param mapView 地图的视图
     */
    void setMapView(MapView mapView);

    /**
     * Waypoints go in as plain LatLng values, while RouteGeometry.getWayPoints hands back
     * NavigationNodeDescriptor objects.
     */
    void setWayPoints(List<LatLng> pointList);

    void setGuidelineDest(LatLng latLng);

    void setUseDefaultRes(boolean pUseDefaultRes);

    void setElementsInDestBestView(Map<MapElement, Integer> map, boolean hasPadding);

    /**
     * The start is a GpsLocation but the destination set below is a bare LatLng, so the two ends
     * use different types.
     */
    void setStartPosition(GpsLocation gpsLocation);

    void setDestinationPosition(LatLng latLng);

    void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor);

    void setCarMarkerZIndex(float zIndex);

    void removeNavigationOverlay();

    void setNavigationOverlayEnable(boolean enable);

    void setNavigationLineWidth(int width);

    /**
     * Takes three margins plus a duration, the same shape as setNavigationLineMargin3DOffset;
     * setNaviBarHighAndBom also pairs a size with a duration.
     */
    void setNavigationLineMargin(int horizontalMargin, int topMargin, int bottomMargin, int duration);

    /**
     * Returns a RouteInfo, the same type that setNaviRoute accepts and the route callbacks
     * deliver.
     */
    RouteInfo getCurrentRoute();

    MatchedRouteInfo getMatchedRouteInfo();

    void setNaviFixingProportion(float xFixingProportion, float yFixingProportion);

    /**
     * The 2D counterpart of the proportion setter above, again with separate x and y floats.
     */
    void setNaviFixingProportion2D(float xFixingProportion2D, float yFixingProportion2D);

    void setDayNight(boolean pNightMode);

    /**
     * Two separate night setters sit beside a single isNight query that returns one boolean.
     */
    void setRealDayNight(boolean realNight);

    boolean isNight();

    LatLng getCarPosition();

    void setSearchRouteCallbck(SearchRouteCallback searchRouteCallback);

    void setCurRouteNameViewSpaceY(float spaceY);

    void set3D(boolean pIsOn3D);

    void FullScreen2D(int progress);

    /**
     * zoomToLeftRoute comes in four forms: no arguments, a 2D variant, and two that take explicit
     * points and extra map elements, one of them adding a margin.
     */
    void zoomToNaviRoute();

    void zoomToLeftRoute();

    void zoomToLeftRoute2D();

    void zoomToLeftRoute(List<LatLng> pointList, List<MapElement> mapElementsExt, int margin);

    void zoomToLeftRoute(List<LatLng> pointList, List<MapElement> mapElementsExt);

    void animateToCarPosition();

    void animateToCarPositionAndLevel(int level);

    /**
     * Sets a level without moving to the car, unlike animateToCarPositionAndLevel, which takes the
     * level together with the car move.
     */
    void zoomtoLevel(int level);

    void setNaviMissionListener(NaviMissionListener naviMissionListener);

    /**
     * Opens by mission id; the dismiss method below takes no id, so it has no argument that names
     * a mission.
     */
    void naviMissionDialogShow(long mNaviMissionId);

    void naviMissionDialogDisMiss();

    void SwitchToRoadType(int fromRoadType, int toRoadType);

    /**
     * Both calculateRoute forms report their outcome as a boolean; the overload adds an int cmd.
     */
    boolean calculateRoute();

    boolean calculateRoute(int cmd);

    /**
     * Passenger routing takes its inputs bundled in a PassengerRouteParams instead of the separate
     * setters above.
     */
    boolean calculatePassengerRoute(PassengerRouteParams params);

    void setSimTickCountCallBack(boolean enable);

    /**
     * The increase call takes no arguments; setSimTickCountCallBack switches the tick callback on
     * or off.
     */
    void simTickCountIncrease();

    void setAutoChooseNaviRoute(boolean pNeedChooseRoute);

    void setRoadNameMarkerVisible(boolean pVisible);

    void setMarkerOvelayVisible(boolean pVisible);

    void setDynamicRouteListener(DynamicRouteListener dynamicRouteListener);

    void setDynamicRouteState(boolean state);

    void setNavigationRequestStateCallback(NavigationStateListener navigationStateListener);

    void setLostListener(LostListener lostListener);

    void setMultipleRoutes(boolean pUseMultipleRoutes);

    /**
     * chooseNewRoute, chooseOldRoute and dynamicRouteChoose take no arguments, so they act on
     * whatever route state the implementation already holds.
     */
    void chooseNewRoute();

    void chooseOldRoute();

    void dynamicRouteChoose();

    /**
     * There are two setters, default and current, against one getter; which of the two
     * getRouteDownloader returns is left to the implementation.
     */
    void setDefaultRouteDownloader(RouteDownloader routeDownloader);

    void setRouteDownloader(RouteDownloader routeDownloader);

    RouteDownloader getRouteDownloader();

    void setDebug(boolean pDebug);

    void resumeCalcuteRouteTaskStatus();

    void stopCalcuteRouteTask();

    /**
     * Minimum and maximum levels are plain ints, and nothing in these signatures requires the
     * minimum to be at most the maximum.
     */
    void setMaxNaviLevel(int maxViewLevel);

    void setMinNaviLevel(int pMinLevel);

    /**
     * Takes a SettingsProvider rather than a listener type.
     */
    void setOverSpeedListener(SettingsProvider settingsProvider);

    void setOffRouteEnable(boolean routeEnable);

    void hideCarMarkerInfoWindow();

    /**
     * Takes a DidiMap.CarInfoWindow; hideCarMarkerInfoWindow above takes nothing, so at most the
     * current window is addressed.
     */
    void showCarMarkerInfoWindow(DidiMap.CarInfoWindow carInforWindow);

    void setZoomToRouteAnimEnable(boolean zoomToRouteAnimEnable);

    void setElectriEyesPictureEnable(boolean electriEyesPictureEnable);

    void setCrossingEnlargePictureEnable(boolean enable);

    /**
     * Holds one NaviCallback, the channel for most per-event output declared further down.
     */
    void setNaviCallback(NaviCallback naviCallback);

    void setAvoidToll(boolean avoidToll);

    void setAvoidHighway(boolean avoidHighway);

    void showNaviOverlay(boolean anOverlay);

    String getVersion();

    void setShortestTimeOrShortestDist(boolean shortestTime);

    /**
     * Deprecated form with the ids as three strings; the overload below takes a TraverInfo in
     * their place and keeps the same enable flag and TraverPlan.
     */
    @Deprecated
    void setTraverId(boolean enable, String traverId, String orderId, String orderToken, TraverPlan traverPlan);

    void setTraverId(boolean enable, TraverInfo traverInfo, TraverPlan traverPlan);

    long getNaviDestinationId();

    void forcePassNext();

    boolean playMannalVoice();

    int getNaviTime();

    int getNaviBarHight();

    void setDidiOrder(DidiOrder orderInfo);

    void setTestData(byte[] data);

    void setGuideInfo(NaviPoi naviPoi, String token);

    /**
     * Traffic arrives in two forms: a parsed TrafficData here and raw bytes through
     * setTrafficDataForPush.
     */
    void setTrafficData(TrafficData trafficData);

    void setTrafficForPushListener(TrafficPushCallback pushListener);

    void setDidiDriverPhoneNumber(String phoneNumber);

    /**
     * Same signature as the top-level PushDataListener: one boolean result for each pushed time
     * and byte array.
     */
    interface TrafficPushCallback {
        boolean onPushData(long time, byte[] data);
    }

    /**
     * Both dialog-state setters key the show flag by an order time of type long.
     */
    void setTrafficDialogState(long orderTime, boolean show);

    void setAccidentDialogState(long orderTime, boolean show);

    String getNGVoiceContent(int type);

    /**
     * getRemainingTime takes a distance, getRemainTime takes nothing and getRemainingDistance
     * takes an index; all return int.
     */
    int getRemainingTime(int distance);

    int getRecentlyPassedIndex();

    int getRemainTime();

    int getRemainingDistance(int index);

    int getRouteABTest();

    void setBusUserPoints(List<LatLng> busUserPoints);

    void onDestroy();

    void setNavOverlayVisible(boolean visible);

    /**
     * The points to bound come in as the argument, so the result covers that list and not
     * necessarily the current route.
     */
    LatLngBounds getRouteBounds(List<LatLng> pointList);

    void setTrafficDataForPush(byte[] byteData);

    void setConfig(NaviConfig config);

    void setNaviBarHighAndBom(int height, int duration);

    void setVoiceAssistantState(int state);

    void setKeDaXunFei(boolean canUseKeDa);

    /**
     * Attach points are GpsLocation values, the same type setStartPosition uses.
     */
    void setUserAttachPoints(List<GpsLocation> attachPoints);

    void sendActionToNG(int actionCode);

    float getTurnDistancePercent();

    void setVehicle(String vehicle);

    boolean IsMandatoryLocalNav();

    /**
     * Returns a boolean for the requested mode, so a caller can tell whether the mode was taken.
     */
    boolean setPassPointNavMode(int NavMode);

    void setNavigationLineMargin3DOffset(int leftOffset, int topOffset, int bottomOffset, int duration);

    void setAutoSetNaviMode(boolean autoSetNaviMode);

    void notifyBigShow(boolean show, float ratio);

    void setGetLatestLocationListener(LatestLocationListener listener);

    /**
     * Counterpart to getCurrentRoute; both use RouteInfo.
     */
    void setNaviRoute(RouteInfo route);

    void setTtsListener(TtsListener ttsListener);

    void setmManualFullScreen(boolean manualFullScreen);

    /**
     * Results go to the callback passed in this call, not to the one set through
     * setSearchRouteCallbck.
     */
    boolean startExtraRoutesearch(SearchRouteCallback searchRouteCallback, LatLng latLng, LatLng destLatLng, float angle, boolean flagRSL, boolean fastParam, boolean shortestDisParam, boolean onlyMotorRoute, List<LatLng> onWaypoint);

    /**
     * Same as the form above with one more argument, maxRouteCount, that caps how many routes a
     * search may return.
     */
    boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng startMapPoint, LatLng endMapPoint, float angle,
                                  boolean flagRSL, boolean fastParam, boolean shortestDisParam, boolean onlyMotorRoute,
                                  List<LatLng> wayPoints, int maxRouteCount);

    /**
     * startNavi and simulateNavi return a boolean, while their stop counterparts return nothing.
     */
    boolean startNavi();

    boolean simulateNavi();

    void stopSimulateNavi();

    void stopNavi();

    /**
     * Receives navigation output. getStatus and isActive are the only methods here that return
     * values to the caller; all the others return void.
     */
    interface NaviCallback {
        /**
         * onLaneInfo is the only method with a default body, an empty one, so implementers must
         * write every other method.
         */
        default void onLaneInfo(int index, LaneInfo laneInfo) {

        }

        void onExit();

        void onCode(int code);

        void onDate(long lightTime, String formatEstimateTime);

        void onParallelRoad(ParallelRoadInfo info);

        void onRouteList(String extraInfo, List<RouteInfo> naviRouteList, int index);

        void onRouteSelected(RouteInfo route);

        void onPlate(String plate);

        void onRouteLine(RouteLine routeLine);

        void onEvent(long eventTime, int eventType, int field1);

        void onRoadEvent(RoadEvent event);

        void onProgressChanged(int progress);

        void onStatusChanged(int statusCode);

        void onRoadEvents(List<RoadEvent> events);

        void onMotion(int motion, double motionValue, float motionSpeed);

        int getStatus();

        void onReady();

        void onPair(String infoWindowText, String duration);

        void onDuration(long duration);

        void onFlag(String flag, boolean keepHighLight);

        void onYaw(DriverYawReason driverYawReason);

        void onPoints(String carLandmark, List<LatLng> pointList);

        /**
         * Deprecated but still abstract, so every implementation must supply it, as with
         * onLegacyUpdate and onKind.
         */
        @Deprecated
        void onLegacy();

        void onBubbleClick(@NonNull ClickBlockBubbleParam clickBlockBubbleParam);

        void onTiming(int leftTimeToDest, int leftDist, long constant);

        void onArrived(NavArrivedEventBackInfo eventInfo);

        void onRouteReady();

        void onNaviInfo(String info, NaviEventInfo eventInfo, NaviEventDetail eventDetail);

        void onAiUpdate();

        void onMuteChanged(boolean muted);

        void onNotice(int code, String message);

        void onCancel();

        void onIndexChanged(int ptIndex);

        void onEnd();

        void onTitle(String title);

        void onLostVoice(NavLostVoicesInfo info);

        void onPause();

        void onToggle(boolean on);

        void onRefresh();

        void onAlert(String alertMessage);

        void onIcon(@Nullable String iconName, @Nullable Drawable icon);

        void onBusy(boolean busy);

        void onRetry();

        void onRefreshed();

        void onText(String naviText);

        void onHint(String hint);

        void onTrafficCause(TrafficCauseInfo info);

        void onAudio();

        void onSwitch(int cmd);

        void onSound(boolean sound);

        void onTip(String tip);

        void onRecalc();

        void onShow();

        void onRoadEventChanged(RoadEvent event, boolean selected);

        void onGuide(boolean guideEnabled);

        /**
         * Same parameter type as onHighwayFacilities; both receive an ArrayList of
         * NavHighwayFacility.
         */
        void onFacilities(ArrayList<NavHighwayFacility> highwayFacilities);

        void onClear();

        void onVisibleChanged(boolean visible);

        void onSpeedInfo(NavSpeedInfo naviSpeedInfo);

        /**
         * Cameras arrive as an ArrayList of NavigationCameraDescriptor, as in
         * onExploreCameraEvent, together with an extra info string.
         */
        void onCameraList(String extraInfo, ArrayList<NavigationCameraDescriptor> cameraList);

        void onReset();

        void onSelected(boolean selected);

        void onStop();

        void onError();

        void onLabel(String labelText, Drawable carIcon, int arrowView);

        void onFullScreen(boolean fullScreen);

        void onHighwayFacilities(ArrayList<NavHighwayFacility> highwayFacilities);

        void onArrivedEvent(String eventId, NavArrivedEventBackInfo eventInfo);

        void onFinish();

        void onOverlay(boolean anOverlay);

        void onNightMode(boolean nightMode);

        void onLost();

        void onFound();

        void onNotify(String text, Drawable drawable);

        void onDone();

        void onLabelText(String text);

        @Deprecated
        void onLegacyUpdate();

        void onVibrate(int includeTrafficLight, long[] naviSpecialState);

        void onLocation(LatLng carLatLng);

        void onLane(String lanes, LaneInfo currentLane);

        void onFlagChanged(String flag, boolean value);

        void onTrafficResult(NavigationTrafficResult navigationTrafficResult);

        void onLostCount(int count);

        void onExploreCameraEvent(ArrayList<NavigationCameraDescriptor> cameraList);

        void onSetDistanceToNextEvent(int distance);

        void onSetTrafficEvent(List<Long> eventIds);

        void onPath(ArrayList<Integer> integers, ArrayList<LatLng> latLngs);

        @Deprecated
        void onKind(RouteKind routeKind);

        void onTick();

        void onStart();

        void onStreetView(StreetViewOfDest streetViewOfDest2D);

        boolean isActive();

        void onMessage(String message);

        void onHide();

        void onResume();

        void onRoadEventBatch(List<RoadEvent> events);
    }

    interface NavigationStateListener {

        void onNavStart(@NonNull NavigationStateWrapper wrapper);

        void onNavPause(@NonNull NavigationStateWrapper wrapper);

        void onNavStop(@NonNull NavigationStateWrapper wrapper);

        void onNavResume(@NonNull NavigationStateWrapper wrapper);
    }

    /**
     * onLost, onFound and onLostCount repeat NaviCallback method names. The three route methods
     * share the list and string shape, and only onRoutesChanged adds a boolean.
     */
    interface LostListener {
        void onLost();

        void onTimeout();

        void onLostCount(int count);

        void onRecover();

        void onFound();

        void onRoutes(ArrayList<RouteInfo> routeLines, String flag);

        void onRoutesUpdated(ArrayList<RouteInfo> routeLines, String flag);

        void onRoutesChanged(ArrayList<RouteInfo> routeLines, String s, boolean b);
    }


    /**
     * Exposes route figures as ints beside an isValid flag; onClick also returns an int.
     */
    interface RouteStatus {
        /** Seconds to drive. */
        int getTime();

        /** Metres to drive. */
        int getDistance();

        int getCount();

        int getCode();

        boolean isValid();

        int onClick();
    }
}
