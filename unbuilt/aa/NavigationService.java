/*
 * Declares the contract between a navigation engine and its clients. Setter methods register
 * listeners, map objects and options; control methods start, stop, recalculate or switch routes;
 * query methods return positions, distances and route data. Results flow back through the nested
 * callback interfaces (NaviCallback, SearchRouteCallback, OffRouteCallback, RouteReadyCallback,
 * NavigationStateCallback), each of which except the last is paired with a Simple* class whose
 * bodies are empty. NaviOption is a mutable settings holder with preset defaults that callers fill
 * in and hand over through setOption. Most operations carry @MainThread, so callers are expected
 * to use them from the UI thread.
 */
package aa;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.DestinationAoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.MarkerBitmap;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.PassengerRouteParams;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m4.LightInfo;
import w9.MatchedRouteInfo;
import map.route.model.RemainTrafficInfo;

public interface NavigationService {

    /**
     * Route slot constants. ROUTE_NONE and ROUTE_INVALID share the value -1, so any comparison
     * against one also matches the other. ROUTE_MAIN is 0 and ROUTE_ALTERNATE is 1.
     * RefreshOption.index starts at ROUTE_INVALID.
     */
    int ROUTE_NONE = -1;
    int ROUTE_MAIN = 0;
    int ROUTE_ALTERNATE = 1;
    int ROUTE_INVALID = -1;

    @Retention(RetentionPolicy.SOURCE)
    @interface RouteFlag {

    }
    /**
     * Mode values as plain ints. MODE_VOICE and MODE_DRIVE are both 1, so a code of 1 cannot tell
     * them apart. A switch that lists both as case labels will not compile, because Java rejects
     * duplicate case constants.
     */
    int MODE_BIKE = 2;
    int MODE_VOICE = 1;
    int MODE_TRUCK = 3;
    int MODE_DRIVE = 1;

    /**
     * STATUS_IDLE and STATUS_OK are both 0, and STATUS_RUNNING is 1. NaviCallback.getStatus
     * returns STATUS_OK by default, so its result also equals STATUS_IDLE.
     */
    int STATUS_IDLE = 0;
    int STATUS_OK = 0;
    int STATUS_RUNNING = 1;

    /**
     * Event sink through which the engine pushes guidance, route, traffic, voice and lifecycle
     * updates to the UI. It mixes abstract methods, which every implementer must supply, with
     * default methods whose bodies are empty, which an implementer may skip. The NewApi lint check
     * is suppressed for the whole interface, which declares default methods. Extending
     * SimpleNaviCallback is the shortest way to implement it.
     */
    @SuppressLint("NewApi")
    interface NaviCallback {
        /**
         * The first argument is named idle; go by the value the engine actually passes rather than
         * the name.
         */
        void onCallbackAttach(String idle, AttachResult attachResult, CarModelSize carModelSize);

        void onRefreshUi();

        void onHighwayMode(boolean highwayMode);

        void onTextUpdate(String text);

        void onBadgeUpdate(String tag, Drawable drawable);

        /**
         * Both arguments may be null, so an implementation must not dereference tag or drawable
         * without checking.
         */
        void onBannerUpdate(@Nullable String tag, @Nullable Drawable drawable);

        void onExtraTextUpdate(String text);

        void onAudioFile(String audioFile);

        void onImageUrl(String url);

        void onTtsText(String text);

        void onTextLabel(String text);

        /**
         * Default methods such as this one have empty bodies. An implementer that does not
         * override them silently ignores the event.
         */
        default void onEventWithIdUpdate(long eventId, String desc) {}

        void onProgressUpdate(int progress);

        void onPathUpdate(String path, List<LatLng> points);

        default void onRouteListChanged(String tag, List<RouteInfo> routes, int index) {}

        void onParallelRoad(ParallelRoadInfo parallelRoadInfo);

        default void onLaneListUpdate(List<LightInfo> lightInfoList) {}

        void onTimeUpdate(int remaining, int arrival, long timeStamp);

        default void onSubTitle(String subtitle) {}

        default void onTitleChanged(String title) {}

        /**
         * The parameters are named lat and lng but typed double and float, next to an int type.
         * Read their meaning from the engine that calls this, not from the names.
         */
        void onSpeedUpdate(int type, double lat, float lng);

