package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import androidx.annotation.Nullable;
import c2.MethodRegistration;
import base.BaseNavigation;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import dialog.DialogManager;
import app.navigation.NavDataInfo2;
import navigation.NavigationApi;
import reporter.NavEventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pattern \w* matches any method name made only of word characters, so this registration
 * covers every such method in the class.
 */
@MethodRegistration(methodModifiers = 1, methodReg = "\\w*")
public class DiDiNavigationV2 extends BaseNavigation implements DiDiNavigationContract.NavigationCallback {

    public static final String TAG = "DiDiNavigationV2";
    /**
     * The two timeouts have different types, long and int. Widen TIMEOUT_SHORT before mixing it
     * with long time values.
     */
    public static final long TIMEOUT_LONG = 12000L;
    public static final int TIMEOUT_SHORT = 9000;
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object. Building
     * it on a thread without a Looper throws, so construct this class on a thread that has one,
     * such as the main thread.
     */
    public Handler handler = new Handler();
    public navdata.NavDataHelper dataHelper = new navdata.NavDataHelper();
    /**
     * Starts true so the first position update is treated as the first one. setFirstUpdate clears
     * it.
     */
    public boolean isAutoZoom2 = true;  //首次更新点
    public boolean flagH = false;
    public long lastUpdateTime2 = 0;
    public int distanceToNextCount = 0;
    public int speedState = 0;
    public boolean isRecalculating = false;
    public boolean avoidJamEnabled = false;
    /**
     * -1 means no error code has been recorded yet.
     */
    public int lastErrorCode = -1;
    public boolean fastNavi = false;
    public boolean isLoading;
    public ArrayList<DiDiNavigationContract.NavigationCallback.NavListener> listeners;
    public boolean isAutoReroute = true;
    public int mapStyle = 3;
    public float zoomLevel;
    public long lastEventTime = 0;
    public boolean isCompassVisible = true;
    public int bridgeParallelRoad;
    public int arrowWidth;
    public int layoutWidth;
    public int layoutHeight;
    public int baseTopLineMargin;
    public int topLineMargin = 0;
    public int lastTopLineMargin;
    public int bottomLineMargin;
    public boolean hasDialogPending = false;
    public String curRoadName = "";
    public TrafficCauseInfo trafficCauseInfo = null;
    public boolean hasEvent = false;
    /**
     * -1 means no event has been seen yet. getLastIndex returns this value unchanged.
     */
    public int lastEvent = -1;
    public List<LatLng> routePoints;
    public String routeId = "";
    public navdata.BigPictureData bigPicture;
    public NavEventReporter mapView;
    public NavSpeedInfo speedInfo;
    public View.OnClickListener clickListener;
    /**
     * May stay null, so callers must check it before iterating.
     */
    @Nullable
    public List<navdata.NavDataItem> navDataItems;
    public List<DidiMap.ViewBounds> boundsList;
    public int boundsLeft;
    public int boundsTop;
    public int boundsRight;
    public int boundsBottom;
    public int boundsPadding;
    public List<DidiMap.ViewBounds> extraBoundsList;
    public int extraBoundsLeft;
    public int extraBoundsTop;
    public int extraBoundsRight;
    public int extraBoundsBottom;
    public int extraBoundsPadding;
    public final int screenWidth;
    public final int screenHeight;
    public boolean hasPendingRoute;
    public boolean isDragging;
    public DialogManager dynamicViewState;
    public DiDiNavigationContract.NavView navView;
    public DiDiNavigationContract.NavigationCallback.EtaEdaCallback etaEdaCallback;
    public DiDiNavigationContract.NavigationCallback.CameraListener cameraListener;
    public DiDiNavigationContract.NavigationCallback.ArrivedListener naviStateListener;
    public DiDiNavigationContract.NavigationCallback.DataListener cameraState;
    public DiDiNavigationContract.NavigationCallback.NavOptionListener navigationInfoListener;
    public DiDiNavigationContract.NavigationCallback.VoiceListener amapUploaderListener;
    public NaviPoi naviPoi;
    public CountDownTimer countDownTimer = null;
    /**
     * -101 is the value before any choice type has been stored. setErrorCode overwrites it.
     */
    public int chooseTypeCode = -101;
    /**
     * This is a String, not an int. getLastErrorCode and setLastErrorCode read and write this
     * field, not lastErrorCode.
     */
    public String averageSpeedCode = "-102";
    public DiDiNavigationV2.RouteSwitchTts routeSwitchTts;
    public boolean isMuted = false;
    /**
     * Auto zoom is on by default. isAutoZoomFlag reads this field, not isAutoZoom2.
     */
    public boolean isAutoZoom = true;  //默认是自动放缩