        /**
         * Deprecated yet still abstract, so every direct implementer must still provide a body.
         * SimpleNaviCallback supplies an empty one.
         */
        @Deprecated
        void onCameraUpdate();

        void onNightModeChanged(boolean need);

        void onRemainingWarning(int level);

        void onNameUpdate(String text, String icon);

        default void onLaneChangeUpdate(LightInfo lightInfo, boolean need) {}

        default void onLaneList(List<LightInfo> laneInfoList) {}

        default void onDriverYaw(DriverYawReason driverYawReason) {}

        default void onNavOptionChanged(int flag, NaviOptionInfo option) {}

        /**
         * Shares its parameter type with onHighwayFacility further down. The two are separate
         * entry points, and an implementer that wants both notifications must override both.
         */
        void onHighwayFacilityUpdate(ArrayList<NavHighwayFacility> mHighwayFacilities);

        void onArrivedWithInfo(String idle, NavArrivedEventBackInfo navArrivedParam);

        void onLostVoices(NavLostVoicesInfo navLostVoicesInfo);

        @Deprecated
        void onStart();

        @Deprecated
        void onPointUpdate(LatLng latLng);

        void onOptionUpdate(String tag, NaviOptionInfo option);

        /**
         * The long array arrives as a raw array parameter. Nothing in this signature states
         * whether it may be null or empty, so implementations should handle both.
         */
        void onIdsUpdate(int arg, long[] traffic);

        void onCodeMessage(int code, String message);

        void onTrafficResult(NavigationTrafficResult navigationTrafficResult);

        @Deprecated
        void onExtraAction();

        void onHighwayFacility(ArrayList<NavHighwayFacility> mHighwayFacilities);

        void onRouteSelected(RouteInfo routeInfo);

        void onRouteEvent(long routeId, int type, int value);

        @Deprecated
        void onDistanceUpdate(int distance, int total);

        void onArrivedEvent(NavArrivedEventBackInfo info);

        @Deprecated
        void onOverviewModeChanged(boolean overview);

        void onStop();

        void onRecalculateStart();

        void onRecalculateFinish();

        void onOffRoute();

        void onMuteChanged(boolean mute);

        void onGpsWeak();

        void onGpsRecovered();

        void onEnterTunnel();

        void onSceneChanged(int scene);

        void onLockModeChanged(boolean locked);

        void onExitTunnel();

        @Deprecated
        void onHideEnlargeMap();

        @Deprecated
        void onEnlargeMapVisible(boolean visible);

        @Deprecated
        void onShowEnlargeMap();

        @Deprecated
        void onTrafficVisible(boolean visible);

        void onNavSpeedInfo(NavSpeedInfo navSpeedInfo);

        void onMapItemsUpdate(String tag, ArrayList<MapItem> mapItems);

        void onGuideStart();

        void onGuideEnd();

        void onRouteCleared();

        void onIconUpdate(String tag, Drawable drawable, int index);

        void onRoadNameVisible(boolean visible);

        void onTrafficRefresh();

        void onCompassVisible(boolean visible);

        void onFollowModeChanged(boolean follow);

        void onVoiceStart();

        @Deprecated
        void onVoiceEnd();

        void onModeChanged(int mode);

        @Deprecated
        void onTrafficUpdate(TrafficStatus trafficStatus);

        void onPause();

        void onResume();

        /**
         * Has no default, unlike getStatus below, so each implementer must decide the answer
         * explicitly. SimpleNaviCallback answers false.
         */
        boolean isCallbackEnabled();

        void onMapReset();

        void onNavigationReady();

        default void onCodeUpdate(int code) {}

        default void onLightInfoUpdate(LightInfo lightInfo) {}

        /**
         * Returns STATUS_OK, which is 0 and therefore also equal to STATUS_IDLE.
         */
        default int getStatus() {
            return STATUS_OK;
        }

        void onExploreCameraEvent(ArrayList<MapItem> mapItems);

        default void onMessageUpdate(String message) {

        }

        void onSetDistanceToNextEvent(int distance);

        void onSetTrafficEvent(List<Long> ids);

        default void onStepIndexChanged(int stepIndex) {

        }

        void onPointsUpdate(ArrayList<Integer> index, ArrayList<LatLng> latLngs);

        default void onTrafficCause(TrafficCauseInfo trafficCauseInfo) {

        }

        default void onParallelRoadUpdate(ParallelRoadInfo parallelRoadInfo) {

        }

        default void onRouteVisible(boolean visible) {

        }

        default void onGuideLineVisible(boolean visible) {

        }

        default void onSceneEnter() {

        }

        default void onSceneExit() {

        }

        default void onNotifyTrafficDialogEvent(ClickBlockBubbleParam bean) {

        }

        default void onStreetView(StreetViewOfDest dest) {

        }
    }

    /**
     * Adapter that gives empty bodies to NaviCallback methods, so a listener can subclass it and
     * override only the events it cares about. Some default methods of the interface are not
     * overridden here, for example onRouteListChanged, onCodeUpdate, onTrafficCause and
     * onStreetView. Those keep the interface's empty defaults, which behave the same way.
     */
    class SimpleNaviCallback implements NaviCallback {
        @Override
        public void onParallelRoad(ParallelRoadInfo parallelRoadInfo) {}

        @Override
        public void onRouteSelected(RouteInfo routeInfo) {}

        @Override
        public void onTextUpdate(String text) {}

        @Override
        public void onRouteEvent(long routeId, int type, int value) {}

        @Override
        public void onLightInfoUpdate(LightInfo lightInfo) {}

        @Override
        public void onProgressUpdate(int progress) {}

        @Override
        public void onStepIndexChanged(int stepIndex) {}

        @Override
        public void onSpeedUpdate(int type, double lat, float lng) {}

        /**
         * Returns the literal 0, the same value as STATUS_OK, so this override behaves exactly
         * like the interface default.
         */
        @Override
        public int getStatus() {
            return 0;
        }

        @Override
        public void onRefreshUi() {}

        @Override
        public void onNameUpdate(String text, String icon) {}

        @Override
        public void onEventWithIdUpdate(long eventId, String desc) {}

        @Override
        public void onHighwayMode(boolean highwayMode) {}

        @Override
        public void onDistanceUpdate(int distance, int total) {}

        @Override
        public void onPathUpdate(String path, List<LatLng> points) {}

        @Override
        public void onCameraUpdate() {}

        @Override
        public void onTimeUpdate(int remaining, int arrival, long timeStamp) {}

        @Override
        public void onArrivedEvent(NavArrivedEventBackInfo info) {}

        @Override
        public void onStart() {}

        @Override
        public void onCallbackAttach(String idle, AttachResult attachResult, CarModelSize carModelSize) {}

        @Override
        public void onExtraAction() {}

        @Override
        public void onOverviewModeChanged(boolean overview) {}

        @Override
        public void onCodeMessage(int code, String message) {}

        @Override
        public void onStop() {}

        @Override
        public void onRemainingWarning(int level) {}

        @Override
        public void onRecalculateStart() {}

        @Override
        public void onExtraTextUpdate(String text) {}

        @Override
        public void onLostVoices(NavLostVoicesInfo navLostVoicesInfo) {}

        @Override
        public void onRecalculateFinish() {}

        @Override
        public void onNightModeChanged(boolean need) {}

        @Override
        public void onOffRoute() {}

        @Override
        public void onAudioFile(String audioFile) {}

        @Override
        public void onBannerUpdate(@Nullable String tag, @Nullable Drawable drawable) {}

        @Override
        public void onMuteChanged(boolean mute) {}

        @Override
        public void onGpsWeak() {}

        @Override
        public void onGpsRecovered() {}

        @Override
        public void onImageUrl(String url) {}

        @Override
        public void onTtsText(String text) {}

        @Override
        public void onEnterTunnel() {}

        @Override
        public void onSceneChanged(int scene) {}

        @Override
        public void onLockModeChanged(boolean locked) {}

        @Override
        public void onTextLabel(String text) {}

        @Override
        public void onExitTunnel() {}

        @Override
        public void onHideEnlargeMap() {}

        @Override
        public void onLaneChangeUpdate(LightInfo lightInfo, boolean need) {}

        @Override
        public void onEnlargeMapVisible(boolean visible) {}

        @Override
        public void onHighwayFacilityUpdate(ArrayList<NavHighwayFacility> mHighwayFacilities) {}

        @Override
        public void onShowEnlargeMap() {}

        @Override
        public void onTrafficVisible(boolean visible) {}