    /**
     * This is a non-static inner class, so every instance keeps a reference to its enclosing
     * DiDiNavigationV2.
     */
    public class RouteSwitchTts {
        /**
         * 用于存放时间
         */
        public long savedTime;
        /**
         * 存放的是文本消息
         */
        public NavDataInfo2 ttsTextInfo;

        /**
         * 初始化RouteSwitchTts
         */
        public RouteSwitchTts(NavDataInfo2 ttsTextInfo, long savedTime) {
            this.ttsTextInfo = ttsTextInfo;
            this.savedTime = savedTime;
        }

        /**
         * 获取 RouteSwitchOrAvoidJamTts 的字符串
         */
        @Override
        public String toString() {
            // The label printed is RouteSwitchOrAvoidJamTts, not the class name. Match on that
            // text when searching logs.
            return "RouteSwitchOrAvoidJamTts{ttsTextInfo=" + this.ttsTextInfo
                    + ", savedTime=" + this.savedTime + "}";
        }
    }

    /**
     * These static helpers give other classes access to fields and methods of a navigation
     * instance. Each setter returns the value it just assigned, so callers can use the call as an
     * expression. This one writes hasDialogPending.
     */
    public static boolean setNavigating2(
            DiDiNavigationV2 navigation, boolean value) {
        return navigation.hasDialogPending = value;
    }