        @Override
        public void onNavSpeedInfo(NavSpeedInfo navSpeedInfo) {}

        @Override
        public void onMapItemsUpdate(String tag, ArrayList<MapItem> mapItems) {}

        @Override
        public void onGuideStart() {}

        @Override
        public void onGuideEnd() {}

        @Override
        public void onRouteCleared() {}

        @Override
        public void onIconUpdate(String tag, Drawable drawable, int index) {}

        @Override
        public void onRoadNameVisible(boolean visible) {}

        @Override
        public void onHighwayFacility(ArrayList<NavHighwayFacility> mHighwayFacilities) {}

        @Override
        public void onArrivedWithInfo(String idle, NavArrivedEventBackInfo navArrivedParam) {}

        @Override
        public void onTrafficRefresh() {}

        @Override
        public void onCompassVisible(boolean visible) {}

        @Override
        public void onFollowModeChanged(boolean follow) {}

        @Override
        public void onVoiceStart() {}

        @Override
        public void onBadgeUpdate(String tag, Drawable drawable) {}

        @Override
        public void onTitleChanged(String title) {}

        @Override
        public void onVoiceEnd() {}

        @Override
        public void onIdsUpdate(int arg, long[] traffic) {}

        @Override
        public void onPointUpdate(LatLng latLng) {}

        @Override
        public void onOptionUpdate(String tag, NaviOptionInfo option) {}

        @Override
        public void onTrafficResult(NavigationTrafficResult navigationTrafficResult) {}

        @Override
        public void onModeChanged(int mode) {}

        @Override
        public void onExploreCameraEvent(ArrayList<MapItem> mapItems) {}

        @Override
        public void onSetDistanceToNextEvent(int distance) {}

        @Override
        public void onSetTrafficEvent(List<Long> ids) {}

        @Override
        public void onPointsUpdate(ArrayList<Integer> index, ArrayList<LatLng> latLngs) {}

        @Override
        public void onTrafficUpdate(TrafficStatus trafficStatus) {}

        @Override
        public void onPause() {}

        @Override
        public void onResume() {}

        /**
         * Answers false, unlike most adapters, which merely do nothing. A subclass that inherits
         * this method reports the callback as disabled unless it overrides it to return true.
         */
        @Override
        public boolean isCallbackEnabled() {
            return false;
        }

        @Override
        public void onSubTitle(String subtitle) {}

        @Override
        public void onMapReset() {}

        @Override
        public void onNavigationReady() {}

        @Override
        public void onLaneList(List<LightInfo> laneInfoList) {}
    }

    /**
     * Registers the listener that receives a Route, meaning the name, list of RouteInfo and
     * start/end indices, through RouteReadyCallback.onRouteReady.
     */
    void setCalculateRouteCallback(RouteReadyCallback routeReadyCallback);

    @MainThread
    void setNaviMissionListener(NaviMissionListener naviMissonListener);

    @MainThread
    void setDynamicRouteListener(DynamicRouteListener listener);

    @MainThread
    CarMarker getCarMarker();

    @MainThread
    void setCarMarkerBitmap(MarkerBitmap bitmap, MarkerBitmap extraBitmap);

    @MainThread
    void removeFromMap();

    @MainThread
    void setSearchRouteCallbck(final SearchRouteCallback callback);

    /**
     * Six positional booleans with no wrapper type. Swapping two arguments still compiles, so
     * callers must keep this exact order: congestion, avoid toll road, high speed, the c0Adviser
     * flag, mixed toll road, no-protect.
     */
    void setRouteStrategy(boolean bNeedCongestion, boolean bNeedAvoidTollRoad, boolean bNeedHighSpeed, boolean c0Adviser, boolean bNeedMixTollRoad, boolean bNeedNoProtect);

    void refreshRoute(int reason);

    /**
     * Overload that takes a nullable RefreshOption. A fresh RefreshOption carries index
     * ROUTE_INVALID (-1) and a null name until the caller sets them.
     */
    void refreshRoute(int reason, @Nullable RefreshOption option);

    /**
     * Takes the RouteInfo to guide along. stopNavi is the matching call that ends guidance.
     */
    @MainThread
    void startNavi(RouteInfo routeInfo);

    @MainThread
    void stopNavi();

    LatLng getMatchedPoint();

    @MainThread
    int getRecentlyPassedIndex();

    @MainThread
    float getDrivedDistance();

    boolean isDriverDistanceInfoValid();

    TrafficInfo getTrafficInfo();

    @MainThread
    void setSearchOffRouteCallback(OffRouteCallback offRouteCallback);

    @MainThread
    void setNaviCallback(NaviCallback naviCallback);

    void changeDestination(NaviPoi naviPoi, SearchRouteCallback callback);

    @MainThread
    RouteDownloader getRouteDownloader();

    /**
     * Returns a boolean alongside the asynchronous callbacks. The int reason is passed through as
     * given, with no range defined in this interface.
     */
    @MainThread
    boolean calculateRoute(int reason);

    void setMapVisibility(boolean visible);

    void closeCurrentMJO();

    float getTurnDistancePercent();

    @MainThread
    void setLandScapeView(boolean isLandScape);

    @MainThread
    void set3D(boolean is3D);

    @MainThread
    void fullScreen2D(int mode);

    @MainThread
    void switchToRoadType(int roadType);

    /**
     * Deprecated map binding; setDidiMap below takes a DidiMap instead of a MapView.
     */
    @Deprecated
    @MainThread
    void setMapView(MapView map);

    @MainThread
    void setDidiMap(DidiMap didiMap);

    @MainThread
    void setRouteDownloader(RouteDownloader downloader);

    @MainThread
    void setSpecialLightMode(boolean open);

    @MainThread
    void setOnOrderTravel(boolean isOrderTravel);

    /**
     * Accepts a raw byte array as test input. No format is defined at this level.
     */
    @MainThread
    void setTestData(byte[] testData);

    @MainThread
    void setDestinationPosition(LatLng latLngDest);

    @MainThread
    void setWayPoints(List<LatLng> wayPoints);

    /**
     * Stores a NaviOption. Whether the engine copies it or keeps the reference is not defined
     * here, so callers should not assume that later changes to the same object take effect.
     */
    @MainThread
    void setOption(NaviOption option);

    @MainThread
    NaviOption getOption();

    @MainThread
    void setGuideInfo(NaviPoi naviPoi, String t);

    @MainThread
    void updateDefaultPosition(LatLng latLng, float direction);

    @MainThread
    void setStartPosition(GpsLocation gpsLocation);

    @MainThread
    void sendActionToNG(int action);

    @MainThread
    void setTtsListener(TtsListener ttsListener);

    @MainThread
    void chooseOldRoute();

    @MainThread
    void chooseNewRoute();

    @MainThread
    void setGuidelineDest(LatLng latLng);

    @MainThread
    LatLng getCarPosition();

    @MainThread
    void notifyBigShow(boolean isBigShow, float fpsRate);

    @MainThread
    void onDestroy();

    @MainThread
    boolean IsMandatoryLocalNav();

    @MainThread
    boolean isNight();

    @MainThread
    void setKeepTrafficEvent(boolean isKeep);

    @MainThread
    void arriveDestination();

    @MainThread
    boolean isArrivedDestination();

    @MainThread
    void selectMapLine(long routeId);

    @MainThread
    RouteInfo getCurrentRoute();

    String getNaviContext();

    @MainThread
    void highLightAvoidJamMapLine(long routeId);

    /**
     * Four unnamed dip values. The 3D variant below names its parameters left, top, right, bottom,
     * but this overload does not state an order, so match it to the implementation.
     */
    @MainThread
    void setNavigationLineMargin(int dip, int dip2, int dip3, int dip4);

    @MainThread
    void setNavigationLineMargin3DOffset(int dipLeft, int dipTop, int dipRignt, int dipBottom);

    @MainThread
    MatchedRouteInfo getMatchedRouteInfo();

    @MainThread
    void setNavigationRequestStateCallback(NavigationStateCallback callback);

    @MainThread
    boolean calculatePassengerRoute(PassengerRouteParams params);

    @MainThread
    void syncPassengerRoute(long orderId, long mapRouteId, String naviSn);

    @MainThread
    long getNavRouteProperty(long id, int arg);

    @MainThread
    boolean playMannalVoice();

    @MainThread
    long getNaviDestinationId();

    @MainThread
    void hideAvoidJamSelectRouteScene();

    @MainThread
    void setVoiceAssistantState(int state);