    /**
     * All the numbered getContextN helpers return the same context field. Any of them can be used.
     */
    public static Context getContext1(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static NaviPoi getDestination(DiDiNavigationV2 navigation) {
        return navigation.naviPoi;
    }

    public static String getRouteId(DiDiNavigationV2 navigation) {
        return navigation.routeId;
    }

    /**
     * Delegates to isNeedEffectOnParallelRoad. It does not read bridgeParallelRoad.
     */
    public static boolean checkParallelRoadEffect(DiDiNavigationV2 navigation) {
        return navigation.isNeedEffectOnParallelRoad();
    }

    /**
     * Returns hasPendingRoute.
     */
    public static boolean isPassPointShown(DiDiNavigationV2 navigation) {
        return navigation.hasPendingRoute;
    }

    public static Context getContext5(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static TrafficCauseInfo setTrafficCauseInfo(DiDiNavigationV2 navigation, TrafficCauseInfo info) {
        return navigation.trafficCauseInfo = info;
    }

    /**
     * Only dismisses the road yaw display. No other field is reset.
     */
    public static void resetState(DiDiNavigationV2 navigation) {
        navigation.dismissRoadYaw();
    }

    public static int getBridgeParallelRoad(DiDiNavigationV2 navigation) {
        return navigation.bridgeParallelRoad;
    }

    public static boolean isCompassVisibleState(DiDiNavigationV2 navigation) {
        return navigation.isCompassVisible;
    }

    public static boolean isAutoRerouteEnabled(DiDiNavigationV2 navigation) {
        return navigation.isAutoReroute;
    }

    public static boolean isRecalculatingState(DiDiNavigationV2 navigation) {
        return navigation.isRecalculating;
    }

    public static int setBridgeParallelRoad(DiDiNavigationV2 navigation, int value) {
        return navigation.bridgeParallelRoad = value;
    }

    public static Context getContext6(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static void updateLastUpdateTime(DiDiNavigationV2 navigation, long time) {
        navigation.setLastUpdateTime(time);
    }

    public static DiDiNavigationContract.NavigationCallback.CameraListener getCameraListener(DiDiNavigationV2 navigation) {
        return navigation.cameraListener;
    }

    public static Context getContext7(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    /**
     * Returns the remaining distance from getRemainDistance.
     */
    public static int getAvoidType(DiDiNavigationV2 navigation) {
        return navigation.getRemainDistance();
    }

    public static int getLastErrorCodeValue(DiDiNavigationV2 navigation) {
        return navigation.lastErrorCode;
    }

    public static NavEventReporter getMapView(DiDiNavigationV2 navigation) {
        return navigation.mapView;
    }

    public static Context getContext8(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    /**
     * Calls quitVoiceAssist with the given value. No progress field is written.
     */
    public static void setProgress(DiDiNavigationV2 navigation,
                                   int value) {
        navigation.quitVoiceAssist(value);
    }

    public static int getBottomPaddingOf(DiDiNavigationV2 navigation) {
        return navigation.getBottomPadding();
    }

    public static int getMapStyle(DiDiNavigationV2 navigation) {
        return navigation.mapStyle;
    }

    public static Context getContext9(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static NavigationApi.NaviCallback getTrafficListener(DiDiNavigationV2 navigation) {
        return navigation.trafficListener;
    }

    public static int getCachedCodeOf(DiDiNavigationV2 navigation) {
        return navigation.getCachedCode();
    }

    public static boolean isAutoZoomFlag(DiDiNavigationV2 navigation) {
        return navigation.isAutoZoom;
    }

    public static Context getContext10(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static Handler getHandler(DiDiNavigationV2 navigation) {
        return navigation.handler;
    }

    public static int getTopLineMargin(DiDiNavigationV2 navigation) {
        return navigation.topLineMargin;
    }

    /**
     * Returns lastEvent, which is -1 until an event has been recorded.
     */
    public static int getLastIndex(DiDiNavigationV2 navigation) {
        return navigation.lastEvent;
    }

    public static Context getContext11(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static Context getContext12(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    /**
     * Result of canShowNavView.
     */
    public static boolean isRouteValid(DiDiNavigationV2 navigation) {
        return navigation.canShowNavView();
    }

    public static int getChooseTypeCode(DiDiNavigationV2 navigation) {
        return navigation.chooseTypeCode;
    }

    public static int getDistanceToNextCount(DiDiNavigationV2 navigation) {
        return navigation.distanceToNextCount;
    }
    
    public static long getLastEventTime(DiDiNavigationV2 navigation) {
        return navigation.lastEventTime;
    }

    /**
     * Reads isAutoZoom2, which holds the first-update flag.
     */
    public static boolean isFirstUpdate(DiDiNavigationV2 navigation) {
        return navigation.isAutoZoom2;
    }

    /**
     * Writes chooseTypeCode. lastErrorCode is left unchanged.
     */
    public static int setErrorCode(DiDiNavigationV2 navigation, int code) {
        return navigation.chooseTypeCode = code;
    }

    /**
     * Stores the value in distanceToNextCount.
     */
    public static int setRemainDistance(DiDiNavigationV2 navigation, int
            remainDistance) {
        return navigation.distanceToNextCount = remainDistance;
    }
    
    public static long setLastEventTime(
            DiDiNavigationV2 navigation, long time) {
        return navigation.lastEventTime = time;
    }

    public static boolean setFirstUpdate(DiDiNavigationV2 navigation,
                                         boolean value) {
        return navigation.isAutoZoom2 = value;
    }

    public static String getLastErrorCode(DiDiNavigationV2 navigation) {
        return navigation.averageSpeedCode;
    }

    /**
     * Reports the string as a navigation event through reportNavEvent. No tag field is stored.
     */
    public static void setTag(DiDiNavigationV2 navigation,
                              String tag) {
        navigation.reportNavEvent(tag);
    }

    /**
     * Passes the arguments to handleRoadYaw unchanged and in the same order.
     */
    public static void updateState(DiDiNavigationV2 navigation, int remainDistance, boolean simulated,
                                   int speed) {
        navigation.handleRoadYaw(remainDistance, simulated, speed);
    }

    public static Context getContext13(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    /**
     * The list is stored by reference with no copy, so later changes the caller makes to it are
     * visible here.
     */
    public static List setRoutePoints(DiDiNavigationV2 navigation,
                                      List points) {
        return navigation.routePoints = points;
    }

    public static String setLastErrorCode(DiDiNavigationV2 navigation, String code) {
        return navigation.averageSpeedCode = code;
    }

    public static boolean setReady(DiDiNavigationV2 navigation,
                                   boolean value) {
        return navigation.isLoading = value;
    }

    public static void notifyDriverYaw(DiDiNavigationV2 navigation, DriverYawReason reason) {
        navigation.onDriverYaw(reason);
    }

    public static Context getContext14(DiDiNavigationV2 navigation)
    {
        return navigation.context;
    }

    /**
     * Returns getAdapterRouteKey, which may differ from the routeId field that getRouteId returns.
     */
    public static String getRouteId2(DiDiNavigationV2 navigation){
        return navigation.getAdapterRouteKey();
    }

    public static DiDiNavigationContract.NavigationCallback.EtaEdaCallback getEtaEdaCallback(
            DiDiNavigationV2 navigation) {
        return navigation.etaEdaCallback;
    }

    public static Context getContext15(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static Context getContext16(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static DiDiNavigationContract.NavigationCallback.DataListener getCameraState(DiDiNavigationV2 navigation) {
        return navigation.cameraState;
    }

    /**
     * Writes hasEvent.
     */
    public static boolean setPaused(DiDiNavigationV2 navigation, boolean value) {
        return navigation.hasEvent = value;
    }

    /**
     * Returns flagH.
     */
    public static boolean isStarted2(DiDiNavigationV2 navigation) {
        return navigation.flagH;
    }

    public static Context getContext2(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static Context getContext3(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static DiDiNavigationContract.NavigationCallback.VoiceListener getVoiceListener(
            DiDiNavigationV2 navigation) {
        return navigation.amapUploaderListener;
    }

    public static DiDiNavigationContract.NavigationCallback.NavOptionListener getNavOptionListener(
            DiDiNavigationV2 navigation) {
        return navigation.navigationInfoListener;
    }

    public static Context getContext17(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    /**
     * Returns isDragging.
     */
    public static boolean isOffRoute(DiDiNavigationV2 navigation) {
        return navigation.isDragging;
    }

    public static int setSpeedState(DiDiNavigationV2 navigation, int value) {
        return navigation.speedState = value;
    }

    public static Context getContext19(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    /**
     * Result of isRoadYawAllowed.
     */
    public static boolean isRouteValid2(DiDiNavigationV2 navigation) {
        return navigation.isRoadYawAllowed();
    }

    public static CountDownTimer getCountDownTimer(DiDiNavigationV2 navigation) {
        return navigation.countDownTimer;
    }

    public static Context getContext4(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static DiDiNavigationContract.NavView getNavView(DiDiNavigationV2 navigation) {
        return navigation.navView;
    }

    public static long getLastUpdateTime(DiDiNavigationV2 navigation) {
        return navigation.lastUpdateTime2;
    }

    public static DialogManager getDialogManager(DiDiNavigationV2 navigation) {
        return navigation.dynamicViewState;
    }

    /**
     * Replaces the stored timer without cancelling the previous one. A timer that is still running
     * keeps firing unless the caller cancels it first.
     */
    public static CountDownTimer setCountDownTimer(DiDiNavigationV2 navigation,
                                                   CountDownTimer timer) {
        return navigation.countDownTimer = timer;
    }

    public static Context getContext18(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static DiDiNavigationV2.RouteSwitchTts getRouteSwitchTts(
            DiDiNavigationV2 navigation) {
        return navigation.routeSwitchTts;
    }

    /**
     * Writes curRoadName. It does not change routeId.
     */
    public static String setRouteId(DiDiNavigationV2 navigation, String value) {
        return navigation.curRoadName = value;
    }

    /**
     * This is the only helper that writes lastUpdateTime2. updateLastUpdateTime goes through
     * setLastUpdateTime instead.
     */
    public static long setLastUpdateTime2(DiDiNavigationV2 navigation, long time) {
        return navigation.lastUpdateTime2 = time;
    }

    public static DiDiNavigationV2.RouteSwitchTts setRouteSwitchTts(
            DiDiNavigationV2 navigation,
            DiDiNavigationV2.RouteSwitchTts tts) {
        return navigation.routeSwitchTts = tts;
    }

    public static DiDiNavigationContract.NavigationCallback.ArrivedListener getRouteListener(DiDiNavigationV2 navigation) {
        return navigation.naviStateListener;
    }

    public static float setZoomLevel(DiDiNavigationV2 navigation, float level) {
        return navigation.zoomLevel = level;
    }

    public static navdata.MapSettingWindowCallBack buildRouteOf(DiDiNavigationV2 navigation,
                                                                NavDataInfo2 navDataInfo) {
        return navigation.buildRoute(navDataInfo);
    }

    /**
     * Returns the live list, not a copy, so changes made through the result affect this instance.
     */
    public static ArrayList getListeners(DiDiNavigationV2 navigation) {
        return navigation.listeners;
    }

    public static NavSpeedInfo getNavSpeedInfo(DiDiNavigationV2 navigation) {
        return navigation.speedInfo;
    }

    /**
     * Returns fastNavi.
     */
    public static boolean isRouteSet(DiDiNavigationV2 navigation) {
        return navigation.fastNavi;
    }

    /**
     * Returns the bigPicture data field.
     */
    public static navdata.BigPictureData getMapController(
            DiDiNavigationV2 navigation) {
        return navigation.bigPicture;
    }
}