    @MainThread
    void clickRouteInPanel(long routeId);

    @MainThread
    void navPushData(int pushKey, String pushValue);

    @MainThread
    void zoomToLeftRoute(List<LatLng> padding, List<MapElement> includes, int routeId);

    @MainThread
    void setElements4FullScreen(List<MapElement> elements);

    @MainThread
    void setElementsInDestBestView(Map<MapElement, Integer> elementMap, boolean bestView);

    @MainThread
    void naviMissionDialogShow(long l);

    @MainThread
    void naviMissionDialogDisMiss();

    /**
     * May return null, so callers must check the result before reading remaining traffic data.
     */
    @MainThread
    @Nullable
    RemainTrafficInfo getRemainTrafficInfo(int index);

    /**
     * These three index-based queries return plain ints. The valid index range is not stated here,
     * and no out-of-range result is defined in this interface.
     */
    @MainThread
    int getRemainingDistance(int index);

    @MainThread
    int getRemainingTime(int index);

    @MainThread
    int getRemainingTrafficLightCnt(int index);

    void setCurRoadNameVisible(boolean visible);

    void setDestinationAOI(DestinationAoi aoi);

    void setMp3PkgDirName(String dirName);

    @MainThread
    void setRealDayNight(boolean isDay);

    @MainThread
    void setDayNight(boolean isDay);

    @MainThread
    List<LatLng> getWayPoints();

    @MainThread
    void setTrafficDataForPush(byte[] data);

    @MainThread
    void setTrafficForPushListener(TrafficPushListener listener);

    @MainThread
    void setQueryMultiRouteLightOrderNav(boolean queryMultiRouteLightOrderNav);

    void setNaviScene(int scene);

    void setAutoSetNaviMode(boolean autoSetNaviMode);

    /**
     * Route search lifecycle: onSearchStart, then either onSearchSuccess with a
     * SearchRouteResultWrapper or onSearchFailed with no details.
     */
    interface SearchRouteCallback {
        void onSearchStart();

        void onSearchSuccess(SearchRouteResultWrapper searchRouteResult);

        void onSearchFailed();
    }

    /**
     * Empty adapter so a caller can override only the outcome it handles.
     */
    class SimpleSearchRouteCallback implements SearchRouteCallback {
        @Override
        public void onSearchStart() {}

        @Override
        public void onSearchSuccess(SearchRouteResultWrapper searchRouteResult) {}

        @Override
        public void onSearchFailed() {}
    }

    /**
     * Reroute events after leaving the route. They cover start, progress, cancel, failure and end,
     * plus three separate deliveries of RouteInfo lists that differ in their extra String or
     * boolean argument.
     */
    interface OffRouteCallback {
        void onRerouteStart();

        void onRerouteEnd();

        void onRerouteProgress(int progress);

        void onRerouteCancel();

        void onRerouteFailed();

        void onRoutesReceived(ArrayList<RouteInfo> routes, String status);

        void onRoutesUpdate(ArrayList<RouteInfo> routes, String traceId);

        void onRoutesReady(ArrayList<RouteInfo> routes, String voice, boolean keepCrEvent);
    }

    /**
     * Empty adapter for OffRouteCallback, so callers override only the reroute stages they need.
     */
    class SimpleOffRouteCallback implements OffRouteCallback {
        @Override
        public void onRerouteStart() {}

        @Override
        public void onRerouteEnd() {}

        @Override
        public void onRerouteProgress(int progress) {}

        @Override
        public void onRerouteCancel() {}

        @Override
        public void onRerouteFailed() {}

        @Override
        public void onRoutesReceived(ArrayList<RouteInfo> routes, String status) {}

        @Override
        public void onRoutesUpdate(ArrayList<RouteInfo> routes, String traceId) {}

        @Override
        public void onRoutesReady(ArrayList<RouteInfo> routes, String voice, boolean keepCrEvent) {}
    }

    /**
     * Plain holder with public mutable fields and no validation. When unset, the ints are 0,
     * inJamSection is false and roadName is null.
     */
    class TrafficInfo {
        public int type;
        public int distance;
        public int time;
        public boolean inJamSection;
        public String roadName;
        @Override
        public String toString() {
            // Lists inJamSection first, not in declaration order. For example, type=2,
            // distance=300, time=60, inJamSection=true and roadName=null produce
            // TrafficInfo{inJamSection=true, type=2, roadName='null', distance=300, time=60},
            // since concatenating a null String yields the text null.
            return "TrafficInfo{" +
                    "inJamSection=" + inJamSection +
                    ", type=" + type +
                    ", roadName='" + roadName + '\'' +
                    ", distance=" + distance +
                    ", time=" + time +
                    '}';
        }
    }

    interface RouteReadyCallback {
        void onRouteReady(Route route);
    }

    /**
     * Empty adapter for RouteReadyCallback.
     */
    class SimpleRouteReadyCallback implements RouteReadyCallback {
        @Override
        public void onRouteReady(Route route) {}
    }

    /**
     * Public mutable fields. routes stays null until assigned, and startIndex and endIndex default
     * to 0. Nothing here checks that the indices fall within the list or that startIndex does not
     * exceed endIndex.
     */
    class Route {
        public String name;
        public ArrayList<RouteInfo> routes;
        public int startIndex;
        public int endIndex;
    }

    List<Integer> getAvoidCircleParams();

    /**
     * Extra input for refreshRoute. index starts at ROUTE_INVALID (-1) rather than 0, so an
     * untouched option never points at ROUTE_MAIN.
     */
    class RefreshOption {
        public int index = ROUTE_INVALID;
        public String name;
    }

    /**
     * Mutable settings holder. Fields are public and also exposed through setter/getter pairs, and
     * every setter is a plain assignment with no validation or change notification.
     */
    class NaviOption {
        public final boolean fixed = false;
        /**
         * Fields without initializers (autoZoom, highSpeed, orderTravel, voiceEnabled, passPoint)
         * start false. multiRoute, dayMode, showCar, showTraffic and showRoad start true.
         */
        public boolean autoZoom;
        public boolean multiRoute = true;
        public boolean dayMode = true;
        public boolean highSpeed;
        public boolean showCar = true;
        public boolean orderTravel;
        public boolean avoidJam = false;
        public boolean showTraffic = true;
        public boolean showRoad = true;
        public boolean voiceEnabled;
        public boolean passPoint;
        /**
         * Numeric defaults: interval 10, speed 10, alertDistance 5000, maxDistance 8000, voiceMode
         * 1. The setters store any int, including zero or negative values, and nothing enforces
         * alertDistance not exceeding maxDistance.
         */
        public int interval = 10;
        public int speed = 10;
        public String mapStyle = "";
        public int alertDistance = 5000;
        public int maxDistance = 8000;
        public int voiceMode = 1;
        /**
         * Null until setCallback is called, so getCallback can return null.
         */
        public NaviController.RouteChangeCallback callback;

        public void setShowRoad(boolean showRoad) {
            this.showRoad = showRoad;
        }

        public void setMultiRoute(boolean multiRoute) {
            this.multiRoute = multiRoute;
        }

        public void setDayMode(boolean dayMode) {
            this.dayMode = dayMode;
        }

        public void setHighSpeed(boolean highSpeed) {
            this.highSpeed = highSpeed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public boolean isHighSpeed() {
            return highSpeed;
        }

        @Deprecated
        public void setLegacyFlag(boolean highSpeed) {

        }

        public boolean isLegacyFlag() {
            return false;
        }

        public int getSpeed() {
            return speed;
        }

        public void setOrderTravel(boolean orderTravel) {
            this.orderTravel = orderTravel;
        }

        public boolean isOrderTravel() {
            return orderTravel;
        }

        public void setAvoidJam(boolean avoidJam) {
            this.avoidJam = avoidJam;
        }

        public boolean isAvoidJam() {
            return avoidJam;
        }

        public boolean isMultiRoute() {
            return multiRoute;
        }

        public boolean isDayMode() {
            return dayMode;
        }

        public void setAutoZoom(boolean autoZoom) {
            this.autoZoom = autoZoom;
        }

        public boolean isAutoZoom() {
            return autoZoom;
        }

        public void setMaxDistance(int distance) {
            this.maxDistance = distance;
        }

        public int getMaxDistance() {
            return maxDistance;
        }

        public void setAlertDistance(int distance) {
            this.alertDistance = distance;
        }

        public int getAlertDistance() {
            return alertDistance;
        }

        public void setVoiceEnabled(boolean bEnabled) {
            this.voiceEnabled = bEnabled;
        }

        public boolean isVoiceEnabled() {
            return voiceEnabled;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public int getInterval() {
            return interval;
        }

        public void setCallback(NaviController.RouteChangeCallback callback) {
            this.callback = callback;
        }

        public NaviController.RouteChangeCallback getCallback() {
            return callback;
        }

        public void setShowCar(boolean show) {
            this.showCar = show;
        }

        public boolean isShowCar() {
            return showCar;
        }

        public void setShowTraffic(boolean show) {
            this.showTraffic = show;
        }

        public boolean isShowTraffic() {
            return showTraffic;
        }

        public void setMapStyle(String mapStyle) {
            this.mapStyle = mapStyle;
        }

        public String getMapStyle() {
            return mapStyle;
        }

        public void setVoiceMode(int voiceMode) {
            this.voiceMode = voiceMode;
        }

        public int getVoiceMode() {
            return voiceMode;
        }

        public void setPassPoint(boolean passPoint) {
            this.passPoint = passPoint;
        }

        public boolean isPassPoint() {
            return passPoint;
        }

        public boolean isShowRoad() {
            return showRoad;
        }
    }

    void rejectChargeRoute();

    void updateRouteAvoidIconState(long id, int type, boolean show);

    void setAccidentDialogState(long id, boolean hide);

    void setTrafficDialogState(long id, boolean show);

    void notifyTrafficDialogShow(long eventId, boolean hide);

    void setTrafficGuideIconState(boolean show);

    /**
     * The doubles and PointF coordinates are passed through unchanged. No unit or range is defined
     * at this level.
     */
    void setTrafficGuideBarn(double width, PointF point1, PointF point2, double weight);

    void zoomAndOverview(List<MapElement> includes, int xPadding, int yPadding, int dis, int arg);

    void doPassPointChangedRequest(List<NavigationNodeDescriptor> naviPoi);

    void setNGVoicePlayMode(int mode);

    void setMJOEnable(boolean screenshot);

    void setNeedIncreasePlayPriority(boolean notSilence);

    /**
     * Long overload of zoomToLeftRoute with eight positional parameters, several of them ints.
     * Keep the order exactly as declared, because swapped ints still compile.
     */
    void zoomToLeftRoute(List<LatLng> excluded, List<MapElement> included, int attachStatus, List<DidiMap.ViewBounds> defaultPadding, int baseMapBounds, int curTrack, int subStatus, int priority);

    void setFullScreenViewBounds(List<DidiMap.ViewBounds> bounds, int xPadding, int yPadding, int dis, int arg);

    /**
     * Both pass-point controls report success as a boolean instead of through a callback.
     */
    @MainThread
    boolean setPassPointNavMode(int mode);

    @MainThread
    boolean forcePassNext();

    void showNewVecEnlargeMap(boolean show);

    void hideNewVecEnlargeMap(boolean show, boolean realShow);

    @MainThread
    String getNGVoiceContent(int status);

    /**
     * Same shape as RouteFlag: source-only, no elements and no value restriction.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NaviHint {

    }

    List<Long> getOptionalNavRouteIds();

    /**
     * Returns a mutable HashMap keyed by Long. Whether the caller may modify it is not defined
     * here.
     */
    HashMap<Long, Long> getOptionalNavRouteProperty(int arg);

    boolean changeBetterRoute();
    /**
     * 开始额外路线搜索
     */
    @MainThread
    void startExtraRouteSearch(String uuid,
                               SearchRouteCallback callback,
                               RouteDownloader downloader,
                               LatLng startPoint,
                               LatLng destPoint,
                               float radius,
                               boolean avoidJam,
                               boolean avoidTollRoad,
                               boolean highSpeed,
                               boolean mixTollRoad,
                               List<LatLng> nodes,
                               int wayPointType,
                               int bookPointType,
                               float sugSpeed, String acq,
                               int dirId,
                               int queryType);

    interface NavigationStateCallback {
        void onStateUpdate(@NonNull NavigationStateWrapper state);

        void onStateStart(@NonNull NavigationStateWrapper state);

        void onStateEnd(@NonNull NavigationStateWrapper state);

        void onStateError(@NonNull NavigationStateWrapper state);
    }
}
