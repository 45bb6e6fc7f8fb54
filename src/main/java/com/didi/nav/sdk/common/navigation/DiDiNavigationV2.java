package com.didi.nav.sdk.common.navigation;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import c2.MethodRegistration;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import app.nav.common.TrafficReportTracker;
import app.nav.common.RouteResultHelper;
import core.NavigationBase;
import map.route.model.RouteItem;
import navdata.BigPictureData;
import model.NavCache;
import navdata.NavEndInfo;
import overlay.RouteOverlay;
import app.navigation.NavDataInfo2;
import app.navigation.RouteInfo;
import navigation.NavigationApi;
import java.util.ArrayList;
import java.util.List;
import android.text.TextUtils;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.nav.sdk.common.R;
import app.nav.common.AppLogger;
import app.nav.common.EventTracker2;
import app.nav.common.ApolloControl;
import app.nav.common.NavToast;
import app.nav.common.RouteTypeHelper;
import engine.RouteSearcher;
import app.navigation.TtsListener;
import navmodel.VoiceMessage;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.didi.hawiinav.core.model.CrossingPicDrawable;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.ParallelRoadInfo;
import app.pelverio.FormatUtils;
import android.content.Context;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import app.nav.common.MarkerDrawer;
import app.nav.common.NavUtils;
import app.nav.common.TurnIconLoader;
import config.NaviConfig;
import dialog.NavStatusManager;
import java.lang.reflect.Modifier;
import navigation.NavigationConstants;

import navigation.NavigationApi;
import c2.MethodTag;
import app.pelverio.SelfDrivingPreferences;
import android.widget.RelativeLayout;
import com.didi.map.sdk.assistant.orange.VoiceOrangeConfig;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import event.VoiceAssistQuitEvent;
import model.MultiRouteEtaInfo;
import org.greenrobot.eventbus.EventBus;
import cache.NavCacheItem;
import app.nav.common.EventTracker2;
import lane.LaneInfo;
import b8.NavEvent;
import iu.CollectionUtils;
import dialog.DialogWindowManager;
import app.navigation.NavDataInfo2;
import app.nav.common.ApolloControl;
import app.nav.common.EventTracker2;
import app.navi.core.RouteParams;
import navroute.NavEndParam;
import org.json.JSONException;
import org.json.JSONObject;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import common.NaviModeTracker;
import navdata.TrafficData;
import overlay.RouteOverlayInfo;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView;
import app.nav.common.EventTracker2;
import traffic.TrafficIcon;
import com.didi.nav.sdk.common.test.NavMockEvent;
import navconfig.NavConfig;
import app.nav.SettingsManager;
import app.nav.common.NavPrefs;
import org.greenrobot.eventbus.Subscribe;
import com.didi.map.outer.model.MapElement;
import com.didi.map.sdk.assistant.ui.WakeScene;
import java.util.Map;
import app.navigation.NavConstants;
import voice.presenter.VoiceViewContract;
import app.assistant2.VoiceAssistCallback;
import z7.VoiceProgressCallback;
import android.graphics.PointF;
import com.didi.map.outer.map.Projection;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import route.RouteConstants;
import map.route.model.RemainTrafficInfo;

@MethodRegistration(methodModifiers = 1, methodReg = "\\w*")
public class DiDiNavigationV2 extends NavigationBase implements DiDiNavigationContract.NavigationCallback {
    public static final int DEFAULT_DELAY_MS = 9000;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_DRAW = 1;
    public static final int MODE_REFRESH = 2;
    public static final long ROUTE_TIMEOUT_MS = 12000L;
    @Nullable
    public List<RouteOverlay> routeOverlays;
    public static final String TAG = "DiDiNavigationV2";
    /**
     * Created on construction, so it binds to the looper of the constructing thread, which must
     * have one.
     */
    public Handler handler = new Handler();
    public NavCache navCache = new NavCache();

    public NavigationAdapter navigationAdapter;
    public Projection map;
    public DiDiNavigationContract.NavigationCallback.FullScreenListener fullScreenListener;
    public DiDiNavigationContract.NavigationCallback.ArrivedListener naviStateListener;
    public DiDiNavigationContract.NavigationCallback.EtaEdaCallback etaEdaCallback;
    public DiDiNavigationContract.NavigationCallback.VoiceListener amapUploaderListener;
    public DiDiNavigationContract.NavigationCallback.ZoomBestParamsGetter routeInfoCallback;
    public DiDiNavigationContract.NavigationCallback.NavigationInfoListener navigationInfoListener;
    public DiDiNavigationContract.NavigationCallback.ParallelRoadListener parallelRoadListener;
    public DiDiNavigationContract.NavigationCallback.CrossingPictureListener crossingPictureListener;
    public DiDiNavigationContract.NavigationCallback.TrafficBubbleListener trafficBubbleListener;
    public DiDiNavigationContract.NavigationCallback.OperationListener operationListener;
    public DiDiNavigationContract.NavigationCallback.NaviTextListener naviTextListener;
    public DiDiNavigationContract.NavigationCallback.TrafficEventListener trafficEventListener;
    public ServerErrorListener mapListener;
    public DiDiNavigationContract.NavigationCallback.DataListener cameraState;
    public DiDiNavigationContract.NavigationCallback.DataRetryListener dataRetryListener;
    public DiDiNavigationContract.NavigationCallback.ValueProvider bottomWindowListener;
    public DiDiNavigationContract.NavigationCallback.RouteRequestListener cameraListener;
    public DiDiNavigationContract.NavigationCallback.ActionCallback closeCallback;
    public DiDiNavigationContract.NavigationCallback.OffRouteListener navPageTtsCallback;
    public DiDiNavigationContract.NavigationCallback.ResultCallback missionStateCallback;
    public DiDiNavigationContract.NavigationCallback.SpeedListener modeListener;
    public View.OnClickListener clickListener;
    public View.OnClickListener clickListener2;
    public RouteSwitchTts routeSwitchTts;
    public NavigationApi.NaviCallback trafficListener;

    /**
     * TTS text of a route switch or jam avoidance, with the time it saves.
     */
    public class RouteSwitchTts {
        public NavDataInfo2 ttsTextInfo;
        public long savedTime;

        public RouteSwitchTts(NavDataInfo2 textInfo, long time) {
            ttsTextInfo = textInfo;
            savedTime = time;
        }

        @Override
        public String toString() {
            return "RouteSwitchOrAvoidJamTts{" +
                    "ttsTextInfo=" + ttsTextInfo +
                    ", savedTime=" + savedTime +
                    '}';
        }
    }

    // Searches navigation routes through the adapter.
    public RouteRequester routeSwitchListener = new RouteRequester() {
        @Override
        public void requestRoute(@NonNull NaviPoi fromPoi,
                                 @NonNull NaviPoi toPoi,
                                 List<DriverRouteParamReq.RouteParam> waypoints,
                                 RouteCallback callback) {
            NavigationAdapter adapter = DiDiNavigationV2.this.navigationAdapter;
            // With no adapter the request is dropped silently: none of the callback's methods run,
            // not even onRouteStart.
            if (adapter == null) return;

            adapter.searchNavigationRoute(
                    fromPoi,
                    toPoi,
                    waypoints,
                    NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV,
                    new NavigationApi.SearchRouteCallback() {
                        @Override
                        public void onSearchStart() {
                            callback.onRouteStart();
                        }

                        @Override
                        public void onSearchSuccess(SearchRouteResultWrapper wrapper) {
                            callback.onRouteSuccess(wrapper);
                        }

                        @Override
                        public void onSearchFailed() {
                            callback.onRouteFailed(RouteResultHelper.getErrorMessage((SearchRouteResultWrapper) null));
                        }
                    }
            );
        }

        @Override
        public void requestRouteWithData(@NonNull NaviPoi fromPoi, @NonNull NaviPoi toPoi, List<DriverRouteParamReq.RouteParam> waypoints, RouteDataCallback callback) {
            requestRoute(fromPoi, toPoi, waypoints, new RouteCallback() {
                @Override
                public void onRouteStart() {
                    callback.onRouteStart();
                }

                @Override
                public void onRouteSuccess(SearchRouteResultWrapper wrapper) {
                    // A success from the search can still become a failure here: if parsing yields
                    // no RouteInfo or the wrapper is null, the caller gets onRouteFailed with the
                    // helper's message instead.
                    RouteInfo info = RouteResultHelper.getFirstRoute(wrapper);
                    if (info != null && wrapper != null) {
                        callback.onRouteSuccess(info, wrapper.getRecommendInfo());
                    } else {
                        String errorMsg = RouteResultHelper.getErrorMessage(wrapper);
                        callback.onRouteFailed(errorMsg);
                    }
                }

                @Override
                public void onRouteFailed(String reason) {
                    callback.onRouteFailed(reason);
                }
            });
        }
    };
    public boolean isAllowVoiceAssist;
    public boolean isAllowTrafficCause = false;
    public int cachedCode;
    public int navStatus;
    public List<RouteItem> driverRouteList;
    public NavTouchToCloseView.TouchListener touchCloseListener;
    public NavigationTrafficResult trafficResult;
    public TrafficCauseInfo trafficCauseInfo = null;
    public List<DidiMap.ViewBounds> boundsCache;
    public ArrayList<DiDiNavigationContract.NavigationCallback.DayNightChangeListener> listeners;
    /**
     * Set once the navigation is torn down; work arriving afterwards can check it.
     */
    public boolean isDestroyed = false;
    public DynamicRouteListener.RouteSimpleInfo currentRouteInfo;
    public boolean enableRouteCache = false;
    /**
     * -1 means no route index has been chosen yet.
     */
    public int routeIndex = -1;
    public boolean avoidJamEnabled = false;
    public int baseTopLineMargin;
    public DiDiNavigationContract.NavigationClickListener.ViewEventListener navigationClickListener;
    public int topLineMargin;
    public int lastTopLineMargin;
    public DynamicRouteListener.RouteSimpleInfo cachedRouteInfo;
    public List<LatLng> routePoints;
    public String businessType = "";
    public String broadcastText = "";
    public String destinationName = "";
    public TrafficReportTracker reportedEvents;
    public boolean fastNavi;
    public int mainSideParallelRoad;
    public int bridgeParallelRoad;
    public boolean isExchangeToLandscape;
    public int fullScreenLeft;
    public int pendingWindowState;
    public float zoomLevel;
    public int currentRouteIndex;
    public boolean isHidden = false;
    public long endTimeMillis;
    public long startTimeMillis;
    public String curRoadName = "";
    public boolean isAutoReroute = true;
    public boolean isAutoZoom = true;
    public List<DidiMap.ViewBounds> boundsList;
    public NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;
    public boolean isFollowing;
    public NavSpeedInfo speedInfo;
    public int bearingAngle;
    public boolean isAllowRefreshRoute = false;
    public int curNavViewType = 1;
    public NaviPoi naviPoi;
    public int boundsBottom;
    public int boundsTop;
    public int boundsLeft;
    public int boundsRight;
    public int cachedBottomMargin;
    public BigPictureData bigPicture;
    public NavEndInfo endBigPicture;
    public int arrowWidth;
    public int arrowHeight;
    public boolean isDragging;
    public boolean isLoading;
    public DynamicRouteListener.TextParam textParam;
    public int dynamicViewMode;
    public boolean isFullAllMode;
    public boolean hasDialogPending;
    public boolean isCompassVisible;
    public DynamicRouteListener dynamicRouteListener;
    public NaviMissionListener missionListener;
    public boolean isCloseTouchDown;
    public int endOffset;
    public ViewGroup dynamicDependenciesView = null;
    public CountDownTimer countDownTimer = null;
    public ViewGroup bottomContainer = null;
    public int lastErrorCode;
    public int displayMode;
    public boolean hasEvent = false;
    public long lastEventTime;
    public long lastUpdateTime = 0L;
    public long lastRefreshTime = 0L;
    public int distanceToNextCount = 0;
    /**
     * -1 means no event has been recorded yet.
     */
    public int lastEvent = -1;
    public DiDiNavigationContract.NavigationClickListener navView;
    public int defaultZoomLevel = 0;
    /**
     * Starts at 3 on every new instance.
     */
    public int retryCount = 3;
    public int cacheBottom;
    /**
     * -1 marks the absence of alternative route info.
     */
    public int alternativeRouteInfo = -1;
    /**
     * -1 means no route switch is waiting to be applied.
     */
    public int pendingRouteIndex = -1;
    public String routeId = "";
    public boolean isBigMode = false;
    public boolean isRecalculating = false;
    public boolean isPaused = false;
    public boolean isMuted = false;
    public boolean isCloseBigOrNot = true;


    public boolean stateFlag;

    public int mode;

    public List<DidiMap.ViewBounds> firstViewBounds;

    public int firstPaddingLeft;

    public int firstPaddingTop;

    public int firstPaddingRight;

    public int firstPaddingBottom;

    public int firstPaddingExtra;

    public List<DidiMap.ViewBounds> secondViewBounds;

    public int secondPaddingLeft;

    public int secondPaddingTop;

    public int secondPaddingRight;

    public int secondPaddingBottom;

    public int secondPaddingExtra;

    public boolean boundsUpdated;

    public DiDiNavigationContract.NavigationCallback.EventListener eventListener;

    public DynamicRouteListener.RouteSimpleInfo firstRouteSimpleInfo;

    public DynamicRouteListener.RouteSimpleInfo secondRouteSimpleInfo;


    public long lastOffRouteTime = 0L;

    public boolean rerouting = false;

    public int firstThreshold;

    public int secondThreshold;



    public RouteSearcher.OffRouteCallback routeSearchCallback = new RouteSearcher.OffRouteCallback() {

        @Override
        public void onRerouteStart() {

        }

        @Override
        public void onRerouteProgress(int j) {
            AppLogger.logInfo("DiDiNavigationV2", "onBeginToSearch "+j);
        }

        @Override
        public void onRoutesReceived(ArrayList<RouteInfo> routes, String code) {

        }

        @Override
        public void onRoutesReady(ArrayList<RouteInfo> routes, String code, boolean b) {
            AppLogger.logInfo("DiDiNavigationV2", "onFinishToSearch " + (routes == null ? "null" : routes.size())
                    + ", " + code + ", " + b);
            // Codes 30000, 30012, 30009 and 31005 count as a server-given reason. For these the
            // method only refreshes the off-route tracking and returns, so no route is handed to
            // the navigation listener and neither onRoutesFound nor onRouteError fires.
            boolean hasServerReason = false;
            if (!TextUtils.isEmpty(code)) {
                switch (code) {
                case "30000":
                    hasServerReason = true;
                    // The flag b decides whether the user is told. When it is false, a
                    // server-reason code is still consumed silently and the method still returns
                    // early.
                    if (b) {
                        String defaultInfo = DiDiNavigationV2.getContext4(DiDiNavigationV2.this).getResources().
                                getString(R.string.nav_off_route_for30000);
                        if (DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                            DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(defaultInfo);
                        }

                        if (DiDiNavigationV2.getDataListener(DiDiNavigationV2.this) != null) {
                            VoiceMessage ttsMessage = new VoiceMessage(defaultInfo);
                            DiDiNavigationV2.getDataListener(DiDiNavigationV2.this).showTtsMessage(ttsMessage);
                        }
                    }
                    break;
                case "30012":
                    hasServerReason = true;
                    if (b) {
                        String defaultInfo = DiDiNavigationV2.getViewContext(DiDiNavigationV2.this).getResources().
                                getString(R.string.nav_off_route_close_failed);
                        if (DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                            DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(defaultInfo);
                        }

                        if (DiDiNavigationV2.getDataListener(DiDiNavigationV2.this) != null) {
                            VoiceMessage ttsMessage = new VoiceMessage(defaultInfo);
                            DiDiNavigationV2.getDataListener(DiDiNavigationV2.this).showTtsMessage(ttsMessage);
                        }
                    }
                    break;
                case "30009":
                case "31005":
                    hasServerReason = true;
                    break;
                default:
                    break;
                }
                if (hasServerReason) {
                    DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this);
                    refreshRouteView();
                    return;
                }
            }


            // This check runs only for codes that are not server reasons, because those have
            // already returned. 31013 ends processing without any message, refresh or listener
            // call.
            if (!TextUtils.isEmpty(code)) {
                if (code.equals("31013")) {
                    AppLogger.logInfo("DiDiNavigationV2","off route code 31013 return");
                    return;
                }else if (code.equals("31012")) {
                    // 31012 is not terminal. After the toast and the route-switch event, execution
                    // falls through to the normal success or failure handling below.
                    AppLogger.logInfo("DiDiNavigationV2","off route code 31012 toast");
                    NavToast.showConfirmShort(DiDiNavigationV2.contextOf(DiDiNavigationV2.this),"您已偏离规划路线");
                    EventTracker2.trackRouteSwitch(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                            DiDiNavigationV2.this.rerouting, DiDiNavigationV2.getRouteId2(DiDiNavigationV2.this));
                }
            }

            // The result is -1 unless the retrograde-tips feature is on and the code is 31010 or
            // 31011. Any other value is a string resource to show in place of the default message.
            int strRes = getErrorStringRes(code);
            // A non-null, non-empty list whose first entry is non-null counts as success. Only the
            // first route is used.
            if (routes != null && routes.size() > 0 && routes.get(0) != null) {
                DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this);
                RouteInfo firstRoute = routes.get(0);
                //Get route success
                if (strRes != -1 && DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(
                            DiDiNavigationV2.contextOf(DiDiNavigationV2.this).getResources().getString(strRes));
                } else if (firstRoute.isOneWay()) {
                    if (DiDiNavigationV2.getDataListener(DiDiNavigationV2.this) != null) {
                        VoiceMessage ttsMessage = new VoiceMessage(firstRoute.getRouteDescription());
                        DiDiNavigationV2.getDataListener(DiDiNavigationV2.this).showTtsMessage(ttsMessage);
                    }
                }
                if (DiDiNavigationV2.getNavigationListener(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.getNavigationListener(DiDiNavigationV2.this).onOffRoute(firstRoute, code);
                }

                // The multi-route card is hidden before the state is reset and the tag is set. All
                // three steps run only on success.
                DiDiNavigationV2.this.hideMultiRouteCard("offRoute", true);

                DiDiNavigationV2.resetState(DiDiNavigationV2.this);


                DiDiNavigationV2.setTag(DiDiNavigationV2.this, "onFinishToSearch");
            } else {
                // On failure, a specific error resource is shown every time it applies. Only the
                // generic failure message is rate-limited below.
                if (strRes != -1 && DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(
                            DiDiNavigationV2.contextOf(DiDiNavigationV2.this).getResources().getString(strRes));
                } else {
                    // The throttle compares wall-clock time with the last report. For example, a
                    // report at 100000 ms blocks the next one until 112000 ms. The stored time is
                    // updated only when b is true and the window has passed.
                    long currentTime = System.currentTimeMillis();
                    // Report the failure at most once every 12 seconds.
                    if (b && currentTime - DiDiNavigationV2.getLastUpdateTime(DiDiNavigationV2.this) >= 12 * 1000){
                        DiDiNavigationV2.setLastUpdateTime2(DiDiNavigationV2.this, currentTime);
                        if (DiDiNavigationV2.getDataListener(DiDiNavigationV2.this) != null) {
                            VoiceMessage ttsMessage = new VoiceMessage(DiDiNavigationV2.contextOf(DiDiNavigationV2.this)
                                    .getResources().getString(R.string.nav_off_route_failed));
                            DiDiNavigationV2.getDataListener(DiDiNavigationV2.this).showTtsMessage(ttsMessage);
                        }
                        if (DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                            DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(
                                    DiDiNavigationV2.contextOf(DiDiNavigationV2.this).getResources()
                                            .getString(R.string.nav_off_route_failed_later));
                        }
                    }
                }
                // On failure the route view is always refreshed and onRouteError is always
                // reported, whether or not a message was shown.
                refreshRouteView();

                if (DiDiNavigationV2.getNavigationListener(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.getNavigationListener(DiDiNavigationV2.this).onOffRouteText(code);
                }
            }
        }

        @Override
        public void onRerouteFailed() {

        }

        @Override
        public void onRerouteEnd() {
            // This refresh records either the off-route state or recovery, depending on
            // isOffRouteNow at the moment the reroute ends.
            refreshRouteView();
        }

        @Override
        public void onRerouteTimeout() {
            DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this);

            long currentTime = System.currentTimeMillis();

            // This throttle uses its own 12-second timestamp, separate from the failure-message
            // one. The timeout log is therefore also throttled.
            if (currentTime - DiDiNavigationV2.getLastEventTime(DiDiNavigationV2.this) >=12 * 1000) {
                DiDiNavigationV2.setLastEventTime(DiDiNavigationV2.this, currentTime);
                // The network-failure message is shown only when the current view is at the bottom
                // and a navigation view exists. The timestamp is updated even when neither holds,
                // so a suppressed message still starts the 12-second window.
                if (DiDiNavigationV2.isCurrentBottom(DiDiNavigationV2.this)
                        && DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(
                            DiDiNavigationV2.contextOf(DiDiNavigationV2.this).getResources()
                                    .getString(R.string.nav_off_route_failed_net));
                }
                AppLogger.logInfo("DiDiNavigationV2", " onOffRouteRequestTimeOut");
            }
        }

        @Override
        public void onPassengerSyncFinished(ArrayList<RouteInfo> routes, String code) {
            AppLogger.logInfo("DiDiNavigationV2", " onFinishPassengerSyncRoud:" + code);

            if (DiDiNavigationV2.isCurrentBottom(DiDiNavigationV2.this)
                    && DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                // Only code "0" produces the passenger-sync message. Every other code is logged
                // and otherwise ignored.
                if ("0".equals(code)) {
                    DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(
                            DiDiNavigationV2.contextOf(DiDiNavigationV2.this).getResources()
                                    .getString(R.string.nav_off_route_by_passenger));
                }
            }
        }

        // This does not redraw any view. It only reports either the off-route state or route
        // recovery to the event tracker.
        public final void refreshRouteView() {
            if (DiDiNavigationV2.this.rerouting) {
                EventTracker2.trackOffRouteState(
                        DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.getDialogContext(DiDiNavigationV2.this));
            } else {
                EventTracker2.trackRouteRecovered(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this));
            }
        }

        public final int getErrorStringRes(String errorCode) {
            int strRes = -1;
            if (ApolloControl.isYawRetrogradeTipsEnabled()) {
                if (!TextUtils.isEmpty(errorCode)) {
                    // Both checks run on the same code. If both matched, the later one would win,
                    // but a single code cannot equal both values.
                    if (errorCode.equalsIgnoreCase("31010")) {
                        strRes = R.string.nav_roadyaw_toast_one_way_yaw;//逆行
                    }
                    if (errorCode.equalsIgnoreCase("31011")) {
                        strRes = R.string.nav_roadyaw_toast_one_way_road_onroad_error;
                    }
                }
            }
            return strRes;
        }
    };


    public TtsListener ttsCallback = new TtsListener() {
        @Override
        public void onStart() {
            AppLogger.logInfo("DiDiNavigationV2", " initTts");
        }

        @Override
        public void onData(NavDataInfo2 ttsTextInfo) {

            if (ttsTextInfo == null) {
                return;
            }
            // Speech synthesis is requested before the off-route gate below. The voice listener
            // therefore hears every non-null broadcast, even when the data listener receives none.
            if (DiDiNavigationV2.getVoiceListener(DiDiNavigationV2.this) != null) { //语音合成
                DiDiNavigationV2.getVoiceListener(DiDiNavigationV2.this).speakTts(ttsTextInfo);
            }
            AppLogger.logInfo("DiDiNavigationV2", "textToSpeech  ttsInfo.text:" +
                    ttsTextInfo.text + "ttsInfo.type:" + ttsTextInfo.type
                    + ",isNavVoiceOpen:" + DiDiNavigationV2.isOffRoute(DiDiNavigationV2.this)
                    + " subType=" + ttsTextInfo.count);

            // The data listener receives a broadcast only when isOffRoute is true. The same gate
            // applies to onTtsStop, so start and stop events stay paired for that listener.
            if (DiDiNavigationV2.isOffRoute(DiDiNavigationV2.this)
                    && DiDiNavigationV2.getDataListener(DiDiNavigationV2.this) != null) {
                boolean routeSwitchOrAvoidJam = RouteTypeHelper.isSupportedType(ttsTextInfo);
                if (DiDiNavigationV2.isRouteValid2(DiDiNavigationV2.this) && routeSwitchOrAvoidJam) {
                    boolean wakingUp = VoiceManager.getInstance().isWatchingWakeupWord();
                    boolean isVoiceAssistAllowed =  DiDiNavigationV2.getDialogManager(DiDiNavigationV2.this)
                            .canShowVoiceAssist();
                    AppLogger.logInfo("DiDiNavigationV2", "textToSpeech watchingWakeupWord="+wakingUp +
                            " allowVoiceAssist=" + isVoiceAssistAllowed);
                    boolean allowVoiceAssist = isVoiceAssistAllowed;
                    // A route-switch or avoid-jam broadcast is deferred only when three things
                    // hold: voice assist is allowed, the wake-up word is being watched, and the
                    // type has a name. The info is stored with its time and is not forwarded here.
                    if ( allowVoiceAssist && wakingUp
                            && !TextUtils.isEmpty(RouteTypeHelper.getTypeName(ttsTextInfo))) {
                        // Hold the broadcast back while the voice assistant listens for its wake-up word.
                        DiDiNavigationV2.setRouteSwitchTts(DiDiNavigationV2.this, new RouteSwitchTts(ttsTextInfo,
                                System.currentTimeMillis()));
                        AppLogger.logInfo("DiDiNavigationV2","mRouteSwitchOrAvoidJamTts="
                                + DiDiNavigationV2.getRouteSwitchTts(DiDiNavigationV2.this));
                        return;
                    }
                }
                // This is reached for every other case, including route-switch broadcasts that
                // have an empty type name or arrive while the route is not valid.
                VoiceMessage ttsMessage = DiDiNavigationV2.buildRouteOf(DiDiNavigationV2.this, ttsTextInfo);
                DiDiNavigationV2.getDataListener(DiDiNavigationV2.this).showTtsMessage(ttsMessage);
            }
        }

        @Override
        public void onText(String text) {
            if (DiDiNavigationV2.isOffRoute(DiDiNavigationV2.this)
                    && DiDiNavigationV2.getDataListener(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.getDataListener(DiDiNavigationV2.this).onTtsStop(text);
            }
        }

    };

    public boolean isTurnVisible;

    public List<navevent.TrafficEvent> trafficEvents;

    public boolean isLaneVisible;

    public float carSpeed;

    public boolean isDashBoardVisible;


    public boolean isTrafficVisible;

    public boolean isDestinationPanelVisible;

    public DiDiNavigationContract.NavigationCallback.RouteCallback routeCallback;

    public boolean isEtaPanelVisible;

    public DiDiNavigationContract.NavigationCallback.StatusCallback statusCallback;

    public DiDiNavigationContract.NavigationCallback.ViewCallback viewCallback;

    public int offsetX;

    public DiDiNavigationContract.NavigationCallback.EtaCallback etaCallback;

    public int offsetY;

    public View.OnClickListener backClickListener;

    public int mainSideRoadState;

    public int bridgeRoadState;

    public DiDiNavigationContract.NavigationClickListener.ViewEventListener navViewListener;

    public int enlargeType;

    public List<DidiMap.ViewBounds> viewBounds;

    public int gpsType;

    public ArrayList<DiDiNavigationContract.NavigationCallback.ModeSwitchListener> modeSwitchListeners;

    public int routeType;


    public DiDiNavigationContract.NavigationCallback.ArriveCallback arriveCallback;

    public boolean isRouteAdded = false;

    public boolean isNavigationStarted = false;

    public String lastTargetLog = "";

    public String packageName = "";

    public String activityName = "";

    public String roadNames = "";

    public boolean isAudioDropout = false;

    public int appNameType = -1;

    public boolean isBigPictureShowing = false;

    public int lastCount = 0;

    public int currRouteId = -1;

    public int routeUpdateType = 0;

    public boolean isGpsGood = true;

    public int mapMode = 3;

    public boolean isParkHintShowing = false;

    public int requestType = 1;

    public boolean isPostStatus = true;

    public boolean isQuanoTorHintShowing = false;
    public String quanoTorTitle = "";



    public final int defaultTop;

    public final int laneTop;

    public final int landscapeTop;



    public NaviMissionListener naviMissionListener = new NaviMissionListener() {
        @Override
        public void needHideMission() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "needHideMission call back");
            if (DiDiNavigationV2.missionListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.missionListenerOf(DiDiNavigationV2.this).needHideMission();
            }
        }

        @Override
        public void needShowMission(NaviMissionListener.NaviMissionInfo info) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "needShowMission naviMissionInfo:" + info);
            // The mission is forwarded only when the dialog manager allows it and the mission
            // window check passes. Every other case is reported as blocked with the mission id, or
            // with an empty string when info is null.
            if (DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).canShowMissionWindow()
                    && DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isMissionWindowShowing()) {
                if (DiDiNavigationV2.missionListenerOf(DiDiNavigationV2.this) != null) {
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "needShowMission to out");
                    DiDiNavigationV2.missionListenerOf(DiDiNavigationV2.this).needShowMission(info);
                    DiDiNavigationV2.setTag(DiDiNavigationV2.this, "needShowMission");
                }
                return;
            }
            app.nav.common.EventTracker2.reportMissionBlocked(DiDiNavigationV2.missionRouteIdOf(DiDiNavigationV2.this),
                    info != null ? String.valueOf(info.missionId) : "", true, "other");
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "needShowMission but return !");
        }
    };

    public StringBuilder distanceLog = new StringBuilder();

    /**
     * The starting values are sentinels that no real formatted distance or minute count matches.
     * This makes the first update always reach the view.
     */
    public String lastNextEventText = "-103";

    public StringBuilder speedLog = new StringBuilder();

    public int lastFinalTime = -101;

    public String lastDistanceText = "-102";

    public navengine.NaviCallbacks.Listener naviEventListener = new navengine.NaviCallbacks.Adapter() {
        @Override
        public void onExitSelectRouteScene(int reason) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onExitSelectRouteScene: reason = " + reason);
            // Only an active route-choice dialog is exited. Full navigation also restores the
            // default bottom and the full layout, and in landscape it resets the map first.
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null
                    && DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isMultiRouteShow()) {
                DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).setInnerWindowDismiss(DialogWindowManager.MULTI_ROUTE_TYPE);
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setRouteChooseInfo(null);
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setRouteChooseTips(null);
                if (DiDiNavigationV2.this.isInFullNav()) {
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onRouteChoosed, isInFullNav currentBottom:"
                            + DiDiNavigationV2.currentBottomOf(DiDiNavigationV2.this) + ", defaultBottom:"
                            + DiDiNavigationV2.defaultBottomOf(DiDiNavigationV2.this));
                    if (DiDiNavigationV2.this.isLandscape()) {
                        DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).resetMapView();
                    }
                    DiDiNavigationV2 self = DiDiNavigationV2.this;
                    DiDiNavigationV2.setCurrentBottom(self,
                            DiDiNavigationV2.defaultBottomOf(self));
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .exitRouteChoose();
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).restoreFullNav();
                    DiDiNavigationV2.this.updateBottomMode(2);
                } else {
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onRouteChoosed, in lightnavi");
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .exitRouteChoose();
                }
            }
        }

        @Override
        public void onParallelRoad(ParallelRoadInfo info) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setParallelRoadInfo(info);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2 self = DiDiNavigationV2.this;
                if (self.navigationAdapter != null && self.isInFullNav()
                        && info != null) {
                    boolean show = info.isShow();
                    boolean needEffect = DiDiNavigationV2.needEffectOf(DiDiNavigationV2.this);
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onParallelRoad, " + info.toString() + ",isNeedEffect:" + needEffect + ", isCarpool:"
                            + DiDiNavigationV2.isCarpoolOf(DiDiNavigationV2.this));
                    int roadType = info.getRoadType();
                    boolean noEffect = false;
                    boolean withEffect = true;
                    // Road type 1 and 2 drive the main/side road state, using 1 and 2 as the shown
                    // values. Types 3 and 4 drive the bridge state in the same way. Hiding resets
                    // either state to 0, and any other road type changes no state.
                    if (roadType != 1) {
                        if (roadType != 2) {
                            if (roadType != 3) {
                                if (roadType == 4) {
                                    if (show) {
                                        DiDiNavigationV2.setBridgeRoadState(DiDiNavigationV2.this, 2);
                                    } else {
                                        DiDiNavigationV2.setBridgeRoadState(DiDiNavigationV2.this, 0);
                                    }
                                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                                            .showBridgeRoad(show, 2, needEffect);
                                }
                            } else {
                                if (show) {
                                    DiDiNavigationV2.setBridgeRoadState(DiDiNavigationV2.this, 1);
                                } else {
                                    DiDiNavigationV2.setBridgeRoadState(DiDiNavigationV2.this, 0);
                                }
                                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                                        .showBridgeRoad(show, 1, needEffect);
                            }
                        } else {
                            if (show) {
                                DiDiNavigationV2.setMainSideRoadState(DiDiNavigationV2.this, 2);
                            } else {
                                DiDiNavigationV2.setMainSideRoadState(DiDiNavigationV2.this, 0);
                            }
                            app.nav.common.EventTracker2.reportParallelRoadShow(DiDiNavigationV2.sideRoadShowRecordOf(DiDiNavigationV2.this),
                                    show, DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                                    DiDiNavigationV2.this.getLinkId(), false,
                                    DiDiNavigationV2.isCarpoolOf(DiDiNavigationV2.this),
                                    DiDiNavigationV2.naviModeOf(DiDiNavigationV2.this) == 1 ? 1 : 2,
                                    navbase.NavRuntime.getInstance().getSceneType());
                            app.nav.common.EventTracker2.reportParallelRoadEffect(DiDiNavigationV2.sideRoadEffectRecordOf(DiDiNavigationV2.this),
                                    !show || !needEffect ? false : withEffect,
                                    DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                                    DiDiNavigationV2.this.getLinkId(), false);
                            DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                                    .showMainSideRoad(show, 2, needEffect);
                        }
                    } else {
                        if (show) {
                            DiDiNavigationV2.setMainSideRoadState(DiDiNavigationV2.this, 1);
                        } else {
                            DiDiNavigationV2.setMainSideRoadState(DiDiNavigationV2.this, 0);
                        }
                        app.nav.common.EventTracker2.reportParallelRoadShow(DiDiNavigationV2.mainRoadShowRecordOf(DiDiNavigationV2.this),
                                show, DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                                DiDiNavigationV2.this.getLinkId(), true,
                                DiDiNavigationV2.isCarpoolOf(DiDiNavigationV2.this),
                                DiDiNavigationV2.naviModeOf(DiDiNavigationV2.this) == 1 ? 1 : 2,
                                navbase.NavRuntime.getInstance().getSceneType());
                        app.nav.common.EventTracker2.reportParallelRoadEffect(DiDiNavigationV2.mainRoadEffectRecordOf(DiDiNavigationV2.this),
                                show && needEffect ? true : noEffect, DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                                DiDiNavigationV2.this.getLinkId(), true);
                        DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showMainSideRoad(show, 1, needEffect);
                    }
                    if (DiDiNavigationV2.parallelRoadListenerOf(DiDiNavigationV2.this) != null) {
                        DiDiNavigationV2.parallelRoadListenerOf(DiDiNavigationV2.this)
                                .onParallelRoadChanged(show, info.getRoadType());
                    }
                }
            }
        }

        @Override
        public void onRouteChanged(String routeId, List<navengine.NaviRoute> routes, int reason) {
            super.onRouteChanged(routeId, routes, reason);
            if (DiDiNavigationV2.this.navigationAdapter == null) {
                app.nav.common.AppLogger.logError("DiDiNavigationV2",
                        "onRouteChanged navigation is null, routeId=" + routeId + " reason=" + reason);
                return;
            }
            // Each new overlay copies eta, distance and toll from the overlay cached for the same
            // route id. This assumes the adapter already has an overlay for every route that is
            // passed in.
            if (!util.CollectionUtils.isEmpty(routes)) {
                List routeItems = new ArrayList<>();
                for (navengine.NaviRoute route : routes) {
                    RouteOverlay cachedOverlay = DiDiNavigationV2.this.navigationAdapter.getRouteOverlay(route.getRouteId());
                    RouteOverlay overlay = new RouteOverlay(route.getRouteId(),
                            route.getRouteTag(), route.getRouteName());
                    // cachedOverlay is dereferenced with no null check, so a route the adapter
                    // does not know yet would fail at this point.
                    overlay.eta = cachedOverlay.eta;
                    overlay.distance = cachedOverlay.distance;
                    overlay.tollFee = cachedOverlay.tollFee;
                    routeItems.add(overlay);
                }
                DiDiNavigationV2.setRouteOverlays(DiDiNavigationV2.this, routeItems);
                if (DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this) != null
                        && DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isMultiRouteShow()) {
                    DiDiNavigationV2.this.showMultiRouteCard("onRouteChanged");
                }
            } else {
                app.nav.common.AppLogger.logError("DiDiNavigationV2",
                        "onRouteChanged allRoutes is null or empty, routeId=" + routeId + " reason=" + reason);
            }
        }

        @Override
        public void onRouteChangeNaviInner(navengine.NaviRoute route) {
            if (DiDiNavigationV2.routeChangeListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.routeChangeListenerOf(DiDiNavigationV2.this).onRouteChangeNaviInner(route);
            }
            DiDiNavigationV2.this.handleRouteChange(route, "onRouteChangeNaviInner");
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).refreshRoute();
            }
        }

        @Override
        public void onRouteSelected(String value) {}

        @Override
        public void onRoutePointUpdate(long value, int first, int second) {}

        @Override
        public void onAccidentBubbleShow(navevent.TrafficEvent event) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onAccidentBubbleShow:" + event);
            if (event != null) {
                boolean empty = TextUtils.isEmpty(event.getVideoUrl());
                int otherServiceType = 2;
                int mediaType;
                // The media type is 2 when there is a video, 1 when there is only an image, and 0
                // when there is neither. A video takes precedence over an image.
                if (empty) {
                    if (TextUtils.isEmpty(event.getImageUrl())) {
                        mediaType = 0;
                    } else {
                        mediaType = 1;
                    }
                } else {
                    mediaType = 2;
                }
                int bubbleType = event.getBubbleType();
                int fullNavScene = 3;
                // Bubble type 0 is reported as an accident and type 1 as a jam; other types are
                // not reported. The scene is 3 in full navigation and 4 otherwise.
                if (bubbleType == 0) {
                    app.nav.common.EventTracker2.reportAccidentBubbleShow(DiDiNavigationV2.serviceTypeOf(DiDiNavigationV2.this) == 0 ? 1
                            : otherServiceType, !DiDiNavigationV2.this.isInFullNav() ? 4 : fullNavScene,
                            event.getEventId(),
                            event.getEventType(), DiDiNavigationV2.this.getOrderId(), mediaType);
                } else if (event.getBubbleType() == 1) {
                    app.nav.common.EventTracker2.reportJamBubbleShow(DiDiNavigationV2.serviceTypeOf(DiDiNavigationV2.this) == 0 ? 1
                            : otherServiceType, !DiDiNavigationV2.this.isInFullNav() ? 4 : fullNavScene,
                            event.getEventId(),
                            event.getEventType(), DiDiNavigationV2.this.getOrderId(),
                            event.getExtraInfo(), mediaType);
                }
            }
        }

        @Override
        @MethodTag
        public void onSetRemainCount(int count) {
            DiDiNavigationV2 self = DiDiNavigationV2.this;
            // The engine's count is replaced by the adapter's count to the next point when the
            // adapter is configured to supply it.
            if (self.navigationAdapter != null && DiDiNavigationV2.useAdapterRemainCountOf(self)) {
                DiDiNavigationV2 outer = DiDiNavigationV2.this;
                count = outer.navigationAdapter.getRemainCount(DiDiNavigationV2.nextPointIndexOf(outer));
            }
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setRemainCount(count);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setRemainCount(count);
            }
        }

        @Override
        public void onGpsSignalChange(int gpsType) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onGpsSignalChange-gpsType:" + gpsType);
            boolean gpsGood = true;
            // Only gpsType 1 counts as good signal; every other value, including unknown ones, is
            // treated as bad.
            if (gpsType != 1) {
                gpsGood = false;
            }
            DiDiNavigationV2.setGpsGood(DiDiNavigationV2.this, gpsGood);
            DiDiNavigationV2.setGpsType(DiDiNavigationV2.this, gpsType);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setGpsGood(gpsGood);
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .setGpsType(gpsType);
            }
            if (DiDiNavigationV2.parallelRoadListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.parallelRoadListenerOf(DiDiNavigationV2.this).onGpsSignalChanged(gpsGood);
            }
        }

        @Override
        public void onTrafficEventListChanged(List<navevent.TrafficEvent> events) {
            DiDiNavigationV2.setTrafficEvents(DiDiNavigationV2.this, events);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) == null) {
                return;
            }
            com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView roadConditionView = DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                    .getRoadConditionView();
            if (roadConditionView != null) {
                roadConditionView.setTrafficEvents(events, "onTrafficEventListChanged");
            }
        }

        @Override
        public void onCarPositionChanged(int index, double value, float speed) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) == null) {
                return;
            }
            DiDiNavigationV2.setCarSpeed(DiDiNavigationV2.this, speed);
            DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                    .updateCarPosition(index, (int) value, speed);
        }

        @Override
        public int getDialogState() {
            // The checks run in priority order: a passway dialog returns 0, a setting window
            // returns 3, full-all mode returns 4, then a map state that is not ready returns 2, 1
            // or 0. Only when none of these apply does it return 10000, meaning no conflict.
            // Reordering these checks changes which code wins when several apply at once.
            if (DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isPasswayDialogShow()) {
                app.nav.common.AppLogger.logError("DiDiNavigationV2",
                        "OnDynamicRouteFound isPasswayDialogShow is true, return");
                if (app.nav.common.ApolloControl.isUsePoiIdEnabled()
                        && DiDiNavigationV2.contextOf(DiDiNavigationV2.this) != null) {
                    NavToast.showConfirmShort(DiDiNavigationV2.contextOf(DiDiNavigationV2.this),
                            "Conflict state 0");
                }
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        new StringBuilder().append("getDialogState, ").append(0).toString());
                return 0;
            }
            if (DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isSettingOrOneKeyReportWindowShowing()) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "OnDynamicRouteFound butback cause isSettingOrOneKeyReportWindowShowing");
                if (app.nav.common.ApolloControl.isUsePoiIdEnabled()
                        && DiDiNavigationV2.contextOf(DiDiNavigationV2.this) != null) {
                    NavToast.showConfirmShort(DiDiNavigationV2.contextOf(DiDiNavigationV2.this),
                            "Conflict state 3");
                }
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        new StringBuilder().append("getDialogState, ").append(3).toString());
                return 3;
            }
            if (DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this)) {
                if (app.nav.common.ApolloControl.isUsePoiIdEnabled()
                        && DiDiNavigationV2.contextOf(DiDiNavigationV2.this) != null) {
                    NavToast.showConfirmShort(DiDiNavigationV2.contextOf(DiDiNavigationV2.this),
                            "Conflict state 4");
                }
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        new StringBuilder().append("getDialogState, ").append(4).toString());
                return 4;
            }
            if (!DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateZero()) {
                if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateOne()) {
                    if (app.nav.common.ApolloControl.isUsePoiIdEnabled()
                            && DiDiNavigationV2.contextOf(DiDiNavigationV2.this) != null) {
                        NavToast.showConfirmShort(DiDiNavigationV2.contextOf(DiDiNavigationV2.this),
                                "Conflict state 2");
                    }
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            new StringBuilder().append("getDialogState, ").append(2).toString());
                    return 2;
                }
                if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateTwo()) {
                    if (app.nav.common.ApolloControl.isUsePoiIdEnabled()
                            && DiDiNavigationV2.contextOf(DiDiNavigationV2.this) != null) {
                        NavToast.showConfirmShort(DiDiNavigationV2.contextOf(DiDiNavigationV2.this),
                                "Conflict state 1");
                    }
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            new StringBuilder().append("getDialogState, ").append(1).toString());
                    return 1;
                }
                if (app.nav.common.ApolloControl.isUsePoiIdEnabled()
                        && DiDiNavigationV2.contextOf(DiDiNavigationV2.this) != null) {
                    NavToast.showConfirmShort(DiDiNavigationV2.contextOf(DiDiNavigationV2.this),
                            "Conflict state 0");
                }
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        new StringBuilder().append("getDialogState, ").append(0).toString());
                return 0;
            }
            if (app.nav.common.ApolloControl.isUsePoiIdEnabled()
                    && DiDiNavigationV2.contextOf(DiDiNavigationV2.this) != null) {
                NavToast.showConfirmShort(DiDiNavigationV2.contextOf(DiDiNavigationV2.this),
                        "No Conflict state 10000");
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    new StringBuilder().append("getDialogState, ").append(10000).toString());
            return 10000;
        }

        @Override
        public void onHideQuanoTorHint() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onHideQuanoTorHint");
            if (DiDiNavigationV2.isQuanoTorHintShowingOf(DiDiNavigationV2.this)) {
                DiDiNavigationV2.setQuanoTorHintShowing(DiDiNavigationV2.this, false);
                if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).hideQuanoTorHint();
                }
                if (DiDiNavigationV2.this.isInFullNav()) {
                    app.nav.common.EventTracker2.reportQuanoTorHintHide(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                            DiDiNavigationV2.this.getLinkId(),
                            DiDiNavigationV2.naviModeOf(DiDiNavigationV2.this),
                            DiDiNavigationV2.quanoTorTitleOf(DiDiNavigationV2.this), "turn");
                    DiDiNavigationV2.setQuanoTorTitle(DiDiNavigationV2.this, "");
                }
            }
        }

        @Override
        public void onShowQuanoTorHint(String title, String subTitle) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onShowQuanoTorHint title:" + title + " subTitle:" + subTitle);
            DiDiNavigationV2.setQuanoTorHintShowing(DiDiNavigationV2.this, true);
            DiDiNavigationV2.setQuanoTorTitle(DiDiNavigationV2.this, title);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showQuanoTorHint(title, subTitle);
            }
            if (DiDiNavigationV2.this.isInFullNav()) {
                app.nav.common.EventTracker2.reportQuanoTorHintShow(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.this.getLinkId(),
                        DiDiNavigationV2.quanoTorTitleOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.naviModeOf(DiDiNavigationV2.this));
            }
        }

        @Override
        public void onShowTips(String tips) {
            DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showTips(tips);
        }

        @Override
        public void onParallelRoadYaw(ParallelRoadInfo info) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onParallelRoadYaw:" + info + ", isCarpool:"
                    + DiDiNavigationV2.isCarpoolOf(DiDiNavigationV2.this));
            if (info != null && DiDiNavigationV2.this.isInFullNav()
                    && !DiDiNavigationV2.isCarpoolOf(DiDiNavigationV2.this)) {
                // Road types 3 and 6 take the first yaw branch, and 4 and 7 take the second.
                // Carpool trips and trips outside full navigation are ignored.
                if (info.getRoadType() != 3 && info.getRoadType() != 6) {
                    if (info.getRoadType() == 4 || info.getRoadType() == 7) {
                        DiDiNavigationV2.handleParallelRoadYaw(DiDiNavigationV2.this, info.getConfidence(), false,
                                info.getMainSideYawType());
                    }
                } else {
                    DiDiNavigationV2.handleParallelRoadYaw(DiDiNavigationV2.this, info.getConfidence(), true,
                            info.getMainSideYawType());
                }
            }
        }

        @Override
        public void onContinueTurnDirection(long index, String name) {
            String historyLog = "onContinueTurnDirection, index:" + index + ", name:" + name;
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2 self = DiDiNavigationV2.this;
                if (self.navigationAdapter != null && DiDiNavigationV2.turnIconLoaderOf(self) != null) {
                    DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setTurnIndex(index);
                    DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setTurnName(name);
                    // An index of -1 clears the turn icon and hides it. Note that the status
                    // holder has already stored -1 before this check.
                    if (index == -1L) {
                        app.nav.common.AppLogger.logInfo("DiDiNavigationV2", historyLog + ", do hide");
                        DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                                .setTurnIcon(null, null, null);
                        DiDiNavigationV2.setTurnVisible(DiDiNavigationV2.this, false);
                        return;
                    }
                    int iconIndex = (int) index;
                    String turnIconKey = String.valueOf(iconIndex);
                    // Turn codes 60, 61 and 62 all share the end icon key, so any new arrival code
                    // must be added here and in onTurnDirection as well.
                    if (iconIndex == 60 || iconIndex == 61 || iconIndex == 62) {
                        turnIconKey = "nav_icon_end";
                    }
                    String keyLog = historyLog + ", key:" + turnIconKey;
                    Bitmap bitmap = DiDiNavigationV2.turnIconLoaderOf(DiDiNavigationV2.this)
                            .getLargeTurnIcon(turnIconKey);
                    String bitmapLog = keyLog + ", bitmap:" + bitmap;
                    String directionText = DiDiNavigationV2.contextOf(DiDiNavigationV2.this).getResources()
                            .getString(R.string.nav_in_string);
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            bitmapLog + ", directionText:" + directionText);
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setTurnIcon(bitmap, name, directionText);
                    DiDiNavigationV2.setTurnVisible(DiDiNavigationV2.this, true);
                    return;
                }
            }
            app.nav.common.AppLogger.logError("DiDiNavigationV2",
                    historyLog + ", navView == null || navigation == null || turnIcon == null, return");
        }

        @Override
        public void onModeSwitch(boolean enabled) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setModeSwitch(enabled);
            }
            if (DiDiNavigationV2.modeSwitchListenersOf(DiDiNavigationV2.this) != null) {
                for (DiDiNavigationContract.NavigationCallback.ModeSwitchListener listener : DiDiNavigationV2.modeSwitchListenersOf(DiDiNavigationV2.this)) {
                    listener.onModeSwitch(enabled);
                }
            }
        }

        @Override
        public void onNotifyNewEnlargeMapShow(boolean isSecondType) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onNotifyNewEnlargeMapShow");
            BigPictureData current = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this);
            int firstType = 1;
            // oldType defaults to 2 when no picture exists yet. The type is updated before the
            // allow check, so it stays stored even when showing is refused.
            int oldType = 2;
            // The picture data is created or updated before the allow check, so a refused show
            // still keeps the latest data for later.
            if (current == null) {
                DiDiNavigationV2.setBigPicture(DiDiNavigationV2.this, new BigPictureData(isSecondType ? 2 : firstType));
            } else {
                oldType = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this).getType();
                DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this).setType(isSecondType ? 2 : firstType);
            }
            if (!DiDiNavigationV2.checkBigPictureAllowed(DiDiNavigationV2.this, "onNotifyNewEnlargeMapShow")) {
                return;
            }
            DiDiNavigationV2 self = DiDiNavigationV2.this;
            DiDiNavigationV2.doShowBigView(self, "onNotifyNewEnlargeMapShow",
                    DiDiNavigationV2.bigPictureOf(self), oldType);
        }

        @Override
        public void onDriverYaw(DriverYawReason reason) {
            DiDiNavigationV2.notifyDriverYaw(DiDiNavigationV2.this, reason);
        }

        @Override
        public void onRouteLineUpdate(String routeId, List<LatLng> points) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView roadConditionView = DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .getRoadConditionView();
                if (roadConditionView != null) {
                    roadConditionView.setRoutePoints(routeId, points);
                }
                DiDiNavigationV2.setRoutePoints(DiDiNavigationV2.this, points);
            }
        }

        @Override
        public void onNaviStart() {}

        @Override
        public void onHideLanePicture(int totalLaneNum, int emptyCount, long linkId) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneInfo(null);
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneKey(null);
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onHideLanePicture: totalLaneNum=" + totalLaneNum + ", emptyCount=" + emptyCount + ", linkId = " + linkId);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showLanePicture(false, null);
            }
            if (emptyCount > 0) {
                app.nav.common.EventTracker2.reportEmptyLane(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this), linkId, totalLaneNum, emptyCount);
            }
            DiDiNavigationV2.setLaneShowing(DiDiNavigationV2.this, false);
            DiDiNavigationV2.updateLaneLayout(DiDiNavigationV2.this, "onHideLanePicture");
            if (DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this)
                    && DiDiNavigationV2.this.isInFullNav()) {
                DiDiNavigationV2.this.updateBottomMode(1);
            }
        }

        @Override
        public void onArriveDestination(NavArrivedEventBackInfo info) {
            app.nav.common.EventTracker2.reportArriveDestination(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this));
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onArriveDestination >>>>>>:");
            DiDiNavigationV2.this.exitOverview("onArriveDestination", false);
            // In light navigation with no current route, the method returns here, which skips
            // onArrived and the arrive listener entirely.
            if (!DiDiNavigationV2.this.isInFullNav()) {
                NavigationAdapter navigation = DiDiNavigationV2.this.navigationAdapter;
                if (navigation != null && navigation.getCurrentRoute() == null) {
                    return;
                }
                if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setTotalLeft(0, 0, 0);
                }
            }
            NavigationAdapter navigation = DiDiNavigationV2.this.navigationAdapter;
            if (navigation != null) {
                navigation.onArrived();
            }
            if (DiDiNavigationV2.arriveListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.arriveListenerOf(DiDiNavigationV2.this)
                        .onActionResult(info, DiDiNavigationV2.this.isInFullNav());
            }
            // The recover countdown is canceled on arrival so it cannot restore the map view after
            // navigation has ended.
            if (DiDiNavigationV2.countDownTimerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.countDownTimerOf(DiDiNavigationV2.this).cancel();
                DiDiNavigationV2.setCountDownTimer(DiDiNavigationV2.this, null);
            }
        }

        @Override
        public void onStopNavi() {}

        @Override
        public void onRouteResult(String routeId, navengine.RouteResult result,
                navengine.RouteExtra extra) {}

        @Override
        public void onCameraReset() {}

        @Override
        public void onTrafficSwitch(boolean on) {}

        @Override
        public void onDebugToast(int type, String text) {
            if (type == 1 && DiDiNavigationV2.contextOf(DiDiNavigationV2.this) != null) {
                NavToast.showConfirmShort(DiDiNavigationV2.contextOf(DiDiNavigationV2.this),
                        text);
            }
            if (type == -1 && DiDiNavigationV2.contextOf(DiDiNavigationV2.this) != null) {
                NavToast.showConfirmShort(DiDiNavigationV2.contextOf(DiDiNavigationV2.this),
                        text);
            }
        }

        @Override
        public void onRecalculateFinish() {}

        @Override
        public void onReroute(int reason) {
            if (DiDiNavigationV2.this.isInFullNav()) {
                app.nav.common.EventTracker2.reportFullNavReroute(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.missionRouteIdOf(DiDiNavigationV2.this));
            } else {
                app.nav.common.EventTracker2.reportLightNavReroute(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.missionRouteIdOf(DiDiNavigationV2.this));
            }
        }

        @Override
        public void onWayPointApproach() {
            if (DiDiNavigationV2.wayPointListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.wayPointListenerOf(DiDiNavigationV2.this).onArrive();
            }
        }

        @Override
        public void onSetNextRoadName(String name) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setNextRoadName(name);
            if (!TextUtils.isEmpty(name)
                    && DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setNextRoadName(name);
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onSetNextRoadName " + name);
        }

        @Override
        public void onHideNearRoadTips() {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .showNearRoadTips(false, "", DiDiNavigationV2.nearRoadExtraOf(DiDiNavigationV2.this));
            }
        }

        @Override
        public void onGpsStatusChanged(boolean gpsGood) {
            DiDiNavigationV2.setGpsGood(DiDiNavigationV2.this, gpsGood);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setGpsGood(gpsGood);
            }
            if (DiDiNavigationV2.parallelRoadListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.parallelRoadListenerOf(DiDiNavigationV2.this).onGpsSignalChanged(gpsGood);
            }
        }

        @Override
        @MethodTag
        public void onMapStable() {}

        @Override
        public void onSetGotoRoadName(String roadName) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setGotoRoad(true);
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setRoadName(roadName);
            DiDiNavigationV2.setGotoRoad(DiDiNavigationV2.this, true);
            DiDiNavigationV2.setHasRoadName(DiDiNavigationV2.this, roadName != null);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .setRoadName(DiDiNavigationV2.isGotoRoadOf(DiDiNavigationV2.this),
                        FormatUtils.buildRoadName(DiDiNavigationV2.roadNameOf(DiDiNavigationV2.this),
                        true), true);
                if (DiDiNavigationV2.contextOf(DiDiNavigationV2.this) != null
                        && DiDiNavigationV2.contextOf(DiDiNavigationV2.this).getResources() != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .setDirectionText(DiDiNavigationV2.contextOf(DiDiNavigationV2.this).getResources()
                            .getString(R.string.nav_goto_string));
                }
            }
        }

        @Override
        public void onShowLiveView(@Nullable String url, @Nullable Drawable drawable) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onShowLiveView");
            if (drawable != null && !TextUtils.isEmpty(url)) {
                int oldType;
                // When there is no previous picture, the old type is 0, which tells showBigPicture
                // this is a fresh show.
                if (DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this) == null) {
                    DiDiNavigationV2.setBigPicture(DiDiNavigationV2.this,
                            new BigPictureData(drawable));
                    oldType = 0;
                } else {
                    oldType = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this).getType();
                    DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this).setDrawable(drawable);
                }
                if (!DiDiNavigationV2.checkBigPictureAllowed(DiDiNavigationV2.this, "onShowLiveView")) {
                    app.nav.common.EventTracker2.reportLiveViewFail(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                            url, 2);
                    return;
                }
                if (DiDiNavigationV2.crossingPictureListenerOf(DiDiNavigationV2.this) != null
                        && drawable instanceof CrossingPicDrawable) {
                    CrossingPicDrawable crossingDrawable = (CrossingPicDrawable) drawable;
                    String frontPicUrl = crossingDrawable.getFrontPicUrl();
                    String backPicUrl = crossingDrawable.getBackPicUrl();
                    DiDiNavigationV2.crossingPictureListenerOf(DiDiNavigationV2.this)
                            .onCrossingPictureShow(frontPicUrl, backPicUrl);
                }
                DiDiNavigationV2 self = DiDiNavigationV2.this;
                DiDiNavigationV2.doShowBigView(self, "onShowLiveView",
                        DiDiNavigationV2.bigPictureOf(self), oldType);
                app.nav.common.EventTracker2.reportLiveViewShow(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.liveViewTypeOf(DiDiNavigationV2.this), url);
                return;
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onShowLiveView, drawable or url is null");
            app.nav.common.EventTracker2.reportLiveViewFail(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                    url, 1);
        }

        @Override
        public void onMuteChanged(boolean muted) {}

        @Override
        public void onRouteRefresh() {}

        @Override
        public void onHideCrossingEnlargement() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onHideCrossingEnlargement");
            BigPictureData current = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this);
            boolean defaultFlag = false;
            int oldType;
            // The old type is read before the picture is cleared. A value of 2 makes
            // restoreMapView run its second-type restore.
            if (current != null) {
                oldType = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this)
                        .getType();
                DiDiNavigationV2.setBigPicture(DiDiNavigationV2.this, null);
            } else {
                oldType = 0;
            }
            if (DiDiNavigationV2.crossingPictureListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.crossingPictureListenerOf(DiDiNavigationV2.this).onCrossingPictureHide();
            }
            if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateOne()
                    && DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).hideBigPicture();
                DiDiNavigationV2.restoreAfterBigPicture(DiDiNavigationV2.this, false, true, oldType);
            } else {
                // Without big mode, navigation is dereferenced with no null check.
                DiDiNavigationV2.this.navigationAdapter.restoreMapView(true, 2 == oldType ? true : defaultFlag);
            }
            navmodel.MapScaleInfo scaleInfo = new navmodel.MapScaleInfo();
            scaleInfo.scale = 0.0F;
            scaleInfo.source = "onHideCrossingEnlargement";
            // The scale is reset to 0 on every hide, in both branches, and navView is assumed to
            // be non-null.
            DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).updateMapScale(scaleInfo);
        }

        @Override
        public void onShowNearRoadTips(String tips) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .showNearRoadTips(true, tips, DiDiNavigationV2.nearRoadExtraOf(DiDiNavigationV2.this));
            }
            app.nav.common.EventTracker2.reportTipsShow(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                    tips, DiDiNavigationV2.tipsTypeOf(DiDiNavigationV2.this));
        }

        @Override
        public void onSetInRoadName(String roadName) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setGotoRoad(false);
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setRoadName(roadName);
            DiDiNavigationV2.setGotoRoad(DiDiNavigationV2.this, false);
            DiDiNavigationV2.setHasRoadName(DiDiNavigationV2.this, roadName != null);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .setRoadName(DiDiNavigationV2.isGotoRoadOf(DiDiNavigationV2.this),
                        FormatUtils.buildRoadName(DiDiNavigationV2.roadNameOf(DiDiNavigationV2.this),
                        false), false);
                if (DiDiNavigationV2.contextOf(DiDiNavigationV2.this) != null
                        && DiDiNavigationV2.contextOf(DiDiNavigationV2.this).getResources() != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .setDirectionText(DiDiNavigationV2.contextOf(DiDiNavigationV2.this).getResources()
                            .getString(R.string.nav_goto_string));
                }
            }
        }

        @Override
        public void onDisplayTrafficCause(TrafficCauseInfo info) {
            if (info == null) {
                return;
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onDisplayTrafficCause trafficCauseInfo = " + info + " isShow = " + info.isShow() + "id = "
                    + info.getMessageId() + " json=" + info.getJsonStr());
            if (!DiDiNavigationV2.allowTrafficCauseOf(DiDiNavigationV2.this)) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2", " not allow show traffic cause");
                return;
            }
            // Outside full navigation, the cached traffic cause is cleared and nothing is shown.
            // When info is shown it is cached, and when it is not shown the cache is cleared, but
            // the view gets info either way.
            if (!DiDiNavigationV2.this.isInFullNav()) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onDisplayTrafficCause is not isInFullNav return:");
                DiDiNavigationV2.setTrafficCauseInfo(DiDiNavigationV2.this, null);
                return;
            }
            if (!info.isShow()) {
                DiDiNavigationV2.setTrafficCauseInfo(DiDiNavigationV2.this, null);
            } else {
                DiDiNavigationV2.setTrafficCauseInfo(DiDiNavigationV2.this, info);
            }
            DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showTrafficCause(info);
        }

        @Override
        public void onHideLiveView() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onHideLiveView");
            onHideCrossingEnlargement();
        }

        @Override
        public void onVolumeChanged(int volume) {}

        @Override
        public void onBackgroundChanged(boolean background) {}

        @Override
        public void onUpdateRouteTag(String tag) {
            DiDiNavigationV2.setRouteTag(DiDiNavigationV2.this, tag);
        }

        @Override
        public void onArriveBasicRouteDest() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onArriveBasicRouteDest");
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showArriveBasicRouteDest();
            }
        }

        @Override
        public void onLeaveWayPoint() {}

        @Override
        public void onTrafficBubbleChanged(navevent.TrafficEvent event, boolean show) {
            if (DiDiNavigationV2.trafficBubbleListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.trafficBubbleListenerOf(DiDiNavigationV2.this)
                        .onTrafficBubbleChanged(event, show);
            }
        }

        @Override
        public void onHighwayModeChanged(boolean highway) {}

        @Override
        public void onShowHighwayFacility(ArrayList<NavHighwayFacility> facilities) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .showHighwayFacility(facilities);
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setHighwayFacilities(facilities);
            }
        }

        @Override
        public void onSatelliteLost() {}

        @Override
        public void onCompassChanged(boolean visible) {}

        @Override
        @MethodTag
        public void onShowSpeedIcon(NavSpeedInfo info) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setSpeedInfo(info);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) == null) {
                return;
            }
            if (info != null) {
                DiDiNavigationV2 self = DiDiNavigationV2.this;
                // The UI, the listener and the runtime GPS speed are updated only when the speed
                // info differs from the last one stored. Repeated identical info only updates the
                // status holder.
                if (!DiDiNavigationV2.isSameSpeedInfo(self,
                        DiDiNavigationV2.speedInfoOf(self), info)) {
                    DiDiNavigationV2.setSpeedInfo(DiDiNavigationV2.this, info);
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .showSpeedIcon(true, info);
                    if (DiDiNavigationV2.speedListenerOf(DiDiNavigationV2.this) != null) {
                        DiDiNavigationV2.speedListenerOf(DiDiNavigationV2.this).onSpeedInfo(info);
                    }
                    if (DiDiNavigationV2.speedInfoOf(DiDiNavigationV2.this) != null) {
                        navbase.NavRuntime.getInstance()
                                .setGpsSpeed(DiDiNavigationV2.speedInfoOf(DiDiNavigationV2.this)
                                .getGpsSpeed());
                    }
                }
                // speeds are collected and written to the log in one line once the buffer passes 60 chars
                if (DiDiNavigationV2.speedLogOf(DiDiNavigationV2.this).length() > 60) {
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onShowSpeedIcon speed:"
                            + DiDiNavigationV2.speedLogOf(DiDiNavigationV2.this).toString());
                    DiDiNavigationV2.speedLogOf(DiDiNavigationV2.this)
                            .delete(0, DiDiNavigationV2.speedLogOf(DiDiNavigationV2.this).length());
                } else {
                    DiDiNavigationV2.speedLogOf(DiDiNavigationV2.this).append(info.getGpsSpeed()).append(",");
                }
            }
        }

        @Override
        public void onCameraEvent(String routeId, ArrayList<navengine.CameraEvent> cameras) {}

        @Override
        public void onWayPointLeave() {
            if (DiDiNavigationV2.wayPointListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.wayPointListenerOf(DiDiNavigationV2.this).onArriveEnd();
            }
        }

        @Override
        public void onNotifyNewEnlargeMapHide(boolean isSecondType) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onNotifyNewEnlargeMapHide");
            BigPictureData current = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this);
            boolean defaultFlag = false;
            int oldType;
            if (current != null) {
                oldType = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this)
                        .getType();
                DiDiNavigationV2.setBigPicture(DiDiNavigationV2.this, null);
            } else {
                oldType = 0;
            }
            if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateOne()
                    && DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).hideBigPicture();
                DiDiNavigationV2.restoreAfterBigPicture(DiDiNavigationV2.this, false, true, oldType);
                // Unlike onHideCrossingEnlargement, this method resets the scale only in the
                // big-mode branch.
                navmodel.MapScaleInfo scaleInfo = new navmodel.MapScaleInfo();
                scaleInfo.scale = 0.0F;
                scaleInfo.source = "onNotifyNewEnlargeMapHide";
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .updateMapScale(scaleInfo);
            } else {
                DiDiNavigationV2.this.navigationAdapter.restoreMapView(true, oldType == 2 ? true : defaultFlag);
            }
        }

        @Override
        public void onNaviStop() {}

        @Override
        public void onNaviResume() {}

        @Override
        public void onShowCrossingEnlargement(String url, Drawable drawable, int type) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onShowCrossingEnlargement");
            if (drawable == null) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onShowCrossingEnlargement, drawable is null");
                return;
            }
            int oldType;
            if (DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this) == null) {
                DiDiNavigationV2.setBigPicture(DiDiNavigationV2.this, new BigPictureData(drawable));
                oldType = 0;
            } else {
                oldType = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this).getType();
                DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this).setDrawable(drawable);
            }
            if (!DiDiNavigationV2.checkBigPictureAllowed(DiDiNavigationV2.this, "onShowCrossingEnlargement")) {
                return;
            }
            if (DiDiNavigationV2.crossingPictureListenerOf(DiDiNavigationV2.this) != null
                    && drawable instanceof CrossingPicDrawable) {
                CrossingPicDrawable crossingDrawable = (CrossingPicDrawable) drawable;
                String frontPicUrl = crossingDrawable.getFrontPicUrl();
                String backPicUrl = crossingDrawable.getBackPicUrl();
                DiDiNavigationV2.crossingPictureListenerOf(DiDiNavigationV2.this)
                        .onCrossingPictureShow(frontPicUrl, backPicUrl);
            }
            if (ApolloControl.isGrayEnlargeImgEnabled()) {
                app.nav.common.EventTracker2.reportCrossingEnlargementShow(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this), type);
            }
            DiDiNavigationV2 self = DiDiNavigationV2.this;
            DiDiNavigationV2.doShowBigView(self, "onShowCrossingEnlargement",
                    DiDiNavigationV2.bigPictureOf(self), oldType);
        }

        @Override
        public void onNearRoad(boolean nearRoad) {
            // Repeated values are ignored, so the view and tips change only when the near-road
            // state actually flips.
            if (DiDiNavigationV2.isNearRoadOf(DiDiNavigationV2.this) == nearRoad) {
                return;
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onNearRoad:nearRoad:" + nearRoad);
            DiDiNavigationV2.setNearRoad(DiDiNavigationV2.this, nearRoad);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .setNearRoad(DiDiNavigationV2.isNearRoadOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.nearRoadExtraOf(DiDiNavigationV2.this));
            }
            if (!DiDiNavigationV2.isNearRoadOf(DiDiNavigationV2.this)) {
                DiDiNavigationV2.hideNearRoadTips(DiDiNavigationV2.this);
                DiDiNavigationV2.setTag(DiDiNavigationV2.this, "onNearRoad");
            }
        }

        @Override
        public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> facilities) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .updateHighwayFacility(facilities);
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setHighwayFacilities(facilities);
            }
        }

        @Override
        public void onArrivedEvent(String eventId, NavArrivedEventBackInfo info) {
            app.nav.common.EventTracker2.reportArrivedEvent(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this), eventId);
            if (DiDiNavigationV2.wayPointListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.wayPointListenerOf(DiDiNavigationV2.this).onArriveEvent(eventId, info);
            }
        }

        @Override
        public void onHideHighwayFacility() {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .hideHighwayFacility();
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setHighwayFacilities(null);
            }
        }

        @Override
        public void onOperationStatus(boolean operation) {
            // In full navigation the operation state drives the map and panels. Outside full
            // navigation, the state is only forwarded to the operation listener.
            if (DiDiNavigationV2.this.isInFullNav()) {
                if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) == null) {
                    return;
                }
                // While in a modify scene the operation state is left unchanged, so the UI does
                // not toggle during editing.
                if (DiDiNavigationV2.this.isInModifyScene()) {
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onOperationStatus return for isInModifyScene");
                    return;
                }
                DiDiNavigationV2.setExchangeToLandscape(DiDiNavigationV2.this, operation);
                if (operation) {
                    DiDiNavigationV2 self = DiDiNavigationV2.this;
                    DiDiNavigationV2.setFull2D(self,
                            DiDiNavigationV2.viewModeOf(self) == NavigationAdapter.ViewMode.FULL_2D);
                    if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateOne()) {
                        DiDiNavigationV2.this.showBigMode(false, "onOperationStatus-True");
                    }
                    if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateSix()) {
                        DiDiNavigationV2.this.updateDestViewState(false, "onOperationStatus-True");
                    }
                    if (DiDiNavigationV2.isQuanoTorHintShowingOf(DiDiNavigationV2.this)) {
                        DiDiNavigationV2.this.hideQuanoTorHint();
                    }
                } else {
                    DiDiNavigationV2.this.exitOverview("onOperationStatus", false);
                }
                // The operation panel animates only when the map is neither in overview nor in big
                // mode. Otherwise the panel is hidden with mode 2 when entering operation and mode
                // 1 when leaving it.
                if (!DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateTwo()
                        && !DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateOne()) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .setOperationStatus(operation, DiDiNavigationV2.needEffectOf(DiDiNavigationV2.this));
                } else if (operation) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .setPanelVisible(false, 2);
                } else {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .setPanelVisible(false, 1);
                }
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setNaviInfoVisible(!operation);
                // Any pending recover countdown is canceled on each change in operation state, so
                // a stale timer cannot restore the view.
                if (DiDiNavigationV2.countDownTimerOf(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.countDownTimerOf(DiDiNavigationV2.this).cancel();
                    DiDiNavigationV2.setCountDownTimer(DiDiNavigationV2.this, null);
                }
                if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRoadConditionView() != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRoadConditionView()
                            .setOperation(operation);
                }
                if (!operation) {
                    // Leaving operation returns the view to FULL_3D unless the current view mode
                    // is set to be kept.
                    if (!DiDiNavigationV2.keepViewModeOf(DiDiNavigationV2.this)) {
                        DiDiNavigationV2.setViewMode(DiDiNavigationV2.this, NavigationAdapter.ViewMode.FULL_3D);
                    }
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setFullAllMode(false);
                }
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).updateOperationStatus(operation);
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onOperationStatus operation:" + operation);
            } else if (DiDiNavigationV2.operationListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.operationListenerOf(DiDiNavigationV2.this).onOperationStatus(operation);
            }
        }

        @Override
        public void onTunnelChanged(boolean inTunnel) {}

        @Override
        public void onPassCrossing() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onPassCrossing");
            if (DiDiNavigationV2.passCrossingListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.passCrossingListenerOf(DiDiNavigationV2.this).onPassCrossing();
            }
        }

        @Override
        public void onRouteReady() {}

        @Override
        public void onShowSignPicture(String url, Drawable drawable) {}

        @Override
        public void onNotifyStreetViewOfDestHide() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onNotifyStreetViewOfDestHide");
            DiDiNavigationV2.setEndBigPicture(DiDiNavigationV2.this, null);
            DiDiNavigationV2.this.updateDestViewState(true, "onNotifyStreetViewOfDestHide");
        }

        @Override
        public void onNaviTextUpdate(String text) {
            super.onNaviTextUpdate(text);
            if (DiDiNavigationV2.naviTextListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.naviTextListenerOf(DiDiNavigationV2.this).onNaviTextUpdate(text);
            }
        }

        @Override
        public void onParkingStart() {}

        @Override
        public void onTurnDirection(int turnType, long[] turnTypes) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setTurnType(turnType);
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setTurnTypes(turnTypes);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null
                    && DiDiNavigationV2.turnIconLoaderOf(DiDiNavigationV2.this) != null) {
                // When a list of turn types is given, its first entry overrides the single
                // turnType, for both the icon key and the direction text.
                if (turnTypes != null && turnTypes.length > 0) {
                    turnType = (int) turnTypes[0];
                }
                String turnIconKey = String.valueOf(turnType);
                if (turnType == 60 || turnType == 61 || turnType == 62) {
                    turnIconKey = "nav_icon_end";
                }
                Bitmap normalBitmap = DiDiNavigationV2.turnIconLoaderOf(DiDiNavigationV2.this).getSmallTurnIcon(turnIconKey);
                Bitmap bigBitmap = DiDiNavigationV2.turnIconLoaderOf(DiDiNavigationV2.this).getLargeTurnIcon(turnIconKey);
                if (normalBitmap != null && bigBitmap != null
                        && DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .setTurnBitmaps(normalBitmap, bigBitmap);
                }
                if (!DiDiNavigationV2.this.isInFullNav()) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setLightTurnIcon(turnIconKey);
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onTurnDirection light " + turnType + ", key:" + turnIconKey);
                }
                String directionText;
                // Arrival codes get the arrive text. Other codes get the goto text when the
                // current road is a goto road, and the "in" text otherwise.
                switch (turnType) {
                    case 60:
                    case 61:
                    case 62:
                        directionText = DiDiNavigationV2.contextOf(DiDiNavigationV2.this).getResources()
                                .getString(R.string.nav_arrive_string);
                        break;
                    default:
                        if (DiDiNavigationV2.isGotoRoadOf(DiDiNavigationV2.this)) {
                            directionText = DiDiNavigationV2.contextOf(DiDiNavigationV2.this).getResources()
                                    .getString(R.string.nav_goto_string);
                            break;
                        }
                        directionText = DiDiNavigationV2.contextOf(DiDiNavigationV2.this).getResources()
                                .getString(R.string.nav_in_string);
                        break;
                }
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onTurnDirection all " + turnType + " normalBitmap" + normalBitmap + " bigBitmap " + bigBitmap + ", key:" + turnIconKey
                        + ", directionText:" + directionText);
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setDirectionText(directionText);
            }
        }

        @Override
        public void onDestinationChanged(LatLng destination) {}

        @Override
        public void onShowLanePicture(String laneKey, navengine.LaneInfo laneInfo) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneKey(laneKey);
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneInfo(laneInfo);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) == null) {
                return;
            }
            if (laneInfo != null) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onShowLanePicture " + new StringBuilder().append("LaneInfo:").append("startIndex=")
                        .append(laneInfo.startIndex).append(",mapPoint=")
                        .append(laneInfo.mapPoint).append(",flag=")
                        .append(laneInfo.flag).append(",lane=")
                        .append(laneInfo.lane).append(",laneBitmap=")
                        .append(laneInfo.laneBitmap != null).append(",laneCount=")
                        .append(laneInfo.laneCount).append(",emptyCount=")
                        .append(laneInfo.emptyCount));
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .showLanePicture(true, laneInfo);
                DiDiNavigationV2.setLaneShowing(DiDiNavigationV2.this, true);
                DiDiNavigationV2.updateLaneLayout(DiDiNavigationV2.this, "onLaneLinePicture onShowLanePicture");
                if (DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this)
                        && DiDiNavigationV2.this.isInFullNav()) {
                    DiDiNavigationV2.this.updateBottomMode(1);
                }
            } else {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onShowLanePicture laneInfo:null");
            }
        }

        @Override
        public void onTrafficResult(NavigationTrafficResult result) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.setTrafficResult(DiDiNavigationV2.this, result);
                com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView roadConditionView = DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .getRoadConditionView();
                if (roadConditionView != null) {
                    roadConditionView.setTrafficResult(result);
                }
            }
        }

        @Override
        @MethodTag
        public void onSetDistanceTotalLeft(int distance) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setDistanceLeft(distance);
            NavigationAdapter navigation = DiDiNavigationV2.this.navigationAdapter;
            if (navigation != null && navigation.getCurrentRoute() != null) {
                int finalDistance;
                // The distance reported by the engine is used only when the SDK default is on and
                // there is no next point, meaning the index is -1. In every other case the
                // remaining distance is recomputed up to the next point index.
                if (DiDiNavigationV2.isUseSdkDefaultEdaOf(DiDiNavigationV2.this)
                        && DiDiNavigationV2.nextPointIndexOf(DiDiNavigationV2.this) == -1) {
                    finalDistance = distance;
                } else {
                    DiDiNavigationV2 self = DiDiNavigationV2.this;
                    finalDistance = self.navigationAdapter.queryRemainDistance(DiDiNavigationV2.nextPointIndexOf(self));
                }
                boolean useSdkDefaultEda = DiDiNavigationV2.isUseSdkDefaultEdaOf(DiDiNavigationV2.this);
                int nextPointIndex = DiDiNavigationV2.nextPointIndexOf(DiDiNavigationV2.this);
                int nextPointIndexAgain = DiDiNavigationV2.nextPointIndexOf(DiDiNavigationV2.this);
                DiDiNavigationV2 self = DiDiNavigationV2.this;
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "isUseSdkDefaultEda: " + useSdkDefaultEda + ", nextPointIndex: " + nextPointIndex + ", distance: " + distance + ", nextPointIndex"
                        + nextPointIndexAgain + ", getRemainDistance: "
                        + self.navigationAdapter.queryRemainDistance(DiDiNavigationV2.nextPointIndexOf(self)));
                DiDiNavigationV2.setFinalDistance(DiDiNavigationV2.this, finalDistance);
                String distanceText = NavUtils.formatDistance(finalDistance);
                DiDiNavigationV2 outer = DiDiNavigationV2.this;
                // Remaining seconds are measured to the same point index as the distance, so the
                // time and distance shown always refer to the same target.
                int remainSeconds = outer.navigationAdapter.getRemainTime(DiDiNavigationV2.nextPointIndexOf(outer));
                int finalTime = NavUtils.secondsToMinutesRounded(remainSeconds);
                // The view is refreshed only when the rounded minutes or the formatted distance
                // text changes. The ETA listener below is still called on every update.
                if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null
                        && (DiDiNavigationV2.lastFinalTimeOf(DiDiNavigationV2.this) != finalTime
                        || !DiDiNavigationV2.lastDistanceTextOf(DiDiNavigationV2.this).equalsIgnoreCase(distanceText))) {
                    DiDiNavigationV2.setLastFinalTime(DiDiNavigationV2.this, finalTime);
                    DiDiNavigationV2.setLastDistanceText(DiDiNavigationV2.this, distanceText);
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .setTotalLeft(finalTime, finalDistance, remainSeconds);
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onSetDistanceTotalLeft time $finalTime dist " + distanceText + "  finalTime:" + finalTime
                            + ", finalTimeSecond:" + remainSeconds + ", finalDist:" + finalDistance + ", nextPointIndex:"
                            + DiDiNavigationV2.nextPointIndexOf(DiDiNavigationV2.this));
                }
                if (DiDiNavigationV2.etaListenerOf(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.etaListenerOf(DiDiNavigationV2.this)
                            .onEtaChanged(finalDistance, remainSeconds);
                }
            }
        }

        @Override
        public void onExploreCameraEvent(ArrayList<navengine.CameraEvent> cameras) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null
                    && !DiDiNavigationV2.this.isInFullNav()) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .onExploreCameraEvent(cameras);
            }
        }

        @Override
        public void onNotifyTrafficDialogEvent(ClickBlockBubbleParam param) {
            if (DiDiNavigationV2.trafficBubbleListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.trafficBubbleListenerOf(DiDiNavigationV2.this).onNotifyTrafficDialogEvent(param);
            }
        }

        @Override
        @MethodTag
        public void onSetDistanceToNextEvent(int distance) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setDistanceToNextEvent(distance);
            String distanceText;
            String unitText;
            // below 1000 the distance is shown in meters, otherwise in kilometers with one decimal
            if (distance < 1000) {
                distanceText = String.valueOf(distance);
                unitText = "\u7c73\u540e";
            } else {
                // Integer division truncates, so for 1250 this step yields 1 kilometer and the
                // next yields (1250 - 1000) / 100 = 2 hundred meters.
                int kilometers = distance / 1000;
                int hundredMeters = (distance - kilometers * 1000) / 100;
                if (hundredMeters > 0) {
                    distanceText = kilometers + "." + hundredMeters;
                } else {
                    distanceText = String.valueOf(kilometers);
                }
                unitText = "\u516c\u91cc\u540e";
            }
            // The view is only touched when the formatted text changes. Within the kilometer
            // range, 1250 and 1299 both format to "1.2", so they cause one update, not two.
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null
                    && !DiDiNavigationV2.lastNextEventTextOf(DiDiNavigationV2.this).equalsIgnoreCase(distanceText)) {
                DiDiNavigationV2.setLastNextEventText(DiDiNavigationV2.this, distanceText);
                // The first argument is true only for distances under 10 meters. Negative
                // distances also fall into the meter branch and make this flag true.
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .setDistanceToNextEvent(distance < 10, distanceText, unitText);
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setDistanceToNext(distance);
                // Meter-range readings are batched into one log line that is flushed once the
                // buffer passes 60 chars. The reading that triggers the flush is not appended
                // itself, so it never appears in the log.
                if (distance < 1000) {
                    if (DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).length() > 60) {
                        app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                                "onSetDistanceToNextEvent distance "
                                + DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).toString());
                        DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this)
                                .delete(0, DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).length());
                    } else {
                        DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).append(distanceText).append(unitText).append(",");
                    }
                } else {
                    // Once the distance is back in the kilometer range, any meter readings still
                    // pending are flushed first. This keeps the batched readings ahead of the
                    // kilometer line in the log.
                    if (DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).length() > 0) {
                        app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                                "onSetDistanceToNextEvent distance "
                                + DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).toString());
                        DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this)
                                .delete(0, DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).length());
                    }
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onSetDistanceToNextEvent distance " + distanceText + unitText);
                }
            }
            // While in overview or street view, the scale indicator is refreshed on every call,
            // including calls whose text did not change. This step assumes navigation and navView
            // are both non-null.
            if (DiDiNavigationV2.this.isOverviewMode()
                    || DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateSix()) {
                navmodel.MapScaleInfo scaleInfo = new navmodel.MapScaleInfo();
                scaleInfo.source = "onSetDistanceToNextEvent";
                scaleInfo.scale = DiDiNavigationV2.this.navigationAdapter.getMapScale();
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .updateMapScale(scaleInfo);
            }
        }

        @Override
        public void onSetTrafficEvent(List<Long> list) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onSetTrafficEvent:" + list);
        }

        @Override
        public void onTrafficLightUpdate(ArrayList<Integer> indexes, ArrayList<LatLng> points) {}

        @Override
        public void onNaviEvent(navengine.NaviEventInfo info) {}

        @Override
        public void onLaneLinePicture(int state, navengine.LaneInfo laneInfo) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onLaneLinePicture state:" + state + ", laneInfo\uff1a" + laneInfo);
            if (laneInfo == null) {
                return;
            }
            // Lane-line state 0 shows the lanes, 1 hides them and clears the stored lane info, and
            // 2 updates them without a layout pass. Any other state is ignored. A null laneInfo
            // returns before any state is recorded.
            if (state != 0) {
                if (state != 1) {
                    if (state == 2) {
                        DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneLineState(state);
                        DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this)
                                .setLaneInfo(laneInfo);
                        DiDiNavigationV2.setLaneShowing(DiDiNavigationV2.this, true);
                        if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                            DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                                    .updateLaneLine(state, laneInfo,
                                    DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this));
                        }
                    }
                } else {
                    DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneLineState(state);
                    DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneInfo(null);
                    if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                        DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                                .updateLaneLine(state, laneInfo,
                                DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this));
                    }
                    DiDiNavigationV2.setLaneShowing(DiDiNavigationV2.this, false);
                    DiDiNavigationV2.updateLaneLayout(DiDiNavigationV2.this,
                            "onLaneLinePicture STATE_LANE_LINE_HIDE");
                    if (DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this)
                            && DiDiNavigationV2.this.isInFullNav()) {
                        DiDiNavigationV2.this.updateBottomMode(1);
                    }
                }
            } else {
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneLineState(state);
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this)
                        .setLaneInfo(laneInfo);
                // When no view is attached, the show state is still recorded in the status holder
                // so that a later view can restore it.
                if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) == null) {
                    return;
                }
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .updateLaneLine(state, laneInfo,
                        DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this));
                DiDiNavigationV2.setLaneShowing(DiDiNavigationV2.this, true);
                DiDiNavigationV2.updateLaneLayout(DiDiNavigationV2.this, "onLaneLinePicture STATE_LANE_LINE_SHOW");
                if (DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this)
                        && DiDiNavigationV2.this.isInFullNav()) {
                    DiDiNavigationV2.this.updateBottomMode(1);
                }
            }
        }

        @Override
        public void onResetState() {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null
                    && DiDiNavigationV2.this.isInFullNav()) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onResetState is in Nav:" + DiDiNavigationV2.this.isInFullNav());
                if (DiDiNavigationV2.countDownTimerOf(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.countDownTimerOf(DiDiNavigationV2.this).cancel();
                    DiDiNavigationV2.setCountDownTimer(DiDiNavigationV2.this, null);
                }
                DiDiNavigationV2.setFull2D(DiDiNavigationV2.this, false);
                if (!DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isMultiRouteShow()
                        && DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRoadConditionView() != null
                        && !DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .isRoadConditionHidden()) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRoadConditionView()
                            .show();
                }
                if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateTwo()
                        && DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRoadConditionView() != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRoadConditionView()
                            .hide();
                }
                return;
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onResetState return, is not isInFullNav or navView is null ?: "
                    + DiDiNavigationV2.navViewOf(DiDiNavigationV2.this));
        }

        @Override
        public void onFullScreen() {
            if (!DiDiNavigationV2.this.isInFullNav()) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onFullScreen is not isInFullNav return:");
                return;
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onFullScreen is in Nav:" + DiDiNavigationV2.this.isInFullNav());
            // The recover timer waits 13 s while route choice is shown. Otherwise it uses the
            // configured delay when that delay is positive, and falls back to 8 s.
            if (DiDiNavigationV2.isAutoRecoverOf(DiDiNavigationV2.this)) {
                if (DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isMultiRouteShow()) {
                    DiDiNavigationV2.startRecoverTimer(DiDiNavigationV2.this, 13000L);
                } else if (DiDiNavigationV2.recoverDelayOf(DiDiNavigationV2.this) > 0) {
                    DiDiNavigationV2 self = DiDiNavigationV2.this;
                    DiDiNavigationV2.startRecoverTimer(self,
                            DiDiNavigationV2.recoverDelayOf(self));
                } else {
                    DiDiNavigationV2.startRecoverTimer(DiDiNavigationV2.this, 8000L);
                }
            }
            DiDiNavigationV2 self = DiDiNavigationV2.this;
            if (self.navigationAdapter != null) {
                self.setMapPadding(DiDiNavigationV2.paddingLeftOf(self),
                        DiDiNavigationV2.paddingTopOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.paddingRightOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.defaultBottomOf(DiDiNavigationV2.this));
            }
        }

        @Override
        public void onNotifyStreetViewOfDestShow(StreetViewOfDest dest) {
            if (dest != null && dest.isActive() && dest.getImg() != null) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onNotifyStreetViewOfDestShow : " + dest);
                if (DiDiNavigationV2.endBigPictureOf(DiDiNavigationV2.this) == null) {
                    DiDiNavigationV2.setEndBigPicture(DiDiNavigationV2.this,
                            new NavEndInfo(dest.getImg()));
                } else {
                    DiDiNavigationV2.endBigPictureOf(DiDiNavigationV2.this).setImage(dest.getImg());
                }
                // The end image is stored before the allow check, so it is kept even when showing
                // it is refused.
                if (!DiDiNavigationV2.checkEndBigPictureAllowed(DiDiNavigationV2.this, "showNavEnd")) {
                    app.nav.common.AppLogger.logError("DiDiNavigationV2",
                            "onNotifyStreetViewOfDestShow, not allow");
                    return;
                }
                DiDiNavigationV2.showEndBigPicture(DiDiNavigationV2.this, dest.getImg(),
                        "onNotifyStreetViewOfDestShow");
                app.nav.common.EventTracker2.reportStreetViewOfDestShow(DiDiNavigationV2.this.getOrderId(),
                        DiDiNavigationV2.this.isLandscape() ? 1 : 0,
                        DiDiNavigationV2.naviPoiOf(DiDiNavigationV2.this) != null
                        ? DiDiNavigationV2.naviPoiOf(DiDiNavigationV2.this).uid : "");
                return;
            }
            app.nav.common.AppLogger.logError("DiDiNavigationV2",
                    "onNotifyStreetViewOfDestShow : " + dest + ", date fail");
        }

        @Override
        public boolean isMJOReady() {
            // MJO is ready only when the window and map state allow it, and the app is neither in
            // operation nor in full-all mode.
            if (DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).canShowMJO()
                    && DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isSettingWindowShowing()
                    && !DiDiNavigationV2.isOperationOf(DiDiNavigationV2.this)
                    && !DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this)) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "isMJOReady, return true");
                return true;
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "isMJOReady, return false, window allow:"
                    + DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).canShowMJO()
                    + ", state allow:"
                    + DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isSettingWindowShowing()
                    + ", isOperation:" + DiDiNavigationV2.isOperationOf(DiDiNavigationV2.this)
                    + ", isFullAllMode:" + DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this));
            return false;
        }

        @Override
        public void onBetterRouteFound(String text) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onBetterRouteFound text:" + text);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showBetterRoute(text);
            }
        }

        @Override
        public void onShowMJO() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onShowMJO,in-" + DiDiNavigationV2.viewModeOf(DiDiNavigationV2.this) + ", isBigMode:"
                    + DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateOne());
            // Big mode leaves the MJO flag unchanged, so entering or leaving big mode does not
            // flip it.
            if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateOne()) {
                return;
            }
            DiDiNavigationV2.this.onMjoVisibilityChanged(true);
        }

        @Override
        public void onHideMJO() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onHideMJO,in-" + DiDiNavigationV2.viewModeOf(DiDiNavigationV2.this) + ", isBigMode:"
                    + DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateOne());
            if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateOne()) {
                return;
            }
            DiDiNavigationV2.this.onMjoVisibilityChanged(false);
        }

        @Override
        public void onSetTrafficEventV2(List<navevent.TrafficEvent> events) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    new StringBuilder().append("onSetTrafficEventV2:")
                    .append(events == null ? "null" : (Object) Integer.valueOf(events.size())).toString());
            if (DiDiNavigationV2.trafficEventListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.trafficEventListenerOf(DiDiNavigationV2.this)
                        .onSetTrafficEvent(events, DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.this.getOrderId(), DiDiNavigationV2.this.isInFullNav(),
                        DiDiNavigationV2.serviceTypeOf(DiDiNavigationV2.this) == 0 ? 1 : 2);
            }
        }
    };

    public long updateTime;

    public BigPictureData bigPictureData;

    public NavEndInfo navEndInfo;

    public NavigationTrafficResult navigationTrafficResult;

    public NavSpeedInfo navSpeedInfo;

    public View.OnClickListener laneClickListener;

    public int navigationHeight;

    public int navigationBottomHeight;

    public int currentBottom;

    public DiDiNavigationContract.NavigationCallback.ActionListener actionListener;


    public boolean isViewReady = false;

    public boolean isNavigating = false;

    public long localTime = 0L;

    public boolean isNorthUp = false;

    public StringBuilder lastTargetType = new StringBuilder();

    public String errorCodeText;

    public StringBuilder defaultBottomText;

    public int chooseTypeCode;

    public String averageSpeedCode;


    public NavigationConstants.NavigationStateCallback navigationStateCallback = new NavigationConstants.NavigationStateCallback() {

        @Override
        public void onCancel(@NonNull NavigationStateWrapper wrapper) {
            AppLogger.logInfo("DiDiNavigationV2", "navigationRequestStateListener--onCancel");
            // The request is reset before the state is dispatched, so the UI has left its
            // in-progress state before the final navigation or route state is applied.
            resetRequestState();
            dispatchState(wrapper);
        }

        @Override
        public void onStateUpdate(@NonNull NavigationStateWrapper wrapper) {
            AppLogger.logInfo("DiDiNavigationV2", "navigationRequestStateListener--onBegin");
            // The wrapper and the navigation UI are both checked before use, because this runs as
            // an asynchronous callback and the UI may be gone by then; the later getNavigationUi
            // calls rely on this check.
            if (wrapper != null && getNavigationUi(DiDiNavigationV2.this) != null) {
                int stateType = wrapper.getType();
                boolean isHijack = isRouteRequested(DiDiNavigationV2.this);
                // Types 1 and 2 are navigation states and types 3 and 4 are route states; any
                // other type only refreshes the route view and sets the muted flag.
                if (stateType == 1 || stateType == 2) {
                    if (getNavigationUi(DiDiNavigationV2.this).isNavigationReady()) {
                        // Progress uses mode 3, and handleStateType uses modes 1 and 2 for the end
                        // results, so the same type values map to different modes depending on the
                        // stage.
                        getNavigationUi(DiDiNavigationV2.this).updateNavigationState(true, 3, isHijack);
                    }
                } else if ((stateType == 3 || stateType == 4) && getNavigationUi(DiDiNavigationV2.this).isRouteStateEnabled()) {
                    getNavigationUi(DiDiNavigationV2.this).updateRouteState(true, 3, isHijack);
                }
                getNavigationUi(DiDiNavigationV2.this).refreshRouteView();
                // Set only after a state update reached a live UI; resetRequestState clears it on
                // cancel, error and timeout.
                isMuted = true;
            }
        }

        @Override
        public void onStateError(@NonNull NavigationStateWrapper wrapper) {
            AppLogger.logInfo("DiDiNavigationV2", "navigationRequestStateListener--onFinish");
            // Unlike cancel and timeout, an error dispatches the state only when the error code is
            // nonzero, through handleErrorCode.
            resetRequestState();
            handleErrorCode(wrapper);
        }

        @Override
        public void onTimeout(@NonNull NavigationStateWrapper wrapper) {
            AppLogger.logInfo("DiDiNavigationV2", "navigationRequestStateListener--onTimeout");
            // The timeout toast is shown before the reset, on every timeout, whether or not a UI
            // is attached.
            String msg = "请求超时，稍后再试";
            NavToast.showConfirmShort(contextOf(DiDiNavigationV2.this), msg);
            resetRequestState();
            dispatchState(wrapper);
        }

        // Clears the muted flag even when no UI is attached, so the flag never stays set after a
        // request ends.
        public final void resetRequestState() {
            isMuted = false;
            if (getNavigationUi(DiDiNavigationV2.this) != null) {
                getNavigationUi(DiDiNavigationV2.this).cancelRouteRequest();
            }
        }

        /**
         * 按状态类型分发
         * @param wrapper 导航状态包装类
         */
        public final void dispatchState(NavigationStateWrapper wrapper){
            if (wrapper != null && getNavigationUi(DiDiNavigationV2.this) != null) {
                handleStateType(wrapper.getType());
            }
        }

        /**
         * 处理错误码
         * @param wrapper 包装类
         */
        public final void handleErrorCode(NavigationStateWrapper wrapper){
            if (wrapper != null && getNavigationUi(DiDiNavigationV2.this) != null) {
                int errorCode = wrapper.getErrorCode();
                int stateType = wrapper.getType();
                // An error code of 0 leaves the UI unchanged apart from the reset already done;
                // only 90001 adds the network toast, and other nonzero codes still dispatch the
                // state.
                if (errorCode != 0) {
                    if (errorCode == 90001) {
                        NavToast.showConfirmShort(contextOf(DiDiNavigationV2.this), "网络故障，稍后再试");
                    }
                    handleStateType(stateType);
                }
            }
        }

        /**
         * 处理各种状态的分发
         * @param stateType 状态类型
         */
        public final void handleStateType(int stateType) {
            boolean isHijack = isRouteRequested(DiDiNavigationV2.this);
            if (stateType == 1 || stateType == 2) {
                if (getNavigationUi(DiDiNavigationV2.this).isNavigationReady()) {
                    // The two checks are separate ifs, not an else-if. A switch type other than 1
                    // or 2 leaves the navigation state unchanged, and the switch type is read
                    // again for each check.
                    if (getSwitchType(DiDiNavigationV2.this) == 1) {
                        getNavigationUi(DiDiNavigationV2.this).updateNavigationState(true, 1, isHijack);
                    }
                    if (getSwitchType(DiDiNavigationV2.this) == 2) {
                        getNavigationUi(DiDiNavigationV2.this).updateNavigationState(true, 2, isHijack);
                    }
                }
            } else if ((stateType == 3 || stateType == 4) && getNavigationUi(DiDiNavigationV2.this).isRouteStateEnabled()) {
                // Same pattern for routes: only a remaining-distance result of 1 or 2 updates the
                // route state, and any other value does nothing.
                if (getAvoidType(DiDiNavigationV2.this) == 1) {
                    getNavigationUi(DiDiNavigationV2.this).updateRouteState(true, 1, isHijack);
                }
                if (getAvoidType(DiDiNavigationV2.this) == 2) {
                    getNavigationUi(DiDiNavigationV2.this).updateRouteState(true, 2, isHijack);
                }
            }
        }
    };

    public TurnIconLoader navDataHolder;

    public MarkerDrawer contract;

    public NavStatusManager dialogState;

    public DialogWindowManager dynamicViewState;


    /**
     * The map, config and adapter are handed to NavigationAdapter, and the marker manager is kept
     * as contract.
     */
    public DiDiNavigationV2(@NonNull Context context, @NonNull DidiMap map,
                            NaviConfig config, @NonNull MarkerDrawer contract) {
        super(context);
        this.isAutoZoom = true;
        // These string and int fields start at fixed negative sentinel codes, so code that
        // compares against them can tell a value was never assigned.
        this.averageSpeedCode = "-102";
        this.errorCodeText = "-103";
        this.defaultBottomText = new StringBuilder();
        // -1 marks that no window state is pending.
        this.pendingWindowState = -1;
        this.isMuted = false;
        this.chooseTypeCode = -101;
        this.navigationAdapter = new NavigationAdapter(context, map, config);
        this.navDataHolder = new TurnIconLoader(context);
        this.contract = contract;
        this.markerManager = contract;
        // The three offsets are converted from dp to pixels once, using the context's density, and
        // stay final. After a density change the view must be rebuilt for them to follow.
        this.landscapeTop = NavUtils.dpToPx(context, 73.97959f);
        this.laneTop = NavUtils.dpToPx(context, 86.734695f);
        this.defaultTop = NavUtils.dpToPx(context, 12.755102f);
        this.dialogState = new NavStatusManager();
        this.dynamicViewState = new DialogWindowManager();
        this.navDialogWindowManager = this.dynamicViewState;
        this.navStatusManager = this.dialogState;
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: DiDiNavigationV2 (" + context + "," + map + "," + config + "," + contract + ")");
    }


    /**
     * Each of the many static context getters returns the same context field; they differ only by
     * name.
     */
    public static Context getDialogContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static DynamicRouteListener.RouteSimpleInfo getCachedRouteInfo(DiDiNavigationV2 navigation) {
        return navigation.cachedRouteInfo;
    }


    public static int getLastTopLineMargin(DiDiNavigationV2 navigation) {
        return navigation.lastTopLineMargin;
    }


    public static Context getViewContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    /**
     * The static setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static DynamicRouteListener.RouteSimpleInfo setCachedRouteInfo(DiDiNavigationV2 navigation,
            DynamicRouteListener.RouteSimpleInfo routeInfo) {
        navigation.cachedRouteInfo = routeInfo;
        return routeInfo;
    }


    public static int setLastTopLineMargin(DiDiNavigationV2 navigation, int margin) {
        navigation.lastTopLineMargin = margin;
        return margin;
    }


    public static Context getLayoutContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static int getDisplayMode(DiDiNavigationV2 navigation) {
        return navigation.displayMode;
    }


    public static String getErrorCodeText(DiDiNavigationV2 navigation) {
        return navigation.errorCodeText;
    }


    public static Context getResourcesContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static int setDisplayMode(DiDiNavigationV2 navigation, int mode) {
        navigation.displayMode = mode;
        return mode;
    }


    public static String setErrorCodeText(DiDiNavigationV2 navigation, String text) {
        navigation.errorCodeText = text;
        return text;
    }


    public static Context getStringContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static Context getDrawableContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static DiDiNavigationContract.NavigationCallback.EventListener getEventListener(DiDiNavigationV2 navigation) {
        return navigation.eventListener;
    }


    public static Context getColorContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static DynamicRouteListener.TextParam setTextParam(DiDiNavigationV2 navigation,
            DynamicRouteListener.TextParam textParam) {
        navigation.textParam = textParam;
        return textParam;
    }


    public static StringBuilder getDefaultBottomText(DiDiNavigationV2 navigation) {
        return navigation.defaultBottomText;
    }


    public static Context getDimensionContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static DynamicRouteListener getDynamicRouteListener(DiDiNavigationV2 navigation) {
        return navigation.dynamicRouteListener;
    }


    public static boolean setAvoidJamEnabled(DiDiNavigationV2 navigation, boolean enabled) {
        navigation.avoidJamEnabled = enabled;
        return enabled;
    }


    public static Context getThemeContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static boolean isAllowRefreshRoute(DiDiNavigationV2 navigation) {
        return navigation.isAllowRefreshRoute;
    }




    public static Context getInflaterContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static boolean isFullAllMode(DiDiNavigationV2 navigation) {
        return navigation.isFullAllMode;
    }


    public static DiDiNavigationContract.NavigationCallback.ActionListener getActionListener(DiDiNavigationV2 navigation) {
        return navigation.actionListener;
    }


    public static Context getMapContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static boolean setFullAllMode(DiDiNavigationV2 navigation, boolean value) {
        navigation.isFullAllMode = value;
        return value;
    }


    public static NavigationTrafficResult setNavigationTrafficResult(DiDiNavigationV2 navigation,
            NavigationTrafficResult result) {
        navigation.navigationTrafficResult = result;
        return result;
    }


    public static Context getVoiceContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static int getDynamicViewMode(DiDiNavigationV2 navigation) {
        return navigation.dynamicViewMode;
    }


    /**
     * Raw List parameters are stored unchecked into typed fields, so the elements must be
     * RouteItem here and RouteOverlay in setRouteOverlays, or the error only shows when an element
     * is read.
     */
    public static List setDriverRouteList(DiDiNavigationV2 navigation, List list) {
        navigation.driverRouteList = list;
        return list;
    }


    public static Context getLocationContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static int setDynamicViewMode(DiDiNavigationV2 navigation, int mode) {
        navigation.dynamicViewMode = mode;
        return mode;
    }


    public static boolean isExchangeToLandscape(DiDiNavigationV2 navigation) {
        return navigation.isExchangeToLandscape;
    }


    public static Context getSettingsContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    /**
     * Passes all arguments through unchanged to the instance handleDynamicRoute method.
     */
    public static void invokeHandleDynamicRoute(DiDiNavigationV2 navigation, long routeId, String text, int first,
            int second, int third, long time, DynamicRouteListener.TextParam param) {
        navigation.showDynamicWindow(routeId, text, first, second, third, time, param);
    }


    public static boolean setExchangeToLandscape(DiDiNavigationV2 navigation, boolean value) {
        navigation.isExchangeToLandscape = value;
        return value;
    }


    public static NavEndInfo getNavEndInfo(DiDiNavigationV2 navigation) {
        return navigation.navEndInfo;
    }


    public static int getNavigationBottomHeight(DiDiNavigationV2 navigation) {
        return navigation.navigationBottomHeight;
    }


    public static NavigationAdapter.ViewMode viewModeOf(DiDiNavigationV2 navigation) {
        return navigation.viewMode;
    }


    public static Context getReportContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static NavEndInfo setNavEndInfo(DiDiNavigationV2 navigation, NavEndInfo navEndInfo) {
        navigation.navEndInfo = navEndInfo;
        return navEndInfo;
    }


    public static int getNavigationHeight(DiDiNavigationV2 navigation) {
        return navigation.navigationHeight;
    }


    public static NavigationAdapter.ViewMode setViewMode(DiDiNavigationV2 navigation,
            NavigationAdapter.ViewMode viewMode) {
        navigation.viewMode = viewMode;
        return viewMode;
    }


    public static Context getTrackContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }




    /**
     * routeOverlays is nullable, and passing null is allowed here.
     */
    public static List setRouteOverlays(DiDiNavigationV2 navigation, List list) {
        navigation.routeOverlays = list;
        return list;
    }


    public static boolean isDialogPending(DiDiNavigationV2 navigation) {
        return navigation.hasDialogPending;
    }


    public static Context getStatusContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static void showEndBigPicture(DiDiNavigationV2 navigation, Drawable drawable, String text) {
        navigation.showNavEnd(drawable, text);
    }


    public static boolean isNavigating(DiDiNavigationV2 navigation) {
        return navigation.isNavigating;
    }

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
     * Starts true so the first position update is treated as the first one. setFirstUpdate clears
     * it.
     */
    public boolean isAutoZoom2 = true;
  //首次更新点
    public boolean flagH = false;

    public long lastUpdateTime2 = 0;

    public int speedState = 0;

    public int mapStyle = 3;

    public int layoutWidth;

    public int layoutHeight;

    public int bottomLineMargin;

    public TrafficReportTracker mapView;


    public int boundsPadding;

    public List<DidiMap.ViewBounds> extraBoundsList;

    public int extraBoundsLeft;

    public int extraBoundsTop;

    public int extraBoundsRight;

    public int extraBoundsBottom;

    public int extraBoundsPadding;

    public int screenWidth;

    public int screenHeight;

    public boolean hasPendingRoute;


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


    public static NaviPoi naviPoiOf(DiDiNavigationV2 navigation) {
        return navigation.naviPoi;
    }


    public static String routeIdOf(DiDiNavigationV2 navigation) {
        return navigation.routeId;
    }

    public static DiDiNavigationContract.NavigationCallback.ParallelRoadListener parallelRoadListenerOf(DiDiNavigationV2 navigation) {
        return navigation.parallelRoadListener;
    }

    public static DiDiNavigationContract.NavigationCallback.CrossingPictureListener crossingPictureListenerOf(DiDiNavigationV2 navigation) {
        return navigation.crossingPictureListener;
    }

    public static DiDiNavigationContract.NavigationCallback.TrafficBubbleListener trafficBubbleListenerOf(DiDiNavigationV2 navigation) {
        return navigation.trafficBubbleListener;
    }

    public static DiDiNavigationContract.NavigationCallback.ArrivedActionListener arriveListenerOf(DiDiNavigationV2 navigation) {
        return navigation.navCloseCallback;
    }

    public static DiDiNavigationContract.NavigationCallback.OperationListener operationListenerOf(DiDiNavigationV2 navigation) {
        return navigation.operationListener;
    }

    public static DiDiNavigationContract.NavigationCallback.NaviTextListener naviTextListenerOf(DiDiNavigationV2 navigation) {
        return navigation.naviTextListener;
    }

    public static DiDiNavigationContract.NavigationCallback.TrafficEventListener trafficEventListenerOf(DiDiNavigationV2 navigation) {
        return navigation.trafficEventListener;
    }


    /**
     * Delegates to isNeedEffectOnParallelRoad. It does not read bridgeParallelRoad.
     */
    public static boolean needEffectOf(DiDiNavigationV2 navigation) {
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


    public static void startRecoverTimer(DiDiNavigationV2 navigation, long time) {
        navigation.setLastUpdateTime(time);
    }


    public static DiDiNavigationContract.NavigationCallback.RouteRequestListener getCameraListener(DiDiNavigationV2 navigation) {
        return navigation.cameraListener;
    }


    public static Context getContext7(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    /**
     * Returns the remaining distance from getRemainDistance.
     */
    public static int getAvoidType(DiDiNavigationV2 navigation) {
        return navigation.avoidType;
    }


    public static int getLastErrorCodeValue(DiDiNavigationV2 navigation) {
        return navigation.lastErrorCode;
    }


    public static TrafficReportTracker getMapView(DiDiNavigationV2 navigation) {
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
    public static void handleParallelRoadYaw(DiDiNavigationV2 navigation, int remainDistance, boolean simulated,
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
        navigation.showYawReasonView(reason);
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


    public static DiDiNavigationContract.NavigationCallback.NavigationInfoListener getNavOptionListener(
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
        return navigation.isNavVoiceOpen;
    }


    public static int setSpeedState(DiDiNavigationV2 navigation, int value) {
        return navigation.speedState = value;
    }


    public static Context getContext19(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    /**
     * Result of isAllowVoiceAssist.
     */
    public static boolean isRouteValid2(DiDiNavigationV2 navigation) {
        return navigation.isAllowVoiceAssist();
    }


    public static CountDownTimer countDownTimerOf(DiDiNavigationV2 navigation) {
        return navigation.countDownTimer;
    }


    public static Context getContext4(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static DiDiNavigationContract.NavigationClickListener navViewOf(DiDiNavigationV2 navigation) {
        return navigation.navView;
    }

    public static DiDiNavigationContract.NavigationClickListener getNavigationView(DiDiNavigationV2 navigation) {
        return navigation.navView;
    }

    public static DiDiNavigationContract.NavigationClickListener getNavigationUi(DiDiNavigationV2 navigation) {
        return navigation.navView;
    }

    public static NavCache navStatusHolderOf(DiDiNavigationV2 navigation) {
        return navigation.navCache;
    }

    /** The navigation state (0 normal, 1 big mode, 2 MJO, 3/5 voice assist, 6 navigation end; see changeState calls). */
    public static NavStatusManager mapStateCheckerOf(DiDiNavigationV2 navigation) {
        return navigation.dialogState;
    }

    /** The pass-point listener the host sets with setNavPassPointListener. */
    public static DiDiNavigationContract.NavigationCallback.ArrivedListener wayPointListenerOf(DiDiNavigationV2 navigation) {
        return navigation.naviStateListener;
    }

    /** The off-route listener the host sets with setOffRouteListener. */
    public static DiDiNavigationContract.NavigationCallback.OffRouteListener getNavigationListener(DiDiNavigationV2 navigation) {
        return navigation.navPageTtsCallback;
    }

    public static boolean isSameSpeedInfo(DiDiNavigationV2 navigation, NavSpeedInfo old, NavSpeedInfo info) {
        return navigation.isSameSpeedInfo(old, info);
    }

    public static boolean isOperationOf(DiDiNavigationV2 navigation) {
        return navigation.isOperation();
    }

    public static boolean isCarpoolOf(DiDiNavigationV2 navigation) {
        return navigation.hasPendingRoute;
    }

    public static TurnIconLoader turnIconLoaderOf(DiDiNavigationV2 navigation) {
        return navigation.navDataHolder;
    }

    public static int naviModeOf(DiDiNavigationV2 navigation) {
        return navigation.mapStyle;
    }

    public static boolean isUseSdkDefaultEdaOf(DiDiNavigationV2 navigation) {
        return navigation.useSdkDefaultEda;
    }

    public static boolean allowTrafficCauseOf(DiDiNavigationV2 navigation) {
        return navigation.isAllowTrafficCause;
    }

    public static DiDiNavigationContract.NavigationCallback.SpeedListener speedListenerOf(DiDiNavigationV2 navigation) {
        return navigation.modeListener;
    }

    public static boolean isGotoRoadOf(DiDiNavigationV2 navigation) {
        return navigation.navCache.gotoRoad;
    }

    public static void setGotoRoad(DiDiNavigationV2 navigation, boolean value) {
        navigation.navCache.setGotoRoad(value);
    }

    public static String roadNameOf(DiDiNavigationV2 navigation) {
        return navigation.navCache.roadName;
    }

    public static void setHasRoadName(DiDiNavigationV2 navigation, boolean value) {
        navigation.navCache.hasRoadName = value;
    }

    /** The TTS listener the host sets with setNavTtsCallback (kept in cameraState). */
    public static DiDiNavigationContract.NavigationCallback.DataListener getDataListener(DiDiNavigationV2 navigation) {
        return navigation.cameraState;
    }

    public static DiDiNavigationContract.NavigationCallback.DataListener passCrossingListenerOf(DiDiNavigationV2 navigation) {
        return navigation.cameraState;
    }

    public static DiDiNavigationContract.NavigationCallback.EtaEdaCallback etaListenerOf(DiDiNavigationV2 navigation) {
        return navigation.etaEdaCallback;
    }


    public static long getLastUpdateTime(DiDiNavigationV2 navigation) {
        return navigation.lastUpdateTime2;
    }


    public static DialogWindowManager getDialogManager(DiDiNavigationV2 navigation) {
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


    public static VoiceMessage buildRouteOf(DiDiNavigationV2 navigation,
                                                                NavDataInfo2 navDataInfo) {
        return navigation.buildRoute(navDataInfo);
    }


    /**
     * Returns the live list, not a copy, so changes made through the result affect this instance.
     */
    public static ArrayList getListeners(DiDiNavigationV2 navigation) {
        return navigation.listeners;
    }


    public static NavSpeedInfo speedInfoOf(DiDiNavigationV2 navigation) {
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
    public static BigPictureData bigPictureOf(
            DiDiNavigationV2 navigation) {
        return navigation.bigPicture;
    }

    public boolean isOnTouchingClose;

    public DiDiNavigationContract.NavigationCallback.RouteChangeListener routeChangeListener;

    public long lastRouteTime;

    public DiDiNavigationContract.NavigationCallback.DataListener dataListener;

    public boolean isVoiceAssistActive;

    public DiDiNavigationContract.NavigationCallback.SpeedInfoCallback speedInfoCallback;

    public DiDiNavigationContract.NavigationCallback.ArrivedActionListener arrivedActionListener;

    public DiDiNavigationContract.NavigationCallback.ViewSwitchListener viewSwitchListener;

    public boolean isInitialized = false;

    /**
     * Stays -1 until an event type is recorded.
     */
    public int lastEventType = -1;

    public ViewGroup overlayContainer = null;

    public StringBuilder logBuilder = new StringBuilder();

    public MarkerDrawer markerManager;


    /**
     * Static accessors let other classes reach instance state; each setter returns the value it
     * assigned so a call can be used inside an expression.
     */
    public static NavSpeedInfo setSpeedInfo(DiDiNavigationV2 navigation, NavSpeedInfo info) {
        navigation.speedInfo = info;
        return info;
    }


    public static String setBusinessType(DiDiNavigationV2 navigation, String businessType) {
        navigation.businessType = businessType;
        return businessType;
    }


    public static BigPictureData setBigPicture(DiDiNavigationV2 navigation, BigPictureData bigPicture) {
        navigation.bigPicture = bigPicture;
        return bigPicture;
    }


    /**
     * For a list of one element the index clamps to 0 and that element is returned; a null list
     * yields null.
     */
    private LatLng getLastPoint(final List<LatLng> list) {
        if (list != null) {
            int size = list.size() - 1;
            if (size <= 0) {
                size = 0;
            }
            return list.get(size);
        }
        return null;
    }


    public static boolean compareSpeedInfo(DiDiNavigationV2 navigation, NavSpeedInfo pre, NavSpeedInfo cur) {
        return navigation.isSameSpeedInfo(pre, cur);
    }


    public static NavStatusManager getDialogState(DiDiNavigationV2 navigation) {
        return navigation.dialogState;
    }


    public static void restoreAfterBigPicture(DiDiNavigationV2 navigation, boolean z, boolean z1, int i) {
        navigation.setBigMode(z, z1, i);
    }


    public static DiDiNavigationContract.NavigationCallback.SpeedListener getModeListener(DiDiNavigationV2 navigation) {
        return navigation.modeListener;
    }


    public static NaviMissionListener missionListenerOf(DiDiNavigationV2 navigation) {
        return navigation.missionListener;
    }


    public static TurnIconLoader getNavDataHolder(DiDiNavigationV2 navigation) {
        return navigation.navDataHolder;
    }


    public static StringBuilder getLogBuilder(DiDiNavigationV2 navigation) {
        return navigation.logBuilder;
    }


    public static Context getContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static Context contextOf(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static void doUpdateVoiceAssistState(DiDiNavigationV2 navigation, boolean z) {
        navigation.setVoiceAssistMode(z);
    }


    public static long setLastRouteTime(DiDiNavigationV2 navigation, long lastRouteTime) {
        navigation.lastRouteTime = lastRouteTime;
        return lastRouteTime;
    }


    public static Context obtainContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static String getBroadcastText(DiDiNavigationV2 navigation) {
        return navigation.broadcastText;
    }




    public static boolean isFullAllModeOf(DiDiNavigationV2 navigation) {
        return navigation.isFullAllMode;
    }


    public static String setBroadcastText(DiDiNavigationV2 navigation, String broadcastText) {
        navigation.broadcastText = broadcastText;
        return broadcastText;
    }


    public static NavCache getNavCache(DiDiNavigationV2 navigation) {
        return navigation.navCache;
    }


    public static DiDiNavigationContract.NavigationCallback.RouteChangeListener routeChangeListenerOf(DiDiNavigationV2 navigation) {
        return navigation.routeChangeListener;
    }


    public static ViewGroup getOverlayContainer(DiDiNavigationV2 navigation) {
        return navigation.overlayContainer;
    }


    public static Context fetchContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static DiDiNavigationContract.NavigationCallback.ViewSwitchListener getViewSwitchListener(DiDiNavigationV2 navigation) {
        return navigation.viewSwitchListener;
    }


    public static Context currentContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static Context hostContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static Context navContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static Context appContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }




    public static ServerErrorListener getMapListener(DiDiNavigationV2 navigation) {
        return navigation.mapListener;
    }


    public static int setRouteIndex(DiDiNavigationV2 navigation, int routeIndex) {
        navigation.routeIndex = routeIndex;
        return routeIndex;
    }


    public static Context ownerContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static Context attachedContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }


    public static DynamicRouteListener.RouteSimpleInfo getCurrentRouteInfo(DiDiNavigationV2 navigation) {
        return navigation.currentRouteInfo;
    }


    public static boolean checkBigPictureAllowed(DiDiNavigationV2 navigation, String source) {
        return navigation.isNeedEffectCrossingEnlargement(source);
    }


    public static Context baseContextOf(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static DialogWindowManager dialogManagerOf(DiDiNavigationV2 navigation) {
        return navigation.dynamicViewState;
    }

    public static int currentBottomOf(DiDiNavigationV2 navigation) {
        return navigation.currentBottom;
    }

    public static int defaultBottomOf(DiDiNavigationV2 navigation) {
        return navigation.defaultBottom;
    }

    public static void setCurrentBottom(DiDiNavigationV2 navigation, int value) {
        navigation.currentBottom = value;
    }

    public static void setBridgeRoadState(DiDiNavigationV2 navigation, int value) {
        navigation.bridgeRoadState = value;
    }

    public static void setMainSideRoadState(DiDiNavigationV2 navigation, int value) {
        navigation.mainSideRoadState = value;
    }

    public static int nextPointIndexOf(DiDiNavigationV2 navigation) {
        return navigation.nextPointIndex;
    }

    public static void setGpsGood(DiDiNavigationV2 navigation, boolean value) {
        navigation.isGpsGood = value;
    }

    public static void setGpsType(DiDiNavigationV2 navigation, int value) {
        navigation.gpsType = value;
    }

    public static void setTrafficEvents(DiDiNavigationV2 navigation, List<navevent.TrafficEvent> value) {
        navigation.trafficEvents = value;
    }

    public static void setCarSpeed(DiDiNavigationV2 navigation, float value) {
        navigation.carSpeed = value;
    }

    public static boolean isQuanoTorHintShowingOf(DiDiNavigationV2 navigation) {
        return navigation.isQuanoTorHintShowing;
    }

    public static void setQuanoTorHintShowing(DiDiNavigationV2 navigation, boolean value) {
        navigation.isQuanoTorHintShowing = value;
    }

    public static String quanoTorTitleOf(DiDiNavigationV2 navigation) {
        return navigation.quanoTorTitle;
    }

    public static void setQuanoTorTitle(DiDiNavigationV2 navigation, String value) {
        navigation.quanoTorTitle = value;
    }

    public static void setFull2D(DiDiNavigationV2 navigation, boolean value) {
        navigation.fullView2D = value;
    }

    public static void setTurnVisible(DiDiNavigationV2 navigation, boolean value) {
        navigation.isTurnVisible = value;
    }

    public static ArrayList<DiDiNavigationContract.NavigationCallback.ModeSwitchListener> modeSwitchListenersOf(DiDiNavigationV2 navigation) {
        return navigation.modeSwitchListeners;
    }

    public static void setLaneShowing(DiDiNavigationV2 navigation, boolean value) {
        navigation.laneShowing = value;
    }

    public static StringBuilder speedLogOf(DiDiNavigationV2 navigation) {
        return navigation.speedLog;
    }

    public static boolean isNearRoadOf(DiDiNavigationV2 navigation) {
        return navigation.isNearRoad;
    }

    public static void setNearRoad(DiDiNavigationV2 navigation, boolean value) {
        navigation.isNearRoad = value;
    }

    public static void setEndBigPicture(DiDiNavigationV2 navigation, NavEndInfo value) {
        navigation.endBigPicture = value;
    }

    public static void setTrafficResult(DiDiNavigationV2 navigation, NavigationTrafficResult value) {
        navigation.trafficResult = value;
    }

    public static int lastFinalTimeOf(DiDiNavigationV2 navigation) {
        return navigation.lastFinalTime;
    }

    public static String lastDistanceTextOf(DiDiNavigationV2 navigation) {
        return navigation.lastDistanceText;
    }

    public static void setLastFinalTime(DiDiNavigationV2 navigation, int value) {
        navigation.lastFinalTime = value;
    }

    public static void setLastDistanceText(DiDiNavigationV2 navigation, String value) {
        navigation.lastDistanceText = value;
    }

    public static String lastNextEventTextOf(DiDiNavigationV2 navigation) {
        return navigation.lastNextEventText;
    }

    public static void setLastNextEventText(DiDiNavigationV2 navigation, String value) {
        navigation.lastNextEventText = value;
    }

    public static StringBuilder distanceLogOf(DiDiNavigationV2 navigation) {
        return navigation.distanceLog;
    }

    public static NavEndInfo endBigPictureOf(DiDiNavigationV2 navigation) {
        return navigation.endBigPicture;
    }


    public static DynamicRouteListener.RouteSimpleInfo setCurrentRouteInfo(DiDiNavigationV2 navigation,
            DynamicRouteListener.RouteSimpleInfo currentRouteInfo) {
        navigation.currentRouteInfo = currentRouteInfo;
        return currentRouteInfo;
    }


    public static void doShowBigView(DiDiNavigationV2 navigation, String viewName, BigPictureData data, int status) {
        navigation.showBigView(viewName, data, status);
    }


    /** 开启语音辅助 */
    @Override
    public void resumeVoiceAssist(String sno) {
        // Both gates below must pass before the voice manager is called; either failure only logs
        // and returns.
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: resumeVoiceAssist (").append(sno).append(")").toString());
        // Returns early unless the dialog state reports the passway dialog as showing.
        if (!dialogState.isPasswayDialogShowing()) {
            AppLogger.logWarn(TAG, "resumeVoiceAssist failed for isMJOVisible");
            return;
        }
        // Even with the dialog showing, the window manager can still veto voice assist.
        if (!dynamicViewState.canShowVoiceAssist()) {
            AppLogger.logWarn(TAG, "resumeVoiceAssist failed for not allow");
            return;
        }
        VoiceManager.getInstance().resumeAssist(sno);
    }


    /** 设置最佳缩放级别参数回调 */
    @Override
    public void setZoomParamsGetter(DiDiNavigationContract.NavigationCallback.ZoomBestParamsGetter zoomParamsGetter) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: setZoomToBestParamsGetter (").append(zoomParamsGetter).append(")").toString());
        this.routeInfoCallback = zoomParamsGetter;
    }


    @Override
    public void onClickVoiceAssistIcon() {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: onClickVoiceAssistIcon ()");
        // Same gate as resumeVoiceAssist: a click does nothing unless the passway dialog is
        // showing.
        if (!dialogState.isPasswayDialogShowing()) {
            return;
        }

        // When this check is true the user gets an error toast and nothing is started or
        // persisted.
        if (VoiceManager.getInstance().isRecordPermissionDenied()) {
            NavToast.showErrorResShort(context, R.string.nav_toast_voiceassist_permissionforbiden);
            return;
        }

        VoiceManager.getInstance().startAssist();

        // The enabled preference is written only after the voice manager call, so a blocked click
        // never flips it.
        SelfDrivingPreferences.getInstance(context).setVoiceAssistUsed(true);
    }


    @MethodTag
    public boolean isInFullNav() {
        // The null check on navView also covers the period before a view is attached.
        if (curNavViewType == 3 && navView != null) {
            return navView.isFullNavShowing();
        }
        return false;
    }


    @Override
    public void setNavPassPointListener(final DiDiNavigationContract.NavigationCallback.ArrivedListener naviStateListener) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: setNavPassPointListener (").append(naviStateListener).append(")").toString());
        this.naviStateListener = naviStateListener;
    }


    /** 设置是否为拼车 */
    @Override
    public void setIsCarpool(boolean isCarpool) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: setIsCarpool (").append(isCarpool).append(")").toString());
        // The carpool flag is stored in hasPendingRoute; readers of that field see this value.
        this.hasPendingRoute = isCarpool;
        this.inCarpoolTrip = isCarpool;
    }


    /** 设置当前导航类型 */
    @Override
    public void setNaviType(int naviType) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: setNaviType (").append(naviType).append(")").toString());
        // The navigation type is stored in mapStyle, replacing the default of 3.
        this.mapStyle = naviType;
    }


    public final boolean isOperationViewAllowed() {
        // All three conditions must hold: normal dialog state, the window manager allowing map
        // operation views, and no drag in progress.
        return dialogState.isStateZero() && dynamicViewState.canShowEffectButton() && !isDragging;
    }


    @Override
    public void onPasswayDialogShow(boolean show) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: onPasswayDialogShow (").append(show).append(")").toString());
        // window type 3 is the passway dialog
        if (show) {
            // Registering the window first makes later window checks, such as
            // isNeedEffectCrossingEnlargement, see the dialog as open.
            dynamicViewState.setInnerWindowShow(3);
            // While the dialog is shown the voice icon is always hidden.
            updateVoiceAssistIcon(false);
        } else {
            // The window is removed before canShowVoiceIcon is asked, so the closing dialog no
            // longer counts against showing the icon.
            dynamicViewState.setInnerWindowDismiss(3);
            updateVoiceAssistIcon(dynamicViewState.canShowVoiceAssist());
        }
        // The view is notified last, after window state and icon are updated; a missing view is
        // skipped.
        DiDiNavigationContract.NavigationClickListener navView = this.navView;
        if (navView != null) {
            navView.onPasswayDialogShow(show);
        }
    }


    @Override
    public void onSettingWindowChanged() {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: onSettingWindowChanged ()");
    }


    @Override
    public void setOffRouteListener(DiDiNavigationContract.NavigationCallback.OffRouteListener offRouteListener) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: setOffRouteListener (").append(offRouteListener).append(")").toString());
        this.navPageTtsCallback = offRouteListener;
    }


    public final boolean isNeedEffectCrossingEnlargement(String source) {
        String prefix = "isNeedEffectCrossingEnlargement, source:" + source + ",";
        // Any open window rejects enlargement before the view is even checked, so this result
        // holds even when navView is null.
        if (!dynamicViewState.canShowBigview()) {
            AppLogger.logWarn(TAG, prefix + "false, has window");
            return false;
        }
        // The remaining checks run in order and the first failing one decides and logs the reason;
        // true only when all pass.
        if (navView != null && navigationAdapter != null) {
            if (!isInFullNav()) {
                AppLogger.logWarn(TAG, prefix + "false:!isInFullNav()");
                return false;
            }
            if (!dialogState.isRoadYawShowing()) {
                AppLogger.logWarn(TAG, prefix + "false, not allowChangeToBigView");
                return false;
            }
            // A touch on the close control in progress blocks enlargement even when every state
            // check allows it.
            if (isOnTouchingClose) {
                AppLogger.logWarn(TAG, prefix + "false, isOnTouchingClose");
                return false;
            }
            return true;
        }
        AppLogger.logWarn(TAG, prefix + "false:navView == null || navigation == null");
        return false;
    }


    @Override
    public void setOrderViewCallback(DiDiNavigationContract.NavigationCallback.ValueProvider orderViewCallBack) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: setOrderViewCallBack (").append(orderViewCallBack).append(")").toString());
        this.bottomWindowListener = orderViewCallBack;
    }


    /** 更新导航状态 */
    @Override
    public void updateSendOffStatus(boolean enable) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: updateSendOffStatus (").append(enable).append(")").toString());
        // The send-off flag is stored as isInitialized, so this call can set that field back to
        // false.
        this.isInitialized = enable;
    }


    @Override
    public boolean voiceEnterModifyDest() {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: voiceEnterModifyDest ()");
        // Without both a view and an adapter the request is refused before the dialog state is
        // read.
        if (navView == null || navigationAdapter == null) {
            return false;
        }

        AppLogger.logInfo(TAG, "voiceEnterModifyDest getCurStateName:" + dialogState.getStateName());
        // Levels 1, 2 and 3 refuse the voice request; every other value, including the default 0,
        // falls through to the edit.
        switch (defaultZoomLevel) {
            case 1:
            case 3:
            case 2:
                return false;
        }

        // Returning true tells the caller the destination edit was started.
        enterModifyDestination();
        return true;
    }


    public boolean isNewTravelV9;


    public boolean isNearRoad = true;


    public int defaultBottom;


    public int navigationLineMargin3dOffset;


    public int omegaOrderStage;


    /**
     * Returns without doing anything when either the adapter or the view is missing, for example
     * after stopNav. In that case no quit event is posted.
     */
    public final void quitVoiceAssist(int paramInt) {
        if (this.navigationAdapter == null)
            return;
        if (this.navView == null)
            return;
        setVoiceAssistMode(false);
        VoiceManager.getInstance().quitAssist(paramInt, this.context);
        this.navView.onQuitVoice();
        EventBus.getDefault().post(new VoiceAssistQuitEvent());
        // MJO and line margins are restored only when the navigation state is not active.
        if (!isNavStateActive()) {
            setEnableMJO(this.dynamicViewState.canShowMJO());
            if (isInBigMode())
                applyLineMargins(getBottomPadding(), getCachedCode(), this.topLineMargin, this.currentBottom);
        }
        // The navigation window is made visible again only when voice assist is allowed and the
        // view is neither in landscape exchange nor in full-all mode. The effect check runs first;
        // the nav-end check is tried only if that fails.
        if (this.dialogState.isPasswayDialogShowing() &&
                !this.isExchangeToLandscape && !this.isFullAllMode) {
            if (checkIfShowCrossCEOnBack("onQuitVoiceAssistView")) {
                this.navView.setNavWindowVisible(true);
            } else if (checkNeedShowNavEndOnBack("onQuitVoiceAssistView")) {
                this.navView.setNavWindowVisible(true);
            }
        }
    }


    public final void openTrafficHolder(String paramString) {
        // The holder is refreshed only in full navigation with a view present. Routes and traffic
        // are pushed only when they are non-null, while driver routes are always passed and may be
        // null.
        if (isInFullNav() && this.navView != null) {
            RoadConditionHolder trafficHolder = this.navView.getRoadConditionHolder();
            if (trafficHolder != null) {
                if (this.routePoints != null)
                    trafficHolder.updateRoutes(getAdapterRouteKey(), this.routePoints);
                if (this.trafficResult != null)
                    trafficHolder.updateTrafficResult(this.trafficResult);
                trafficHolder.updateDriverRoutes(this.driverRouteList, "openTrafficHolder-" + paramString);
                this.navView.updateScale(0, 0, this.zoomLevel);
            }
        }
    }


    @Override
    public boolean isOperation() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: isOperation ()");
        return this.isExchangeToLandscape;
    }


    @Override
    public void jumpToPay(String paramString) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: jumpToPay (" + paramString + ")");
        dismissRoadYaw();
        reportNavEvent("jumpToPay");
        NavUtils.openPaymentCodePage(this.context);
        EventTracker2.trackPayClick(this.context, this.routeId, paramString);
    }


    @Override
    @MethodTag
    public boolean checkNeedShowNavEndOnBack(String paramString) {
        StringBuilder log = new StringBuilder();
        log.append("checkNeedShowNavEndOnBack");
        log.append(", source:");
        log.append(paramString);
        log.append(", ");
        String pre = log.toString();
        // Guard order: a missing end picture, an already-shown nav end (state six), and then the
        // isNeedEffectNavEnd checks. Only after all three pass are the mission hidden and the nav
        // end shown, and only then does it return true.
        if (this.endBigPicture == null) {
            AppLogger.logWarn("DiDiNavigationV2", pre + "Drawable == null return");
            return false;
        }
        if (this.dialogState.isStateSix()) {
            AppLogger.logWarn("DiDiNavigationV2", pre + "isNavEnd return");
            return false;
        }
        if (!isNeedEffectNavEnd(paramString)) {
            AppLogger.logWarn("DiDiNavigationV2", pre + "!isNeedEffectNavEnd return");
            return false;
        }
        NaviMissionListener naviMissionListener = this.missionListener;
        if (naviMissionListener != null)
            naviMissionListener.needHideMission();
        this.dynamicViewState.dispatchBottomViewUpdate();
        showNavEnd(this.endBigPicture.getEndDrawable(), "checkNeedShowNavEndOnBack");
        return true;
    }


    @Override
    public void showSelfDrivingStartMarker(RouteInfo routeInfo, String source) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: showSelfDrivingBingRoadStartMarker (" + routeInfo + "," + source + ")");
        // The start marker is shown only when mapStyle is 2; the default is 3.
        if (this.mapStyle != 2)
            return;
        String logMsg = "selfstartmarker:" + source + ", pos = ";

        // A null route or an empty point list only logs and returns. Otherwise the first route
        // point is used as the start position.
        if (routeInfo == null || routeInfo.getRoutePoints() == null || routeInfo.getRoutePoints().size() <= 0) {
            AppLogger.logInfo("DiDiNavigationV2", logMsg);
            return;
        }
        LatLng latLng = routeInfo.getRoutePoints().get(0);
        if (latLng != null && markerManager != null)
            markerManager.showSelfDrivingStartMarker(latLng, 70);
        logMsg += latLng;
        AppLogger.logInfo("DiDiNavigationV2", logMsg);
    }


    public final boolean isNeedEffectNavEnd(String paramString) {
        StringBuilder log = new StringBuilder();
        log.append("isNeedEffectNavEnd");
        log.append(", source:");
        log.append(paramString);
        log.append(",");
        String pre = log.toString();
        // Every check must pass for this to return true. Each failing check logs its reason and
        // returns false at once.
        if (this.navView == null || this.navigationAdapter == null) {
            AppLogger.logWarn("DiDiNavigationV2", pre + "false:navView == null || navigation == null");
            return false;
        }
        if (!this.dynamicViewState.canShowNavEnd()) {
            AppLogger.logWarn("DiDiNavigationV2", pre + "false, has window");
            return false;
        }
        if (!this.dialogState.isEventVoteShowing()) {
            AppLogger.logWarn("DiDiNavigationV2", pre + "false, not allowChangeToNavEnd");
            return false;
        }
        if (!isInFullNav()) {
            AppLogger.logWarn("DiDiNavigationV2", pre + "false:!isInFullNav()");
            return false;
        }
        return true;
    }


    public final boolean isNeedEffectOnParallelRoad() {
        boolean bool1 = this.dialogState.isNeedEffectButton();
        boolean bool2 = this.dynamicViewState.canShowEffectButton();
        AppLogger.logInfo("DiDiNavigationV2", "isNeedEffectOnParallelRoad ParaR:isNeedEffectButtonState:" + bool1 + ", isNeedEffectButtonWindow:" + bool2 + ", isNearRoad:" + this.isNearRoad + ", isFullAllMode:" + this.isFullAllMode);
        // All four conditions must hold: the dialog state allows the button, the view state can
        // show it, the view is not in full-all mode, and the vehicle is near the road.
        return (bool1 && bool2 && !this.isFullAllMode && this.isNearRoad);
    }


    public final void onMjoVisibilityChanged(boolean visible) {
        if (this.navView == null)
            return;
        // The dialog state becomes 2 when MJO is visible and 0 otherwise. The checks further down
        // read this state back, so this line must run first.
        this.dialogState.changeState(visible ? 2 : 0, "onMJOVisibility:" + visible);
        this.navView.setMjoVisible(visible);
        if (visible) {
            this.dynamicViewState.dispatchBottomViewUpdate();
            // If the nav end picture (state six) is showing when MJO appears, it is hidden.
            if (this.dialogState.isStateSix())
                hideNavEndBigPicture(false, "onMJOVisibility-true");
        }
        // Voice assist is paused while the dialog state is two and resumed in any other state.
        if (this.isAllowVoiceAssist)
            if (this.dialogState.isStateTwo()) {
                this.navView.setVoiceAssistEnabled(false);
                AppLogger.logInfo("DiDiNavigationV2", "pauseVoiceAssistant mjo show");
                VoiceOrangeConfig.getConfig("navi_page").pause();
            } else {
                this.navView.setVoiceAssistEnabled(true);
                AppLogger.logInfo("DiDiNavigationV2", "resumeVoiceAssistant mjo hide");
                VoiceOrangeConfig.getConfig("navi_page").resume();
            }
        RoadConditionHolder trafficHolder = this.navView.getRoadConditionHolder();
        if (trafficHolder != null)
            if (this.dialogState.isStateTwo()) {
                trafficHolder.show();
            } else {
                trafficHolder.hide();
            }
    }


    @Override
    public void setNavigationViewBottomMargin(int paramInt) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setNavigationViewBottomMargin (" + paramInt + ")");
        AppLogger.logInfo("DiDiNavigationV2", "setNavigationViewBottomMargin " + "currentBottom:" + this.currentBottom + " , defaultBottom:" + this.defaultBottom + ", bottomMargin:" + paramInt);
        // A negative bottom margin means "restore the default". Zero and positive values are
        // applied as given.
        if (paramInt < 0) {
            this.currentBottom = this.defaultBottom;
        } else {
            this.currentBottom = paramInt;
        }
        // The margins are re-applied with the updated currentBottom so that the line layout
        // follows the new bottom immediately.
        applyLineMargins(getBottomPadding(), getCachedCode(), this.topLineMargin, this.currentBottom);
    }


    public final void setMapAreaShrink(boolean paramBoolean) {
        float percent = 1.0F;
        // The ratio is computed only when shrinking and not already in big mode. Otherwise percent
        // stays at 1.0, so the adapter gets an unscaled map area.
        if (paramBoolean && !isInBigMode()) {
            // ratio of the map area height in big mode to the one in normal mode
            int normalHeight = this.navView.getRealNavigationView().getHeight() - this.topLineMargin - this.navigationLineMargin3dOffset;
            int bigHeight = this.navView.getRealNavigationView().getHeight() - this.navView.getBigmodeTopMargin() - this.navigationLineMargin3dOffset;
            percent = bigHeight * 1.0F / normalHeight;
            AppLogger.logInfo("DiDiNavigationV2", "getHeight():" + this.navView.getRealNavigationView().getHeight() + ", topLineMargin:" + this.topLineMargin + ", getBigmodeTopMargin():" + this.navView.getBigmodeTopMargin() + ", NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait:" + this.navigationLineMargin3dOffset + ", normalHeight:" + normalHeight + ", bigHeight:" + bigHeight + ", mapAreaHeightShrinkPercent:" + percent);
        }
        // This line runs on every path, so navigationAdapter must be set before calling; stopNav
        // clears it to null. When paramBoolean is true and the view is not in big mode, navView
        // must also be non-null, because its height is read above.
        this.navigationAdapter.setMapShrink(paramBoolean, percent);
    }


    @Override
    public void stopNav() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: stopNav ()");

        // Teardown order: data and cache are cleared first, then the timer is cancelled, then the
        // adapter, view, markers and map are destroyed and nulled. Each step is null-guarded, so
        // calling stopNav again is harmless.
        clearData(true);
        navCache.clear();

        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

        if (navigationAdapter != null) {
            this.navigationAdapter.destroy();
            this.navigationAdapter = null;
        }

        if (this.navView != null) {
            this.navView.onDestroy();
            this.navView = null;
        }

        if (this.markerManager != null) {
            this.markerManager.removeAllMarker();
            this.markerManager = null;
        }

        if (this.mapView != null) {
            this.mapView.clear();
            this.mapView = null;
        }

        if (this.dynamicViewState != null)
            this.dynamicViewState.clearCallbacks();

        if (this.listeners != null) {
            this.listeners.clear();
            this.listeners = null;
        }
        this.routeOverlays = null;
        this.trafficResult = null;
        this.routePoints = null;
        this.dynamicRouteListener = null;
        this.routeSwitchListener = null;
        this.trafficListener = null;
        this.dynamicRouteListener = null;
        this.navDataHolder = null;
        this.navigationStateCallback = null;
        this.routeSearchCallback = null;
        this.touchCloseListener = null;
        // Unregistering is guarded by isRegistered, so this also works when the object was never
        // registered or was already unregistered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public void quitModifyDest() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: quitModifyDest ()");
        this.dialogState.changeState(0, "quitModifyDest");
        setEnableMJO(this.dynamicViewState.canShowMJO());
        if (isInBigMode())
            applyLineMargins(getBottomPadding(), getCachedCode(), this.topLineMargin, this.currentBottom);
    }


    @Override
    public void setMapReportWindowCallBack(DiDiNavigationContract.NavigationCallback.StateListener stateListener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setMapReportWindowCallBack (" + stateListener + ")");
        this.dynamicViewState.setStateListener(stateListener);
    }


    @Override
    public void setNavReportClickCallback(View.OnClickListener paramOnClickListener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setNavReportClickCallback (" + paramOnClickListener + ")");
        this.clickListener = paramOnClickListener;
    }


    @Override
    public void setCurrentNavView(ViewGroup paramViewGroup, DiDiNavigationContract.NavigationClickListener paramNavigationView) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setCurrentNavView (" + paramViewGroup + "," + paramNavigationView + ")");
        this.trafficCauseInfo = null;
        // Any previously attached view is detached and removed from the container before it is
        // replaced, so two navigation views are never stacked in paramViewGroup. This assumes the
        // old view was added to this same container.
        if (this.navView != null) {
            AppLogger.logInfo("DiDiNavigationV2", "setCurrentNavView  this.navView not  null remove !");
            this.navView.detach();
            paramViewGroup.removeView(this.navView.getRealNavigationView());
        }
        this.navView = paramNavigationView;
        // A null view argument is allowed; a default DiDiNavigationDefaultView is created so that the rest of
        // the method can rely on navView being non-null.
        if (paramNavigationView == null) {
            AppLogger.logInfo("DiDiNavigationV2", "setCurrentNavView  this.navView is null and new!");
            this.navView = new DiDiNavigationDefaultView(this.context, null);
        }
        this.navView.initView();
        // The traffic listener is told either that there is no cached info (onQuit) or is handed
        // the cached info, so a new view starts from the cached state.
        if (this.trafficListener != null) {
            if (this.navCache.getCachedInfo() == null) {
                this.trafficListener.onQuit();
            } else {
                this.trafficListener.onCacheLoaded(this.navCache.getCachedInfo());
            }
        }
        this.navView.setNavigationClickListener(this.navigationClickListener);
        // The navigation view fills the container.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramViewGroup.addView(this.navView.getRealNavigationView(), layoutParams);
        // onAttached and bindNavigation run only after addView, so the view is in the hierarchy
        // before it is bound to this navigation.
        this.navView.onAttached();
        this.navView.bindNavigation(this);
    }


    @Override
    public void setNavigationInfoListener(DiDiNavigationContract.NavigationCallback.NavigationInfoListener paramNavigationInfoListener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setNavigationInfoListener (" + paramNavigationInfoListener + ")");
        this.navigationInfoListener = paramNavigationInfoListener;
    }


    @Override
    public void setOmegaOrderStage(int paramInt) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setOmegaOrderStage (" + paramInt + ")");
        this.omegaOrderStage = paramInt;
    }


    @Override
    public void showAdvantageRoute() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: showAdvantageRoute ()");
        // The full-screen timing is set before exitNav so that it is already in place when exiting
        // with mode 1.
        setShowFullScreenTimeAtOnce(3000);
        exitNav(1);
    }


    @Override
    public void setIsNewTravelV9(boolean paramBoolean) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setIsNewTravelV9 (" + paramBoolean + ")");
        this.isNewTravelV9 = paramBoolean;
    }


    @Override
    public void setSpeedInfoCallback(DiDiNavigationContract.NavigationCallback.SpeedListener paramSpeedListener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setSpeedInfoCallback (" + paramSpeedListener + ")");
        this.modeListener = paramSpeedListener;
    }


    @Override
    public void setOnRouteChangeListener(DiDiNavigationContract.NavigationCallback.ResultCallback paramResultCallback) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setOnRouteChangeNaviInnerListener (" + paramResultCallback + ")");
        this.missionStateCallback = paramResultCallback;
    }


    @Override
    public void setParallelOffRouteEnable(boolean paramBoolean) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setParallelOffRouteEnable (" + paramBoolean + ")");
        if (this.navigationAdapter == null)
            return;
        this.navigationAdapter.setParallelOffRoute(paramBoolean);
    }


    @Override
    public MultiRouteEtaInfo getMultiRouteEtaEdaInfo(String paramString) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getMultiRouteEtaEdaInfo (" + paramString + ")");
        if (this.navigationAdapter != null)
            return this.navigationAdapter.getMultiRouteEta(paramString);
        return null;
    }


    public void notifyPassengerRouteDestinationChanged() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: passengerRouteDestinationChanged ()");
        hideMultiRouteCard("passengerMultiRouteWithRouteId", false);
    }

    public TrafficReportTracker reportedEventCache;

    public DiDiNavigationContract.NavigationCallback.NaviStatusCallback naviStatusCallback;

    public DiDiNavigationContract.NavigationCallback.MapOperationCallback mapOperationCallback;

    public List<DidiMap.ViewBounds> fullScreenBounds;

    public int fullScreenTop;

    public int fullScreenRight;

    public int fullScreenBottom;

    public int laneOffset;

    public boolean laneShowing;

    public boolean overlayShown = true;

    /**
     * Starts true. Only setUseSdkDefaultEda changes it in this class.
     */
    public boolean useSdkDefaultEda = true;


    /**
     * Chooses between the two bounds sets: boundsList in full navigation, fullScreenBounds
     * otherwise. When the lane view is showing, laneOffset is added to the top edge, so turning
     * lanes on or off must be followed by another call to this method.
     */
    public final void apply3DOffset() {
        boolean full = isInFullNav();
        int offset = 0;
        if (full) {
            navigationAdapter.setMapBounds(boundsList, boundsLeft, boundsTop + (laneShowing ? laneOffset : offset),
                    boundsRight, boundsBottom);
        } else {
            // The bottom edge only grows, never shrinks. For example, fullScreenBottom 200 with
            // currentBottom 320 and a dynamic window showing gives 320. With currentBottom 150, it
            // stays at 200.
            int bottom = fullScreenBottom;
            // A dynamic or big-mode window may need more room at the bottom
            if ((dynamicViewState.isDynamicViewShow() || dynamicViewState.isRoadYawViewShow())
                    && currentBottom > fullScreenBottom) {
                bottom = currentBottom;
            }
            navigationAdapter.setMapBounds(fullScreenBounds, fullScreenLeft,
                    fullScreenTop + (laneShowing ? laneOffset : offset), fullScreenRight, bottom);
        }
    }


    @Override
    public void initFullScreenViewBounds(
            List<DidiMap.ViewBounds> vb,
            int left, int top, int right, int bottom, int laneHeight
    ) {
        String s = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: initFullScreenViewBounds (")
                .append(vb).append(",")
                .append(left).append(",")
                .append(top).append(",")
                .append(right).append(",")
                .append(bottom).append(",")
                .append(laneHeight).append(")");
        AppLogger.logInfo(s, sb.toString());
        // Stores the list reference as passed, so later changes by the caller show up here.
        this.fullScreenBounds = vb;
        this.fullScreenLeft = left;
        this.fullScreenTop = top;
        this.fullScreenRight = right;
        this.fullScreenBottom = bottom;
        this.laneOffset = laneHeight;
        // baseTopLineMargin keeps the top edge without the lane offset. laneOffset is added to
        // fullScreenTop later, only while lanes are showing.
        baseTopLineMargin = top;
    }


    @Override
    public void showTestDialog(int type) {
        String s = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: testShowDialog (")
                .append(type).append(")");
        AppLogger.logInfo(s, sb.toString());
        AppLogger.logInfo(s, "testShowDialog, type:" + type);
        // The handler is recreated so the delayed test steps below can still be posted after the
        // field has been cleared.
        if (handler == null) {
            handler = new Handler();
        }
        switch (type) {
            case 1: {
                String name = "demo_user";
                Drawable drawable = context.getResources().getDrawable(R.drawable.for_test_big_view);
                trafficListener.onBannerShow(name, drawable, 0);
                // Runs one second after the banner is shown, on the handler's thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavCacheItem cacheItem = new NavCacheItem();
                        cacheItem.progress = 0.5f;
                        cacheItem.text = "test";
                        DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showTextItem(cacheItem);
                    }
                }, 1000L);
                break;
            }
            case 2: {
                DynamicRouteListener.TextParam param = new DynamicRouteListener.TextParam();
                param.diffEda = "";
                param.eta = 120L;
                param.diffJamLen = 12345299;
                param.isInconsistentScence = true;
                param.windowText = "\u65b0\u8def\u7ebf\u66f4\u5feb";
                DynamicRouteListener.RouteSimpleInfo info = new DynamicRouteListener.RouteSimpleInfo();
                info.mainRoute = true;
                info.eda = 3222L;
                info.eta = 7380L;
                info.highLight = true;
                info.money = 100;
                info.trafficLightCnt = 3;
                info.routeId = getTripDescription();
                param.routeList.add(info);
                info = new DynamicRouteListener.RouteSimpleInfo();
                info.mainRoute = false;
                info.eda = 3222L;
                info.eta = 7380L;
                info.highLight = true;
                info.money = 100;
                info.trafficLightCnt = 23;
                info.routeId = getTripDescription();
                param.routeList.add(info);
                dynamicRouteListener.onDynamicRouteFound(param, 0, 1);
                break;
            }
            case 3: {
                ParallelRoadInfo roadInfo = new ParallelRoadInfo();
                roadInfo.setShow(true);
                roadInfo.setConfidence(85);
                roadInfo.setRoadType(6);
                roadInfo.setMainSideYawType(6);
                trafficListener.onParallelRoad(roadInfo);
                break;
            }
            case 4:
                trafficListener.onReset();
                break;
            case 5:
                // Does nothing unless the listener is active. In state two it redraws instead of
                // changing the layout.
                if (trafficListener.isActive()) {
                    if (dialogState.isStateTwo()) {
                        trafficListener.onRedraw();
                        break;
                    }
                    trafficListener.onLayoutChange();
                }
                break;
            case 6:
                dynamicRouteListener.onRapidDynamicRouteFound(3733L, "20", "\u65b0\u8def\u7ebf\u8282\u7ea62\u5206\u949f", 1, 0);
                break;
            case 7:
                trafficListener.onNightModeChanged(true);
                break;
            case 8:
                dismissRoadYaw();
                break;
            case 9: {
                StreetViewOfDest dest = new StreetViewOfDest(context.getResources()
                        .getDrawable(R.drawable.nav_high_way_exit_icon), true);
                trafficListener.onStreetViewOfDest(dest);
                break;
            }
            case 10:
                trafficListener.onLandscapeChanged();
                break;
            case 11:
                trafficListener.onEventWithId(90L, "\u4e0b\u4e2a\u8def\u53e3\u540d");
                break;
            case 12:
                // With a dialog pending this reports arrival. Otherwise it sends a name update.
                if (hasDialogPending) {
                    trafficListener.onArrived();
                    break;
                }
                trafficListener.onNameUpdate("\u8fd9\u662ftitle", "\u8fd9\u662f\u5185\u5bb9");
                break;
            case 13: {
                LaneInfo lane = new LaneInfo();
                lane.setId(171532247L);
                lane.setType(0);
                lane.setDistance(100);
                lane.setVisible(true);
                lane.setPosition(new LatLng(39.96052, 116.52833));
                lane.setHighlight(false);
                lane.setText("");
                lane.setKind(0);
                List<LaneInfo> laneList = new ArrayList<>();
                laneList.add(lane);
                trafficListener.onLaneList(laneList);
                break;
            }
            case 14:
                trafficListener.onArrivedInfo(null);
                break;
            case 15: {
                DriverYawReason yawReason = new DriverYawReason();
                yawReason.setToastText("\u53d1\u9001\u504f\u822a\uff0c\u539f\u89c4\u5212\u8def\u7ebf\u662f\u5426\u53ef\u4ee5\u901a\u884c\u5417");
                yawReason.setExtraData("{\"LinkId\":11111,\"YawReasonType\":2}");
                showYawReasonView(yawReason);
                break;
            }
            case 16:
                trafficListener.onOverlayToggle(!overlayShown);
                break;
            case 17:
                // This is the only case that checks trafficListener for null. The other cases
                // dereference it directly.
                if (trafficListener != null) {
                    ArrayList<NavHighwayFacility> list = new ArrayList<>();
                    ArrayList<Integer> list2 = new ArrayList<>();
                    list2.add(Integer.valueOf(1));
                    list2.add(Integer.valueOf(2));
                    list2.add(Integer.valueOf(3));
                    NavHighwayFacility first = new NavHighwayFacility();
                    first.setFacilityName("\u5b9a\u5174\u670d\u52a1\u7ad9");
                    first.setKind(1);
                    first.setRemanenDistance(1000.0F);
                    // Both facilities share the same subKinds list object, so changing it for one
                    // changes it for both.
                    first.setSubKinds(list2);
                    list.add(first);

                    NavHighwayFacility second = new NavHighwayFacility();
                    second.setFacilityName("\u9ad8\u7891\u5e97\u6536\u8d39\u7ad9");
                    second.setKind(1);
                    second.setRemanenDistance(2000.0F);
                    second.setSubKinds(list2);
                    list.add(second);
                    trafficListener.onFacilityList(list);
                }
                break;
            default:
                // Types above 17 fall through to this chain of timed sequences. Unknown types
                // return silently.
                switch (type) {
                    case 100: {
                        // First runs case 1, which shows the banner and posts its own one-second
                        // step. The road yaw is then shown at 2 s, hidden at 4 s, and dismissed at
                        // 6 s.
                        showTestDialog(1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showRoadYaw();
                                // Each step posts the next, so the delays add up rather than
                                // running in parallel.
                                DiDiNavigationV2.getHandler(DiDiNavigationV2.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).hideRoadYaw();
                                        DiDiNavigationV2.getHandler(DiDiNavigationV2.this).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                DiDiNavigationV2.getTrafficListener(DiDiNavigationV2.this).onDismissed();
                                            }
                                        }, 2000L);
                                    }
                                }, 2000L);
                            }
                        }, 2000L);
                        // These posted runnables are never removed here, so they run even if the
                        // view changes in between.
                        return;
                    }
                    case 101: {
                        // Road yaw is shown now and hidden 5 s later.
                        navView.showRoadYaw();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).hideRoadYaw();
                            }
                        }, 5000L);
                        return;
                    }
                    case 102: {
                        // Steps the send-off status 1, 2, 3, 4 at 5 s intervals, then returns it
                        // to 0 at 20 s.
                        navView.setSendOffStatus(1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setSendOffStatus(2);
                                DiDiNavigationV2.getHandler(DiDiNavigationV2.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setSendOffStatus(3);
                                        DiDiNavigationV2.getHandler(DiDiNavigationV2.this).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setSendOffStatus(4);
                                                DiDiNavigationV2.getHandler(DiDiNavigationV2.this).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setSendOffStatus(0);
                                                    }
                                                }, 5000L);
                                            }
                                        }, 5000L);
                                    }
                                }, 5000L);
                            }
                        }, 5000L);
                        return;
                    }
                    default:
                        return;
                }
        }
    }


    @Override
    public void setUseSdkDefaultEda(boolean useSdk) {
        String st = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: isUseSdkDefaultEda (")
                .append(useSdk).append(")");
        AppLogger.logInfo(st, sb.toString());
        useSdkDefaultEda = useSdk;
    }


    @Override
    public void setEtaEdaInfoCallback(DiDiNavigationContract.NavigationCallback.EtaEdaCallback callback) {
        String st = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: setEtaEdaInfoCallback (")
                .append(callback).append(")");
        AppLogger.logInfo(st, sb.toString());
        etaEdaCallback = callback;
    }


    @Override
    public void setRoadConditionsSettingAllow(boolean allow) {
        String st = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: setRoadConditionsSettingAllow (")
                .append(allow).append(")");
        AppLogger.logInfo(st, sb.toString());
        // Returns quietly when there is no view. The road-condition view gets this object as its
        // owner on every call.
        DiDiNavigationContract.NavigationClickListener currView = navView;
        if (currView == null) {
            return;
        }
        com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView rc = currView.getRoadConditionView();
        if (rc != null) {
            rc.setAllowed(allow);
            rc.setOwner(this);
        }
    }


    @Override
    public String getCurRoadName() {
        String s1 = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: getCurRoadName ")
                .append("()");
        AppLogger.logInfo(s1, sb.toString());
        // Returns an empty string until a road name has been set.
        return curRoadName;
    }


    public final void syncRouteState() {
        DiDiNavigationContract.NavigationClickListener currView = this.navView;
        // The null check uses a local copy, but the later calls read the field again.
        if (currView == null) {
            return;
        }
        currView.setHasEvent(hasEvent);
        this.navView.setDistanceToNextCount(distanceToNextCount);
        // Always clears the navigation state and sets the route state to 1 with the current
        // routeId.
        this.navView.updateNavState(false, null);
        this.navView.setRouteState(1, null, this.routeId);
    }


    @Override
    public void chooseDynamicRoute(String routeId) {
        String s = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: chooseDynamicRoute (")
                .append(routeId).append(")");
        AppLogger.logInfo(s, sb.toString());
        NavigationAdapter currAdapter = this.navigationAdapter;
        // With no adapter, neither tracking nor statistics run and navigation is not exited.
        if (currAdapter == null) {
            return;
        }
        currAdapter.setDynamicRouteEnabled(true);
        EventTracker2.trackEvent("6_2");
        String mode = isNaviMode() ? "navi" : "light";
        String type = getRouteType();
        String ref = businessType;
        long now = System.currentTimeMillis();
        long start = startTimeMillis;
        long elapsed = now - start;
        // Integer division truncates: 61 500 ms elapsed gives 61.
        long elapsedSec = elapsed / 1000;
        String flag = fastNavi ? "fast" : "normal";
        String currentRouteId = this.routeId;
        boolean mapFlag = isCompassVisible;
        DynamicRouteListener.TextParam text = textParam;
        // avoidId and avoidType both come from textParam.avoidEventId. Both are empty when
        // textParam is null.
        String avoidId = "";
        if (text != null) {
            avoidId = text.avoidEventId;
        }
        String avoidType = text != null ? text.avoidEventId : "";
        int eventType = getAvoidEventType(avoidType);
        int textParamType = RouteTypeHelper.getConsistencyFlag(textParam);
        EventTracker2.reportDynamicRouteResult(mode, routeId, type, ref,
                elapsedSec, flag, currentRouteId, mapFlag, avoidId, eventType, textParamType,
                routeIndex);
        // The route-change report is sent once, and both route infos are then dropped.
        // hasPendingRoute itself is not cleared here.
        if (hasPendingRoute) {
            EventTracker2.reportRouteInfo(this.routeId, 1,
                    currentRouteInfo, cachedRouteInfo);
            currentRouteInfo = null;
            cachedRouteInfo = null;
        }
        // Leaves navigation with code 2 only when in navigation mode.
        if (isNaviMode()) {
            exitNav(2);
        }
    }


    @Override
    public void fullScreenByAssistant(int mode) {
        String s = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: fullScreenByAssistant (")
                .append(mode).append(")");
        AppLogger.logInfo(s, sb.toString());
        // Both flags are passed as true for every assistant-initiated change.
        fullScreen(mode, true, true);
    }


    @Override
    public void clearTrafficCauseInfo() {
        String c = "DiDiNavigationV2";
        StringBuffer add = new StringBuffer()
                .append("DiDiNavigationV2: clearTrafficCauseInfo ")
                .append("()");
        String logStr = add.toString();
        AppLogger.logInfo(c, logStr);
        trafficCauseInfo = null;
        // Unlike the other view calls, this one does not check navView for null.
        navView.setTrafficCauseInfo(null);
    }


    /**
     * Padding is chosen in priority order: landscape first, then the normal portrait layout, then
     * the big-mode window or navigation-end state. The result is passed as the top argument of
     * setMapPadding.
     */
    public final void reset3DOffset(String str) {
        int padding;
        if (isLandscape()) {
            // In landscape without lanes the padding is 0, not defaultTop.
            padding = laneShowing ? landscapeTop : 0;
        } else if (!dialogState.isStateOne() && !dialogState.isStateSix()) {
            padding = laneShowing ? laneTop : defaultTop;
        } else {
            // Reached only in portrait when a big-mode window is up or navigation has ended. The
            // value depends on the isBigMode field, not on the dialog state checked above.
            padding = isBigMode ? 40 : 20;
        }
        String c = "DiDiNavigationV2";
        String msg = "reset3DOffset v2, s:" + str + ", top:" + padding + ", isLandscape:" + isLandscape()
                + ", isLaneShowing:" + laneShowing + ", isBigMode:" + dialogState.isStateOne() + ", isNavEnd:"
                + dialogState.isStateSix();
        AppLogger.logInfo(c, msg);
        navigationAdapter.setMapPadding(0, padding, 0, 0);
    }


    @Override
    public void setMapSettingWindowCallBack(DiDiNavigationContract.NavigationCallback.MapStateCallback callback) {
        String s1 = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: setMapSettingWindowCallBack (")
                .append(callback).append(")");
        AppLogger.logInfo(s1, sb.toString());
        dynamicViewState.setWindowCallback(callback);
    }


    @Override
    public void setMapOperationCallback(DiDiNavigationContract.NavigationCallback.MapOperationCallback callback) {
        String s1 = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: setMapOperationCallback (")
                .append(callback).append(")");
        AppLogger.logInfo(s1, sb.toString());
        mapOperationCallback = callback;
    }


    @Override
    public void setUseForAmapUploaderListener(DiDiNavigationContract.NavigationCallback.VoiceListener uploaderListener) {
        String tag = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: setUseForAmapUploaderListener (")
                .append(uploaderListener).append(")");
        AppLogger.logInfo(tag, sb.toString());
        amapUploaderListener = uploaderListener;
    }

    public int statusCode;

    public boolean inCarpoolTrip = false;



    @Override
    public void setNavigationModel(NavigationAdapter.ViewMode viewMode, boolean shouldClearData) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setNavigationModel (" + viewMode + "," + shouldClearData + ")");
        if (navigationAdapter == null) {
            return;
        }
        // A zoom level of -1 asks the retry listener to reload data before the mode is switched.
        if (defaultZoomLevel == -1 && dataRetryListener != null) {
            dataRetryListener.retryData();
        }

        this.viewMode = viewMode;
        // North-up is true only for FULL_3D_NORTH; every other mode clears it.
        isNorthUp = (viewMode == NavigationAdapter.ViewMode.FULL_3D_NORTH);

        // In full navigation the dynamic and route views are hidden only when data is also being
        // cleared.
        if (isInFullNav()) {
            if (navView != null && shouldClearData) {
                navView.setDynamicViewVisible(false, -1, true);
                navView.setRouteViewVisible(false, -1, true);
            }
        }

        if (shouldClearData) {
            clearData(false);
        }
        // The 3D offset is applied before the adapter switches mode, and FULL_2D also sets
        // isFullAllMode once the switch has finished.
        if (viewMode == NavigationAdapter.ViewMode.FULL_2D) {
            apply3DOffset();
        }
        navigationAdapter.setViewMode(viewMode);
        openTrafficHolder("setNavigationModel-" + viewMode);
        syncRouteState();
        if (viewMode == NavigationAdapter.ViewMode.FULL_2D) {
            isFullAllMode = true;
        }
    }


    @Override
    public void clickIllegalParkingView() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: clickIllegalParkingView ()");
        hasDialogPending = false;
        if (navView != null) {
            navView.dismissIllegalParkingView();
        }
        // The broadcast text is tracked first and then cleared, so each text is reported once.
        EventTracker2.trackIllegalParking(routeId, getLinkId(), displayMode, broadcastText, "init");
        this.broadcastText = "";
    }


    @Override
    public void setNavTtsCallback(DataListener listener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setNavTtsCallback (" + listener + ")");
        cameraState = listener;
    }


    /**
     * @return the first voice content of navigation
     */
    @Override
    public String getFirstVoiceContent() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getFirstVoiceContent ()");
        return navigationAdapter.getFirstVoiceContent();
    }


    /**
     * 设置大图模式
     */
    public final void setBigMode(boolean mode, boolean isShowRearView, int befisv) {
        if (navView != null && navigationAdapter != null) {
            navView.setBigMode(mode, -1, true);
            if (fullScreenListener != null) {
                fullScreenListener.setShrunk(mode);
            }
            // State 1 marks big mode as shown and 0 as hidden.
            dialogState.changeState(mode ? 1 : 0, "setBigMode:" + mode);
            if (navView.getBigPictureHolder() != null) {
                navView.getBigPictureHolder().setShown(mode);
            }

            if (!mode) {
                applyLineMargins(getBottomPadding(), getCachedCode(), this.topLineMargin, currentBottom);
                // A befisv value of 2 selects the second big-mode variant on the adapter.
                navigationAdapter.setBigMode(isShowRearView, 2 == befisv);
            } else {
                applyLineMargins(getBottomPadding(), getCachedCode(), getBigModeBottomOffset(), getCurrentBottom());
            }

            if (mode) {
                fullScreen(2, false, false);
            }

            setMapAreaShrink(mode);
            reset3DOffset("setBigMode-" + mode);
        }
    }


    @Override
    public boolean isInCarpoolTrip() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: isInCarpoolTrip ()");
        return inCarpoolTrip;
    }


    public final void setVoiceAssistMode(boolean isVoiceAssist) {
        // State 5 and 3 mean voice assist on, 4 and 0 mean off; 4 and 5 also carry the
        // open-traffic flag, so the flag survives toggling voice assist (e.g. state 4 plus assist
        // on gives 5, then off gives 4 again).
        boolean isOpenTraffic = dialogState.isStateFourOrFive();
        dialogState.changeState(isVoiceAssist ? (isOpenTraffic ? 5 : 3) :
                (isOpenTraffic ? 4 : 0), "setIsVoiceAssistMode:" + isVoiceAssist);
        if (navView.getBigPictureHolder() != null) {
            navView.getBigPictureHolder().setVoiceAssist(isVoiceAssist);
        }

        if (isVoiceAssist) {
            navigationAdapter.setVoiceAssistState(1);
        } else {
            navigationAdapter.setVoiceAssistState(0);
        }
    }


    @Override
    public int getDistanceToNextEvent() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getDistanceToNextEvent ()");
        // -1 means no cached distance is available.
        if (navCache == null) {
            return -1;
        }
        return navCache.getDistance();
    }


    @Override
    public void onClickQuitBtn() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: onClickMjoQuitBtn ()");
        if (navView == null || navigationAdapter == null) {
            return;
        }
        navigationAdapter.quitNav();
    }


    @Override
    public void addDayNightChangeListener(DayNightChangeListener listener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: addDayNightChangeListener (" + listener + ")");
        // The list is created lazily on the first add; duplicate listeners are kept.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }



    @Override
    public void setCloseClickCallBack(ActionCallback back) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setCloseClickCallBack (" + back + ")");
        closeCallback = back;
    }


    public final void showDynamicWindow(long limitTime, String limitName, int limitId, int preSelect,
                                        int code, long timeout, DynamicRouteListener.TextParam param) {
        resetDynamicWindowState();
        boolean isRouteReady = navigationAdapter != null && !CollectionUtils.isEmpty(navigationAdapter.getRouteList());
        navView.showNavigationView(dynamicDependenciesView, limitTime, limitName, limitId,
                preSelect, isAdapterNavigating(), code, isInitialized, inCarpoolTrip,
                mapStyle == 0, timeout, param, isRouteReady, false);
        // View type 3 keeps its current bottom; every other type reserves 249dp for the window.
        if (curNavViewType != 3) {
            currentBottom = NavUtils.dpToPx(context, 249);
            AppLogger.logInfo("DiDiNavigationV2", "showDynmicWindow: currentBottom = " + currentBottom);
        }
        exitNav(1);
        navView.refreshWindow();
    }


    public final void showTipWindow(long code, String limitName, String eta, int limitId, long timeout) {
        navView.showNavigation(dynamicDependenciesView, isAdapterNavigating(), code,
                limitName, eta, limitId, routeId, timeout);
        // Only view type 2 reserves 179dp for the tip window.
        if (curNavViewType == 2) {
            currentBottom = NavUtils.dpToPx(context, 179);
        }
        exitNav(1);
        navView.refreshWindow();
    }


    public final void handleRoadYaw(NavCache.RoadYawInfo roadYawInfo, long duration) {
        // Only view type 2 reserves 148dp for the yaw view before exitNav(2).
        if (curNavViewType == 2) {
            currentBottom = NavUtils.dpToPx(context, 148);
        }
        AppLogger.logInfo("DiDiNavigationV2", "handleRoadYaw currentBottom:" + currentBottom);
        exitNav(2);
        if (dynamicViewState != null) {
            dynamicViewState.dispatchBottomViewUpdate();
        }

        ViewGroup safeView = dynamicDependenciesView;
        boolean hasNewDynamicView = hasDynamicView();
        // When a newer dynamic view exists, the yaw view is hosted in bottomContainer instead of
        // dynamicDependenciesView.
        if (hasNewDynamicView) {
            safeView = bottomContainer;
        }

        // keep the bottom at least 180dp high
        int safeBottom = NavUtils.dpToPx(context, 180);
        int bottomHeight = getBottomWindowHeight();
        if (bottomHeight < safeBottom) {
            currentBottom = safeBottom;
        } else {
            safeBottom = bottomHeight;
        }
        navView.showRoadYaw(safeView, roadYawInfo, isAdapterNavigating(),
                mapStyle, routeId, getAdapterRouteKey(), getAdapterSessionKey(),
                duration, hasNewDynamicView, safeBottom);

        // Margins are reapplied only in landscape, with the big-mode top offset.
        if (isLandscape()) {
            applyLineMargins(getBottomPadding(), getCachedCode(), getBigModeBottomOffset(), getCurrentBottom());
        }
    }


    /**
     * A visible dialog uses the big-mode top offset and goes full screen; a hidden dialog returns
     * to topLineMargin. Both cases keep currentBottom.
     */
    public final void setNavDialogVisible(boolean visible, String reason) {
        if (navView.getBigPictureHolder() != null) {
            navView.getBigPictureHolder().setShown(visible);
        }
        if (visible) {
            applyLineMargins(getBottomPadding(), getCachedCode(), getBigModeBottomOffset(), this.currentBottom);
            fullScreen(2, false, false);
        } else {
            applyLineMargins(getBottomPadding(), getCachedCode(), this.topLineMargin, this.currentBottom);
        }
        setMapAreaShrink(visible);
        reset3DOffset(reason);
    }


    public final void resetTopLineMargin(boolean active) {
        boolean isFullNav = isInFullNav();
        boolean isLandscape = isLandscape();
        String message = "resetTopLineMarginWhenNextDirectionChanged, isShow:" + active + ", isInFullNav:" +
                isFullNav + ", isLandscape:" + isLandscape + ", isFullAllMode:" + isFullAllMode;
        // The top margin is adjusted only in full navigation in portrait; every other case only
        // logs the state and returns.
        if (!isFullNav || isLandscape) {
            AppLogger.logInfo("DiDiNavigationV2", message + ", return");
            return;
        }
        int detailHeight = navView.getDetailHeight();
        int safeOffset;
        // Both margins add the detail height while it is shown and drop back to their base values
        // when it is hidden, so repeated calls with the same flag do not stack the height.
        if (active) {
            this.topLineMargin = lastTopLineMargin + detailHeight;
            safeOffset = baseTopLineMargin + detailHeight;
        } else {
            this.topLineMargin = lastTopLineMargin;
            safeOffset = baseTopLineMargin;
        }

        // endOffset is compared before it is overwritten so that exitNav(1) runs only when the
        // edge really moved, not on every call.
        boolean changed = false;
        if (endOffset != safeOffset) {
            changed = true;
        }
        endOffset = safeOffset;

        applyLineMargins(getBottomPadding(), getCachedCode(), this.topLineMargin, currentBottom);

        if (isFullAllMode && changed) {
            exitNav(1);
        }
        AppLogger.logInfo("DiDiNavigationV2", message + ", do, topLineMargin:" + topLineMargin + ", fullScreenEdgeTop:" + endOffset + ", detalHeight:" + detailHeight + ", Changed:" + changed);
    }


    @Override
    public void setUseNavFullViewV2(boolean b) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setUseNavFullViewV2 (" + b + ")");
        isBigMode = b;
    }


    @Override
    public void setLineMargins(int top, int horizontal, int bottom, int duration) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setLineMargins (" + top + "," + horizontal + "," + bottom + "," + duration + ")");
        if (navigationAdapter == null) {
            return;
        }

        // The horizontal value is stored as both defaultBottom and currentBottom, and the duration
        // as cachedCode, which later margin updates read back through getCachedCode.
        defaultBottom = horizontal;
        cachedBottomMargin = bottom;
        topLineMargin = top;
        cachedCode = duration;
        currentBottom = horizontal;
        AppLogger.logInfo("DiDiNavigationV2", "setLineMarginBottom currentBottom:" + currentBottom + " , defaultBottom:" + defaultBottom + " topLineMargin=" + topLineMargin);
        applyLineMargins(getBottomPadding(), getCachedCode(), this.topLineMargin, this.currentBottom);
        reset3DOffset("setLineMargins");
        // Stored after applying so that resetTopLineMargin adds or removes the detail height
        // starting from the margin last set here.
        this.lastTopLineMargin = topLineMargin;
    }


    /**
     * Every margin change goes through here so that listeners receive a LineMarginsChangedEvent.
     * The extra test event is posted only in test mode, and nothing is posted when there is no
     * adapter.
     */
    @Override
    @MethodTag
    public void applyLineMargins(int left, int right, int top, int bottom) {
        NavigationAdapter adapter = this.navigationAdapter;
        if (adapter != null) {
            adapter.setLineMargins(left, right, top, bottom);
            if (jalrira.NavConfig.DEBUG) {
                EventBus.getDefault().post(new com.didi.nav.sdk.common.test.LineMarginsEvent(left, right, top, bottom));
            }
            EventBus.getDefault().post(new e8.LineMarginsChangedEvent(left, right, top, bottom, isInBigMode()));
        }
    }


    @Override
    public void initFullScreenViewBoundsInBigInfo(List<DidiMap.ViewBounds> boundsList, int left, int top, int right, int bottom, int angle) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: initFullScreenViewBoundsInBigInfo (" + boundsList + "," + left + "," + top + "," + right + "," + bottom + "," + angle + ")");
        this.boundsList = boundsList;
        boundsLeft = left;
        boundsTop = top;
        boundsRight = right;
        boundsBottom = bottom;
        bearingAngle = angle;
    }


    @Override
    public void zoomAndOverView(List<com.didi.map.outer.model.MapElement> mapElements, int left, int top, int right, int bottom) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: zoomAndOverView (" + mapElements + "," + left + "," + top + "," + right + "," + bottom + ")");
        if (navigationAdapter != null) {
            navigationAdapter.zoomToRoute(mapElements, left, top, right, bottom);
        }
    }


    /**
     * State 6 marks the nav-end picture as shown. This method needs dynamicViewState, dialogState,
     * navView and navigationAdapter to be set.
     */
    public final void showNavEnd(Drawable mapSnapshot, String source) {
        AppLogger.logInfo("DiDiNavigationV2", "showNavEnd:" + mapSnapshot + ", source:" + source);

        reportNavEvent("showNavEnd");
        if (missionListener != null) {
            missionListener.needHideMission();
        }
        dynamicViewState.dispatchBottomViewUpdate();
        dialogState.changeState(6, "showNavEnd");
        navView.setNavEndInfo(endBigPicture);

        NavEvent event = new NavEvent();
        event.sessionKey = navigationAdapter.getSessionKey();
        event.source = source;
        navView.addNavEvent(event);
        setNavDialogVisible(true, source);
    }


    @Override
    public void forceCloseAllWindows(boolean isHideAll) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: forceCloseAllWindows (" + isHideAll + ")");
        if (navigationAdapter == null || navView == null) {
            return;
        }
        // An open dynamic window is cancelled and the road-yaw view dismissed before the big
        // picture (dialog state) or the nav-end picture (state 6) is hidden.
        if (dynamicViewState.isDynamicViewShow()) {
            cancelDynamicRoute("other");
        }
        dismissRoadYaw();
        reportNavEvent("forceCloseAllWindows");
        if (dialogState.isStateOne()) {
            hideBigPicture(isHideAll, "forceCloseAllWindows");
        }
        if (dialogState.isStateSix()) {
            hideNavEndBigPicture(isHideAll, "forceCloseAllWindows");
        }
    }


    @Override
    public void setServerErrorListener(ServerErrorListener l) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setOnServerErrorListener (" + l + ")");
        mapListener = l;
    }


    /**
     * An open nav-end picture (state 6) is closed first, so the two pictures never show together.
     * A befisv of 0 leaves the adapter's big mode untouched. The view mode is set only for
     * full-route data, with type 2 selecting the second variant. bigPictureData must not be null.
     */
    public final void showBigView(String source, BigPictureData bigPictureData, int befisv) {
        AppLogger.logInfo("DiDiNavigationV2", "showBigView, s:" + source + ", :" + bigPictureData + ", befisv:" + befisv);
        reportNavEvent("showBigView " + source);
        if (fullScreenListener != null) {
            fullScreenListener.setShrunk(true);
        }
        if (missionListener != null) {
            missionListener.needHideMission();
        }
        if (dialogState.isStateSix()) {
            hideNavEndBigPicture(false, "showBigView");
        }

        dynamicViewState.dispatchBottomViewUpdate();

        if (befisv != 0) {
            if (navigationAdapter != null) {
                navigationAdapter.setBigMode(true, 2 == befisv);
            }
        }
        if (bigPictureData.isFullRoute()) {
            if (navigationAdapter != null) {
                navigationAdapter.setBigViewMode(2 == bigPictureData.getType());
            }
        }
        navView.showBigPictureData(bigPictureData);
        navView.setBigPictureEnabled(bigPictureData.isFullRoute());
        // The picture data must be set on the view before setBigMode applies margins and
        // showBigPicture displays it.
        setBigMode(true, false, befisv);
        navView.showBigPicture();
        NavEvent event = new NavEvent();
        event.sessionKey = navigationAdapter.getSessionKey();
        event.source = source;
        navView.addNavEvent(event);
    }


    public long yawLinkId;

    public boolean isMapOperated;

    public int avoidType;

    public DiDiNavigationContract.NavigationCallback.StateListener stateListener;

    public int navState;

    public DiDiNavigationContract.NavigationCallback.ArrivedActionListener navCloseCallback;

    public boolean isSendOffStatus = false;

    public boolean isResumed = false;

    public int nextPointIndex = -1;

    public boolean useNavNewQuickBtn = false;

    public int yawReasonType = -1;

    public int routeCount = -101;

    public NavStatusManager navStatusManager;

    public DialogWindowManager navDialogWindowManager;


    /**
     * Pairs a route switch or jam avoidance TTS text with the time it was saved.
     */
    public class RouteSwitchOrAvoidJamTts {
        public NavDataInfo2 ttsTextInfo;
        public long savedTime;

        public RouteSwitchOrAvoidJamTts(NavDataInfo2 ttsTextInfo, long savedTime) {
            this.ttsTextInfo = ttsTextInfo;
            this.savedTime = savedTime;
        }

        @Override
        public String toString() {
            return "RouteSwitchOrAvoidJamTts{ttsTextInfo=" + ttsTextInfo + ", savedTime=" + savedTime + "}";
        }
    }


    @Override
    public void setEnableMJO(boolean enable) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setEnableMJO (" + enable + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setEnableMJO(enable);
    }


    @Override
    public void setNavCloseCallback(DiDiNavigationContract.NavigationCallback.ArrivedActionListener listenerCallback) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setNavCloseCallback (" + listenerCallback + ")");
        this.navCloseCallback = listenerCallback;
    }


    public final void showYawReasonView(DriverYawReason driverYawReason) {
        reportNavEvent("showYawReasonView");
        if (driverYawReason == null) {
            AppLogger.logInfo(TAG, "showYawReasonView, driverYawReason is null");
            return;
        }
        String text = driverYawReason.getToastText();
        String extra = driverYawReason.getExtraData();
        AppLogger.logInfo(TAG, "showYawReasonView, toastText = " + text + ", extraData = " + extra);
        AppLogger.logInfo(TAG,
                "showYawReasonView, navDialogWindowManager allow = " + navDialogWindowManager.canShowRoadYawWindow()
                        + ", navStatusManager allow = " + navStatusManager.allowShowYawWindow()
                        + ", Apollo = " + ApolloControl.isRouteDeviationPopupEnabled()
                        + ", isFullAllMode = " + isFullAllMode);
        // The yaw reason view appears only when both window managers allow it, the route deviation
        // popup toggle is on, and the full overview mode is off; otherwise the reason is only
        // logged.
        if (navDialogWindowManager.canShowRoadYawWindow()
                && navStatusManager.allowShowYawWindow()
                && ApolloControl.isRouteDeviationPopupEnabled()
                && !isFullAllMode
        ) {
            // An empty extra payload shows nothing. A payload without "LinkId" or "YawReasonType",
            // or one that is not valid JSON, throws JSONException and is only logged, so no view
            // is shown.
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject jsonExtra = new JSONObject(extra);
                    // yawLinkId and yawReasonType are written before the view is shown and keep
                    // their values even if a later step fails.
                    yawLinkId = jsonExtra.getLong("LinkId");
                    yawReasonType = jsonExtra.getInt("YawReasonType");
                    ViewGroup defaultParent = dynamicDependenciesView;
                    boolean dynamicView = hasDynamicView();
                    // When a dynamic view is present, the view goes into bottomContainer instead
                    // of dynamicDependenciesView.
                    ViewGroup parent = dynamicView ? bottomContainer : defaultParent;
                    navView.showNavView(parent, isAdapterNavigating(), yawReasonType, routeId, getAdapterRouteKey(), yawLinkId, extra, text, dynamicView);
                } catch (JSONException e) {
                    AppLogger.logInfo(TAG, "mapCustomConfig exception:" + e);
                }
            }
        }
    }


    @Override
    public void playManualVoice() {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: playManualVoice ()");
        if (navigationAdapter == null) {
            return;
        }
        if (navigationAdapter.isNavigating()) {
            EventTracker2.trackManualVoice(routeId);
        }
    }


    /**
     * Cancels and drops any earlier timer first, so only one exit countdown can ever be pending;
     * otherwise an older timer could still fire exitNav(2) after a restart.
     */
    public final void startExitNavTimer(long millisInFuture) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;

        // Leaves full navigation when the countdown ends
        countDownTimer = new CountDownTimer(millisInFuture, 1000L) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // The adapter may be gone and the user may have left full navigation while the
                // countdown ran, so both are checked again at finish time instead of trusting the
                // state from when the timer was started.
                if (navigationAdapter != null && isInFullNav()) {
                    exitNav(2);
                }
            }
        };
        countDownTimer.start();
    }


    @Override
    public void showMultiRouteCard(String event) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: showMultiRouteCard (" + event + ")");
        boolean isInFullNav = isInFullNav();
        boolean etalighContainShow = ApolloControl.isMultiRouteEnhanceEnabled();
        boolean isEmpty = CollectionUtils.isEmpty(routeOverlays);
        boolean isEmptyHead = CollectionUtils.isEmpty(navigationAdapter.getPassPoints());
        AppLogger.logInfo(TAG, "showMultiRouteCard source=" + event + ",isInFullNav=" + isInFullNav + ",hasRoutes=" + !isEmpty
                + ",state=" + navStatusManager.getStateName() + ",isSendOffStatus=" + isSendOffStatus + ",apolloAllow=" + etalighContainShow
                + ",hasPassPoint=" + !isEmptyHead);
        // The multi-route card is shown only in full navigation, with the toggle enabled, no pass
        // points, at least one route overlay and the send-off status set.
        if (etalighContainShow
                && isEmptyHead
                && isInFullNav
                && !isEmpty
                && isSendOffStatus) {
            // Builds new overlays instead of editing routeOverlays, so ETA and distance text for
            // this card never change the shared overlay list.
            List<RouteOverlay> clonedNew = new ArrayList<>();
            for (RouteOverlay routeOverlay : routeOverlays) {
                // Assumes the adapter returns ETA info for every overlay's routeId; a null result
                // would fail on the next field read.
                MultiRouteEtaInfo etaInfo = navigationAdapter.getMultiRouteEtaInfo(routeOverlay.routeId);
                RouteOverlay clonedOverlay = new RouteOverlay(routeOverlay.routeId, routeOverlay.overlayType, routeOverlay.visible);
                clonedOverlay.etaText = etaInfo.etaText;
                clonedOverlay.distanceText = etaInfo.distanceText;
                clonedOverlay.etaSeconds = etaInfo.etaSeconds;
                clonedNew.add(clonedOverlay);
            }
            // Records the bottom offset taken by the card: 205 dp converted to pixels for this
            // screen density, e.g. 615 px at density 3.0.
            currentBottom = NavUtils.dpToPx(context, 205);
            navView.showRouteOverlays(dynamicDependenciesView, isAdapterNavigating(), clonedNew, routeId);
            navDialogWindowManager.setInnerWindowShow(5);
        }
    }


    @Override
    public void stopSDKNav() {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: stopSDKNav ()");
        if (navigationAdapter != null) {
            navigationAdapter.stopNav();
        }
    }


    /**
     * 全貌态都展示为2d，刷新居中按钮状态
     */
    public final void zoomAllInFullNav() {
        if (navView.getRecenterView() != null) {
            navView.getRecenterView().refresh();
        }
        // The 3D full view is set first and then replaced by a 2D view after 30 ms, so the
        // overview always ends up drawn in 2D.
        if (isNorthUp) {
            navigationAdapter.setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
        } else {
            navigationAdapter.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
        }
        hideBigPicture(false, "zoomAllInFullNav");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable fires later, so it checks again that the adapter and view still
                // exist, and does nothing if either was torn down.
                if (navigationAdapter == null || DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) == null) {
                    return;
                }
                // The pass point variant of the 2D view is used only during dynamic routing while
                // pass points are shown.
                navigationAdapter.setViewMode(isDynamicRouting() && DiDiNavigationV2.isPassPointShown(DiDiNavigationV2.this) ? NavigationAdapter.ViewMode.FULL_2D_PASSPOINT : NavigationAdapter.ViewMode.FULL_2D);
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setPanelVisible(true, 2);
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).resetCards();
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setTrafficVisible(false);
                if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRecenterView() != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRecenterView().refresh();
                }
                int avoidType = DiDiNavigationV2.getAvoidType(DiDiNavigationV2.this);
                EventTracker2.reportFullView("com_map_fullView_ck",
                        DiDiNavigationV2.getOrderId(DiDiNavigationV2.this),
                        DiDiNavigationV2.getDialogManager(DiDiNavigationV2.this).isDynamicViewShow(),
                        DiDiNavigationV2.getDialogManager(DiDiNavigationV2.this).isDynamicViewShow()
                                ? DiDiNavigationV2.getCurrentSpeed(DiDiNavigationV2.this) : -1,
                        DiDiNavigationV2.getRouteCount(DiDiNavigationV2.this),
                        DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getViewState() == -1 ? 1 : 2,
                        avoidType,
                        RouteParams.getInstance().getPriority(),
                        DiDiNavigationV2.isNavigating(DiDiNavigationV2.this) ? 2 : 1);
            }
        }, 30L);
    }


    @Override
    @MethodTag
    public boolean isNavEndBigPictureShown() {
        return navStatusManager.isStateSix();
    }


    @Override
    public void cancelDynamicRoute(String cancelType) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: cancelDynamicRoute (" + cancelType + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setDynamicRouteAccepted(false);
        EventTracker2.trackClick("6_3");
        String type = isInFullNav() ? "navi" : "light";
        String routeType = getRouteType();
        String strategyType = businessType;
        // Elapsed time since startTimeMillis in whole seconds; for example, 125400 ms becomes 125.
        long costTime = (System.currentTimeMillis() - startTimeMillis) / 1000L;
        String navType = fastNavi ? "fast" : "normal";
        String routeId = this.routeId;
        boolean compassVisible = isCompassVisible;
        DynamicRouteListener.TextParam textParam = this.textParam;
        String eventType = textParam == null ? "" : textParam.avoidEventId;
        int eventTypeCode = getAvoidEventType(textParam != null ? textParam.avoidEventId : "");
        EventTracker2.reportDynamicRouteResult(type, cancelType, routeType, strategyType, costTime, navType, routeId, compassVisible, eventType, eventTypeCode, RouteTypeHelper.getConsistencyFlag(this.textParam), routeIndex);
        // A pending route switch is reported as not taken, and both route snapshots are cleared so
        // they cannot be reported a second time.
        if (hasPendingRoute) {
            EventTracker2.reportRouteInfo(this.routeId, 0, currentRouteInfo, cachedRouteInfo);
            currentRouteInfo = null;
            cachedRouteInfo = null;
        }
        // Cancelling a dynamic route in full navigation also leaves navigation, with the same code
        // used by the exit timer.
        if (isInFullNav()) {
            exitNav(2);
        }
    }


    @Override
    public boolean startNav(RouteInfo startedRouteInfo) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: startNav (" + startedRouteInfo + ")");
        if (navigationAdapter == null) {
            return false;
        }
        // All listeners are attached before startNav so that early callbacks from the adapter are
        // not lost.
        navigationAdapter.setTrafficListener(trafficListener);
        navigationAdapter.setRouteSearchCallback(routeSearchCallback);
        navigationAdapter.setDynamicRouteListener(dynamicRouteListener);
        navigationAdapter.setNaviEventListener(naviEventListener);
        navigationAdapter.setNaviMissionListener(missionListener);
        navigationAdapter.setTtsCallback(ttsCallback);
        navigationAdapter.setNavStateCallback(navigationStateCallback);
        navigationAdapter.startNav(startedRouteInfo);
        // The MJO setting is applied again after startNav, taking its value from the dialog window
        // manager.
        navigationAdapter.setEnableMJO(navDialogWindowManager.canShowMJO());
        // The zoom level is reset to 0 only when a route is given; both branches set the same
        // level.
        if (startedRouteInfo != null) {
            defaultZoomLevel = 0;
            if (isInFullNav()) {
                navView.updateZoomLevel(defaultZoomLevel);
            } else {
                navView.updateZoomLevel(defaultZoomLevel);
            }
        }
        if (reportedEvents == null) {
            reportedEvents = new TrafficReportTracker();
        }
        navigationAdapter.setRouteCacheEnabled(enableRouteCache);
        // The isRegistered check keeps repeated startNav calls from registering twice on EventBus,
        // which throws if the same subscriber is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return true;
    }


    @Override
    public RoutePlanner getPlanner() {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: getPlanner ()");
        return planner;
    }


    @Override
    public void setUseNavNewQuickBtn(boolean isUseNavNewQuickBtn) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setUseNavNewQuickBtn (" + isUseNavNewQuickBtn + ")");
        useNavNewQuickBtn = isUseNavNewQuickBtn;
    }


    @MethodTag
    @Override
    public void onMapOperation(boolean isStartSliding) {
        // The picture and view updates below run only when isMapOperated is set and a slide is
        // starting.
        if (isMapOperated && isStartSliding) {
            if (navStatusManager.isStateOne()) {
                hideBigPicture(false, "onMapOperation-MOVR");
                EventTracker2.trackClick("9");
            }
        }
        if (isMapOperated && isStartSliding && navStatusManager.isStateSix()) {
            hideNavEndBigPicture(false, "onMapOperation-MOVR");
        }

        if (isMapOperated && isStartSliding && (null != navView)) {
            navView.setMapOperated(true);
            navView.setMapTouched(true);
        }

        // Any slide on the map cancels a pending exit countdown when isTimerCancelable() allows
        // it; this check does not depend on isMapOperated, unlike the other branches here.
        if (isTimerCancelable() && isStartSliding && null != countDownTimer) {
            AppLogger.logInfo(TAG, "remove timer for onMapOperation");
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A deferred dialog is resolved by restoring the navigation state, but only in full
        // navigation and only when a traffic listener exists.
        if (isMapOperated && isStartSliding && hasDialogPending && null != trafficListener) {
            if (isInFullNav()) {
                restoreNavState();
            }
        }
    }


    @Override
    public void notifyClickRouteInPanel(long routeId) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: notifyClickRouteInPanel (" + routeId + ")");
        if (navigationAdapter != null) {
            navigationAdapter.onClickRouteInPanel(routeId);
        }
    }


    @Override
    public void setNextPointIndex(int index) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setNextPointIndex (" + index + ")");
        nextPointIndex = index;
    }


    @Override
    public boolean changeBetterRoute() {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: changeBetterRoute ()");
        if (navigationAdapter != null) {
            return navigationAdapter.changeBetterRoute();
        }
        return false;
    }


    @Override
    public void changeDestination(NaviPoi poi, NavigationApi.SearchRouteCallback chooseCallback) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: changeDestination (" + poi + "," + chooseCallback + ")");
        if (navigationAdapter != null) {
            navigationAdapter.changeDestination(poi, chooseCallback);
        }
    }


    @MethodTag
    @Override
    public void hideNavEndBigPicture(boolean isClearCache, String refreshSource) {
        AppLogger.logInfo(TAG, "hideNavEndBigPicture, isClearCache:" + isClearCache + ", source:" + refreshSource);
        // When the cache is kept, endBigPicture stays in place so it can be shown again later.
        if (isClearCache) {
            endBigPicture = null;
        }
        // 关闭大弹帘
        NavEndParam navEndParam = new NavEndParam();
        // The progress is always reset to 0, even when the state is not six, so the end view's
        // progress never stays stale.
        navEndParam.progress = 0.0f;
        navEndParam.reason = "hideNavEndBigPicture";
        navView.updateNavEndProgress(navEndParam);
        // Leaving state six resets the status to 0 and hides both the end view and the dialog; in
        // any other state only the progress reset runs.
        if (navStatusManager.isStateSix()) {
            // 解除state6状态
            navStatusManager.changeState(0, "hideNavEndBigPicture-" + refreshSource);
            navView.hideNavEndView();
            setNavDialogVisible(false, "hideNavEndBigPicture-" + refreshSource);
        }
    }

    @Nullable
    public List<RouteOverlay> currentRoutes;

    public boolean enabled;


    @Override
    public boolean isNavigationRequestLoading() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getNavigationRequestLoadingStatus ()");
        return isMuted;
    }


    @Override
    public void doPassPointChangedRequest(List<NavigationNodeDescriptor> nodes) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: doPassPointChangedRequest (" + nodes + ")");
        if (null == navigationAdapter) {
            return;
        }
        navigationAdapter.onPassPointChanged(nodes);
    }


    @Override
    public void initFastNavi(boolean fastNavi) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: initFastNavi (" + fastNavi + ")");
        this.fastNavi = fastNavi;
    }


    @Override
    public boolean startNav(int displayMode) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: startNav (" + displayMode + ")");
        // The incoming displayMode is stored in defaultZoomLevel, not in the displayMode field;
        // the displayMode field keeps the order stage from setOrderStage.
        this.defaultZoomLevel = displayMode;
        // Delegates to the RouteInfo overload with null, so that overload must accept a null
        // route.
        startNav(null);
        // Only mode 1 records an order-start event, and it is keyed by routeId, which is "" until
        // it is set.
        if (displayMode == 1) {
            EventTracker2.trackOrderStart(routeId);
        }
        // Always returns false, whatever the RouteInfo overload returned.
        return false;
    }


    @Override
    public boolean checkMultiRouteReady() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: checkMultiRouteReady ()");
        // A null route list counts as zero routes, so the check below needs no separate null test.
        int currentRoute = currentRoutes != null ? currentRoutes.size() : 0;
        boolean allow = ApolloControl.isMultiRouteEnhanceEnabled();
        AppLogger.logInfo("DiDiNavigationV2", "checkMultiRouteReady mode=" + viewMode + ", currentRoutes size=" + currentRoute
                + ",allow=" + allow + ",isSendOffStatus=" + isInitialized);
        // Needs the feature switch, an initialized state and at least two routes; a single route
        // is never a multi-route choice.
        return (allow && isInitialized && currentRoute > 1);
    }


    @Override
    public void updatePassengerTraceId(String passengerTraceId) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: updatePassengerTraceId (" + passengerTraceId + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setPassengerTraceId(passengerTraceId);
    }


    /**
     * Both values must be non-null; two nulls compare as different, so a first update after a
     * clear is never skipped. Five fields are compared with ==, including average speed and
     * remaining distance.
     */
    public final boolean isSameSpeedInfo(NavSpeedInfo mNavSpeedInfo, NavSpeedInfo navSpeedInfo) {
        return (mNavSpeedInfo != null && navSpeedInfo != null)
                && (mNavSpeedInfo.getGpsSpeed() == navSpeedInfo.getGpsSpeed()
                && mNavSpeedInfo.getSpeedIconKind() == navSpeedInfo.getSpeedIconKind()
                && mNavSpeedInfo.getAverageSpeed() == navSpeedInfo.getAverageSpeed()
                && mNavSpeedInfo.getRemanenDistance() == navSpeedInfo.getRemanenDistance()
                && mNavSpeedInfo.getAverSpeedIconKind() == navSpeedInfo.getAverSpeedIconKind());
    }


    @Override
    public void forcePassNext() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: forcePassNext ()");
        if (null == navigationAdapter) {
            return;
        }
        navigationAdapter.forcePassNext();
    }


    @Override
    public void setOuterDialogShow(boolean show) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setOuterDialogShow (" + show + ")");
        if (navView != null) {
            navView.setOuterDialogShow(show);
        }
    }


    @Override
    public boolean onClickNaviModeChange() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: onClickNaviModeChange ()");
        // Toggles against the current flag before it is read again below, so the refresh mode and
        // the tracked label depend on onNaviModeChanged2 having updated fastNavi.
        onNaviModeChanged2(!fastNavi);
        // Fast mode refreshes with 3 and normal mode with 2; the return value is the flag as it
        // stands after the toggle.
        if (fastNavi) {
            refreshRoute(3);
        } else {
            refreshRoute(2);
        }
        NaviModeTracker.trackModeChange(getOrderId(), fastNavi ? "fast" : "normal", isNaviMode() ? "navi" : "light", getRouteType());
        return fastNavi;
    }


    @MethodTag
    @Override
    public void hideMultiRouteCard(String source, boolean isNeedToast) {
        // Dereferences dynamicViewState, navView and context without null checks, so this must
        // only run after they are set.
        AppLogger.logInfo("DiDiNavigationV2", "hideMultiRouteCard source=" + source + ", show=" + dynamicViewState.isMultiRouteShow());
        if (dynamicViewState.isMultiRouteShow()) {
            // Restores the bottom offset before hiding, so that later margin updates in
            // onDialogShow use the default bottom again.
            currentBottom = defaultBottom;
            navView.hideMultiRoute();
            if (isNeedToast) {
                NavToast.showConfirmShort(context, context.getString(R.string.nav_overview_multi_rotue_card_off_route_toast));
            }
            // Window id 5 marks the multi-route card as dismissed in the window state.
            dynamicViewState.setInnerWindowDismiss(5);
        }
    }


    /**
     * Resets speed and distance display state. isStartNaviTF also drops the cached big picture and
     * is passed on to the hide calls as their clearData flag.
     */
    public void clearData(boolean isStartNaviTF) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: clearData (" + isStartNaviTF + ")");
        if (isStartNaviTF) {
            bigPicture = null;
        }
        speedInfo = null;
        // These sentinels match the field initializers, so after a clear the state looks like a
        // fresh instance.
        chooseTypeCode = -101;
        averageSpeedCode = "-102";
        errorCodeText = "-103";
        // The builders are emptied in place rather than replaced, so any holder of the same
        // instance also sees them empty. The old text is logged first.
        if (lastTargetType != null && lastTargetType.length() > 0) {
            AppLogger.logInfo("DiDiNavigationV2", "onShowSpeedIcon speed:" + lastTargetType.toString());
            lastTargetType.delete(0, lastTargetType.length());
        }
        if (defaultBottomText != null && defaultBottomText.length() > 0) {
            AppLogger.logInfo("DiDiNavigationV2", "onSetDistanceToNextEvent distance " + defaultBottomText.toString());
            defaultBottomText.delete(0, defaultBottomText.length());
        }
        // Each big picture is hidden only in its own dialog state; dialogState must not be null
        // here.
        if (dialogState.isStateOne()) {
            hideBigPicture(isStartNaviTF, "clearData");
        }
        if (dialogState.isStateSix()) {
            hideNavEndBigPicture(isStartNaviTF, "clearData");
        }
    }


    @Override
    public List<Integer> getAvoidCircleParams() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getAvoidCircleParams ()");
        if (navigationAdapter != null) {
            return navigationAdapter.getAvoidCircleParams();
        }
        // A missing adapter yields null, not an empty list, so callers must check for null.
        return null;
    }


    @MethodTag
    @Override
    public float getDrivedDistance() {
        // Without an adapter the distance reads as 0.
        if (null == navigationAdapter) {
            return 0.0f;
        }
        return navigationAdapter.getDrivedDistance();
    }


    @Override
    public String getEDAText() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getEDAText ()");
        // These ETA and EDA getters do not check navView for null, unlike most methods here.
        return navView.getEDAText();
    }


    @Override
    public String getETAText() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getETAText ()");
        return navView.getETAText();
    }


    @Override
    public String getFormatETAText() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getFormatETAText ()");
        return navView.getFormatETAText();
    }


    @MethodTag
    @Override
    public String getLinkId() {
        // Falls back to an empty string when there is no adapter; the matched point below falls
        // back to null.
        return navigationAdapter != null ? navigationAdapter.getLinkId() : "";
    }


    @MethodTag
    @Override
    public LatLng getMatchedPoint() {
        return navigationAdapter != null ? navigationAdapter.getMatchedPoint() : null;
    }


    @Override
    public int getNaviType() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getNaviType ()");
        return mapStyle;
    }


    @Override
    public List<Long> getOptionalNavRouteIds() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getOptionalNavRouteIds ()");
        if (navigationAdapter != null) {
            return navigationAdapter.getOptionalRouteIds();
        }
        return null;
    }


    @Override
    public String getOrderId() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getOrderId ()");
        return routeId;
    }


    @Override
    public int getOrderStage() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getOrderStage ()");
        return displayMode;
    }


    @Override
    public TrafficData.TrafficInfo getTrafficInfo() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getTrafficInfo ()");
        if (null == navigationAdapter) {
            return null;
        }
        return navigationAdapter.getTrafficInfo();
    }


    @Nullable
    @Override
    public DiDiNavigationContract.NavigationClickListener getView() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getView ()");
        return navView;
    }


    @Override
    public boolean allowShowEventReportWindow(boolean isAllowBigMap) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: allowShowEventReportWindow (" + isAllowBigMap + ")");
        // Both window-state checks must pass. The second call is made only when the first returns
        // true.
        return dynamicViewState.canShowEventReportWindow(isAllowBigMap) && dialogState.onWindowStateChanged(isAllowBigMap);
    }


    @MethodTag
    @Override
    public boolean isDynamicRouting() {
        return dynamicViewState.isDynamicViewShow();
    }


    @MethodTag
    @Override
    public void onNaviModeChanged(boolean isNaviMode) {
        // With no adapter nothing is propagated, not even to the view or the listeners.
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setNaviMode(isNaviMode);
        if (navView != null) {
            navView.onNaviModeChanged(isNaviMode);
        }
        if (listeners != null) {
            for (DiDiNavigationContract.NavigationCallback.DayNightChangeListener listener : listeners) {
                listener.onNaviModeChanged(isNaviMode);
            }
        }
    }


    /**
     * Copies the fields in constructor order; the duration is turned into a string by
     * concatenating it with "".
     */
    public final RouteOverlayInfo buildRoute(NavDataInfo2 navDataInfo) {
        RouteOverlayInfo routeOverlayInfo =
                new RouteOverlayInfo(navDataInfo.type,
                        navDataInfo.level,
                        navDataInfo.source,
                        navDataInfo.label,
                        navDataInfo.extra,
                        navDataInfo.count,
                        navDataInfo.version,
                        navDataInfo.mode,
                        navDataInfo.timestamp,
                        navDataInfo.scene,
                        navDataInfo.enabled,
                        navDataInfo.duration + "");
        return routeOverlayInfo;
    }


    @Override
    public void highLightAvoidJamMapLine(long eventId) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: highLightAvoidJamMapLine (" + eventId + ")");
        if (null == navigationAdapter) {
            return;
        }
        navigationAdapter.highLightAvoidJamMapLine(eventId);
    }


    @Override
    public void setUseAverageSpeed(boolean useAverageSpeed) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setUseAverageSpeed (" + useAverageSpeed + ")");
        if (navView != null) {
            navView.setUseAverageSpeed(useAverageSpeed);
        }
    }


    @Override
    public void onMapVisibility(boolean visibility) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: onMapVisibility (" + visibility + ")");
        // With no view, the compass flag and the adapter visibility are left unchanged as well.
        if (null == navView) {
            return;
        }
        isCompassVisible = visibility;
        navView.onMapVisibility(visibility);
        if (navigationAdapter != null) {
            navigationAdapter.setMapVisible(visibility);
        }
    }


    @Override
    public void setOrderStage(int orderStage) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setOrderStage (" + orderStage + ")");
        this.displayMode = orderStage;
    }


    @Override
    public void voiceChooseFastRoad() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: voiceChooseFastRoad ()");
        if (navView != null) {
            navView.voiceChooseFastRoad();
        }
    }


    @MethodTag
    @Override
    public boolean isRouteLocked() {
        return isFollowing;
    }


    @Override
    public void voiceChooseDynamicRoute() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: voiceChooseDynamicRoute ()");
        if (navView != null) {
            navView.voiceChooseDynamicRoute();
        }
    }


    @Override
    public boolean isAllowVoiceAssist() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: isAllowVoiceAssist ()");
        return dynamicViewState.canShowVoiceAssist();
    }


    @Override
    public void hideDynamicView() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: hideDynamicView ()");
        if (navView != null) {
            navView.hideDynamicView();
        }
    }


    @Override
    public void onDialogShow(boolean isShow, int windowId, String windowName) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: onDialogShow (" + isShow + "," + windowId + "," + windowName + ")");
        // Margin changes apply only when multiple routes are shown, and only when no dynamic or
        // road-yaw view holds the screen.
        if (!hasMultiRoutes()) {
            return;
        }
        if (dynamicViewState.isDynamicViewShow() || dynamicViewState.isRoadYawViewShow()) {
            AppLogger.logInfo("DiDiNavigationV2", "onDialogShow, ret, cause, dyn:" + dynamicViewState.isDynamicViewShow()
                    + ", roadyaw:" + dynamicViewState.isRoadYawViewShow());
            return;
        }
        if (navView != null) {
            navView.onDialogShow(isShow, windowId, windowName);
        }
        // While a dialog is shown, the big-mode offsets are used; when it closes, the stored top
        // margin and current bottom are restored.
        if (isShow) {
            applyLineMargins(getBottomPadding(), getCachedCode(), getBigModeBottomOffset(), getCurrentBottom());
        } else {
            applyLineMargins(getBottomPadding(), getCachedCode(), topLineMargin, currentBottom);
        }
    }


    @Override
    public int getMainSideParallelRoad() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getMainSideParallelRoad ()");
        return mainSideParallelRoad;
    }


    @MethodTag
    @Override
    public boolean isNaviMode() {
        // Any view mode other than LIGHT counts as navi mode.
        return viewMode != NavigationAdapter.ViewMode.LIGHT;
    }


    @Override
    public void onDataRetryClick() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: onDataRetryClick ()");
        if (dataRetryListener != null) {
            dataRetryListener.onDataRetryClick();
        }
        // The retry event is tracked even when no listener is registered.
        EventTracker2.trackDataRetry(routeId);
    }


    @Override
    public List<TrafficEventRoutePoint> getTrafficEventRoutePoints(long eventId) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: findTrafficDataByEventId (" + eventId + ")");
        if (navigationAdapter != null) {
            return navigationAdapter.findTrafficEvents(eventId);
        }
        // Returns null rather than an empty list when there is no adapter.
        return null;
    }

    public long sceneShowTime;

    public int dynamicViewType;

    public boolean fullView2D;

    public int currentRight;

    public boolean isNavVoiceOpen;

    public boolean isStarted = false;

    public String orderId = "";

    public String tripId = "";

    public boolean isStopped = false;

    public int zoomState = -1;

    public int reportSceneType = -1;


    @Override
    public void setNavVoiceOpen(boolean isOpen) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setNavVoiceOpen (" + isOpen + ")");
        // The flag is stored even when there is no view, so the value is kept while the view is
        // absent.
        isNavVoiceOpen = isOpen;
        if (navView != null) {
            navView.setNavVoiceOpen(isOpen);
        }
    }



    @Override
    public boolean switchBridge(final int bridge) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: switchBridge (" + bridge + ")");
        // Bridge value 3 is rejected before any report is sent. Values other than 1 and 2 still
        // send a report but return false.
        if (navigationAdapter == null || 3 == bridge) {
            return false;
        }
        boolean ret;
        switch (bridge) {
            case 1:
                ret = navigationAdapter.switchRoad(NavigationAdapter.RoadType.UPSTAIRS);
                break;
            case 2:
                ret = navigationAdapter.switchRoad(NavigationAdapter.RoadType.DOWNSTAIRS);
                break;
            default:
                ret = false;
                break;
        }
        // The report is sent whether or not the switch succeeded. Bridge 1 is reported as "2", and
        // any other value as "1".
        EventTracker2.reportSwitchBridge(routeId, getLinkId(), context, bridge == 1 ? "2" : "1", hasPendingRoute, displayMode == 1 ? 1 : 2, RouteParams.getInstance().getPriority());
        // The nav-end picture and multi-route card are hidden only when the road actually
        // switched.
        if (ret) {
            hideNavEndBigPicture(true, "switchBridge-" + bridge);
            hideMultiRouteCard("switchBridge", false);
        }
        return ret;
    }


    @Override
    public void hideDynamicRouteScene() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: hideDynamicRouteScene ()");
        if (navigationAdapter != null) {
            navigationAdapter.hideDynamicRouteScene();
        }
    }


    @Override
    public void setCurNavViewType(int type) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setCurNavViewType (" + type + ")");
        curNavViewType = type;
        // The dialog state's landscape flag follows isSpecialNavView, so it must be updated
        // whenever the view type changes. dialogState must already be set.
        dialogState.setLandscape(isSpecialNavView());
    }



    @Override
    public boolean isDriverDistanceInfoValid() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: isDriverDistanceInfoValid ()");
        if (navigationAdapter != null) {
            return navigationAdapter.isDriverDistanceInfoValid();
        }
        return false;
    }


    @Override
    public void audioPermissionForbiddenInCallState(boolean forbidden) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: audioPermissionForbiddenInCallState (" + forbidden + ")");
        if (navView != null) {
            navView.audioPermissionForbiddenInCallState(forbidden);
        }
    }


    @Override
    public void voiceCancelFastRoad() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: voiceCancelFastRoad ()");
        if (navView != null) {
            navView.voiceCancelFastRoad();
        }
    }


    @Override
    public void onClickReport() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: onClickReport ()");
        if (clickListener != null) {
            // The listener is called with a null View, so it must not rely on its argument.
            clickListener.onClick(null);
        }
        dismissRoadYaw();
        reportNavEvent("onClickReport");
    }


    @Override
    public void voiceCancelDynamicRoute() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: voiceCancelDynamicRoute ()");
        if (navView != null) {
            navView.voiceCancelDynamicRoute();
        }
    }


    // 获取底部浮层的显示高度
    @Override
    public int getBottomWindowHeight() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getBottomWindowHeight ()");
        // Returns 0 when no bottom window listener is set.
        return bottomWindowListener != null ?
                bottomWindowListener.getBottomWindowHeight() : 0;
    }


    // 获取下发的播报信息
    @Override
    public String getNextBroadcast() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getNextBroadcast ()");
        // Unlike the other adapter calls, this one has no null check on navigationAdapter.
        return navigationAdapter.getNextBroadcast();
    }


    @Override
    @MethodTag
    public String getTripDescription() {
        return getAdapterRouteKey();
    }


    @Override
    public void onCloseClick() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: onCloseClick ()");
        if (navView == null) {
            return;
        }
        // While the dialog state is in state two, it is closed first, before the dynamic view and
        // overlays are torn down.
        if (dialogState.isStateTwo()) {
            onMjoVisibilityChanged(false);
        }
        // The dynamic view is torn down only when it is showing and an adapter exists. The route
        // and nav-end caches are cleared and the bottom inset goes back to its default, so a later
        // fullScreen(2) does not replay stale pictures.
        if (dynamicViewState.isDynamicViewShow() && navigationAdapter != null) {
            dynamicViewState.setInnerWindowDismiss(1);
            navCache.clearRouteCache(null);
            navCache.clearNavEndCache(null);
            currentBottom = defaultBottom;
            if (navView != null) {
                navView.hideDynamicView();
                String naviviewType = isNavigating() ? "navi" : "light";
                String triptype = getRouteType();
                String tripid = businessType;
                // Duration is whole seconds since startTimeMillis; for example, 125400 ms elapsed
                // is reported as 125.
                long duration = (System.currentTimeMillis() - startTimeMillis) / 1000;
                String fasttype = fastNavi ? "fast" : "normal";
                String routeid = routeId;
                // With no textParam, the trigger id is empty, and the event type is looked up from
                // an empty id.
                String triggerId = textParam == null ? "" : textParam.avoidEventId;
                int triggerevent = getAvoidEventType(textParam != null ? textParam.avoidEventId : "");
                int transformId = RouteTypeHelper.getConsistencyFlag(textParam);
                EventTracker2.reportDynamicRouteResult(naviviewType, "other", triptype, tripid, duration, fasttype, routeid, true,
                        triggerId, triggerevent, transformId, routeIndex);
            }
            navigationAdapter.cancelDynamicRoute(true);

            // Route info is reported only when a route was pending, and both route infos are
            // cleared afterwards, so the report is not sent twice.
            if (hasPendingRoute) {
                EventTracker2.reportRouteInfo(this.routeId, 0,
                        this.currentRouteInfo, cachedRouteInfo);
                currentRouteInfo = null;
                cachedRouteInfo = null;
            }
        }
        hideMultiRouteCard("onCloseClick", false);
        dismissRoadYaw();
        reportNavEvent("onCloseClick");
        if (dataRetryListener != null) {
            dataRetryListener.onArrived();
        }
        if (navView != null) {
            RoadConditionView roadConditionView = navView.getRoadConditionView();
            if (roadConditionView != null) {
                roadConditionView.dismissBubble();
            }
        }
        // The timer is cancelled and dropped, so a later close does not cancel it again and it
        // cannot fire after the screen is closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventTracker2.reportRouteClose(routeId);
        EventTracker2.reportEventCode("4");
        // closeCallback runs last, after every report and teardown step.
        if (closeCallback != null) {
            closeCallback.onFinish();
        }
    }


    @Override
    public void setIsAllowTrafficCause(boolean isAllow) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setIsAllowTrafficCause (" + isAllow + ")");
        isAllowTrafficCause = isAllow;
    }


    public final void reportNavEvent(String reason) {
        DiDiNavigationContract.NavigationClickListener view = this.navView;
        if (view == null) {
            return;
        }
        // A scene-exit report is sent only when the view says an overlay was actually closed.
        if (view.closeOverlay(reason)) {
            EventTracker2.reportSceneExit(reportSceneType, routeId, getAdapterRouteKey(), sceneShowTime, 6);
        }
    }


    @Override
    @MethodTag
    public TrafficCauseInfo getTrafficCauseInfo() {
        if (trafficCauseInfo == null) {
            AppLogger.logInfo("DiDiNavigationV2", "getTrafficCauseInfo trafficCauseInfo is null ");
        } else {
            AppLogger.logInfo("DiDiNavigationV2", "getTrafficCauseInfo trafficCauseInfo=" + trafficCauseInfo
                    + " isShow=" + trafficCauseInfo.isShow()
                    + " id=" + trafficCauseInfo.getMessageId()
                    + " json=" + trafficCauseInfo.getJsonStr());
        }
        return trafficCauseInfo;
    }


    /**
     * 点击交通图标回调
     *
     * @param icon {@link TrafficIcon} 交通图标类型
     */
    @Override
    public void onClickTrafficIconOnTrafficbar(TrafficIcon icon) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: onClickTrafficIconOnTrafficbar (" + icon + ")");
        // Closing via the traffic bar first quits state two and hides it, and only then forwards
        // the icon to the full-screen listener.
        if (dialogState.isStateTwo()) {
            onClickQuitBtn();
            onMjoVisibilityChanged(false);
        }
        if (fullScreenListener != null) {
            fullScreenListener.onClickTrafficIcon(icon);
        }
    }


    @Override
    public void setTripId(String mTirpId) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setTripId (" + mTirpId + ")");
        tripId = mTirpId;
    }



    @Override
    public boolean switchMainRoad(final int road) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: switchMainRoad (" + road + ")");
        // Road value 3 is rejected early, with no report, just as in switchBridge.
        if (navigationAdapter == null || 3 == road) {
            return false;
        }
        boolean ret;
        switch (road) {
            case 1:
                ret = navigationAdapter.switchRoad(NavigationAdapter.RoadType.MAIN_ROAD);
                break;
            case 2:
                ret = navigationAdapter.switchRoad(NavigationAdapter.RoadType.SERVING_ROAD);
                break;
            default:
                ret = false;
                break;
        }
        // Any road switch mode other than 0 is reported as a manual switch.
        boolean isManual = navigationAdapter.getRoadSwitchMode() != 0;
        // This report is sent even when the switch failed.
        EventTracker2.reportSwitchRoad(String.valueOf(road), routeId, isManual, displayMode == 1 ? 1 : 2, RouteParams.getInstance().getPriority());
        EventTracker2.reportEventCode("10_3");
        if (ret) {
            hideNavEndBigPicture(true, "switchMainRoad-" + road);
            hideMultiRouteCard("switchMainRoad", false);
        }
        return ret;
    }


    /**
     * 关闭按钮状态回调
     *
     * @param status 当前状态
     */
    @Override
    public void onCloseStatusChanged(DiDiNavigationContract.TouchToCloseStatus status) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: onCloseStatusChanged (" + status + ")");
        // Only ACTION_DOWN sets isCloseTouchDown; every other status clears it.
        if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_DOWN) {
            isCloseTouchDown = true;

        } else {
            isCloseTouchDown = false;
            if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_EXECUTE) {
                EventTracker2.reportTouchClose(routeId, currentRouteIndex, 0);

            } else if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_CANCEL) {
                // A cancelled touch-close may leave a crossing picture hidden, so the crossing
                // cache is checked again to bring it back.
                EventTracker2.reportTouchClose(routeId, currentRouteIndex, 1);
                checkIfShowCrossCEOnBack("onCloseStatusChanged-UP-CANCEL");
            }
        }
        // The outer listener is told after the local state and reports are updated.
        if (touchCloseListener != null) {
            touchCloseListener.onCloseStatusChanged(status);
        }
    }


    @Override
    public String getNavigationInfo() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getNavigationInfo ()");
        if (navigationAdapter != null) {
            return navigationAdapter.getNavigationInfo();
        }
        return "";
    }


    @Override
    public int getBridgeParallelRoad() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getBridgeParallelRoad ()");
        return bridgeParallelRoad;
    }


    @Override
    public void audioPermissionForbidden(boolean forbidden) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: audioPermissionForbiden (" + forbidden + ")");
        if (navView != null) {
            navView.audioPermissionForbidden(forbidden);
        }
    }


    // 是否特殊模板
    @Override
    @MethodTag
    public boolean isSpecialNavView() {
        return curNavViewType == 3;
    }

    /** The landscape navigation view is the special view type (see setCurNavViewType). */
    public boolean isLandscape() {
        return isSpecialNavView();
    }

    public boolean isInBigMode() {
        return isBigMode;
    }

    public boolean hasPassPoints() {
        return navigationAdapter != null && !CollectionUtils.isEmpty(navigationAdapter.getPassPoints());
    }


    // type 1: 进入2D全览; type 2: 回到3D跟随
    public final void fullScreen(int type, boolean updatePadding, boolean force) {
        // Entering or leaving full view only happens while navigating with both the view and the
        // adapter present; otherwise the call does nothing.
        if (navView != null && navigationAdapter != null && isNavigating()) {
            if (dialogState.isStateTwo()) {
                AppLogger.logInfo("DiDiNavigationV2", "fullScreen but in mjo, ret");
                return;
            }
            // Leaving full view is refused when the dynamic route view is showing on view type 2,
            // so it is not covered by the 3D follow view. Passing force skips this check.
            if (!force && curNavViewType == 2 && dynamicViewState.isDynamicViewShow() && type == 2) {
                AppLogger.logInfo("DiDiNavigationV2", "fullScreen-back, but isDynamicViewShow, ret");
                return;
            }
            if (isInModifyScene()) {
                AppLogger.logInfo("DiDiNavigationV2", "fullScreen but in isInModifyScene, ret");
                return;
            }
            int fullViewSource = 0;
            // Type 2 first gives a pending crossing picture or nav-end picture a chance to show.
            // If one of them is used, that cache takes over the screen and the 3D reset below is
            // skipped.
            if (type == 2) {
                hideMultiRouteCard("zoom-back", false);
                if (checkIfShowCrossCEOnBack("fullScreen-back")) {
                    AppLogger.logInfo("DiDiNavigationV2", "fullScreen-back, but useCrossingCache, ret");
                    return;
                }
                if (checkNeedShowNavEndOnBack("fullScreen-back")) {
                    AppLogger.logInfo("DiDiNavigationV2", "fullScreen-back, but useNavEndCache, ret");
                    return;
                }
            }
            // Padding is applied before the view mode changes, so the new camera is laid out with
            // the current right and bottom insets.
            if (updatePadding) {
                setMapPadding(getMapPaddingLeft(), getMapPaddingTop(), currentRight, currentBottom);
            }
            if (type == 1) {
                // The pass-point 2D overview is used only when there are pass points and a pending
                // route. The same condition is checked again when the adapter is set, so keep the
                // two in step.
                viewMode = hasPassPoints() && hasPendingRoute ? NavigationAdapter.ViewMode.FULL_2D_PASSPOINT
                        : NavigationAdapter.ViewMode.FULL_2D;
                fullView2D = true;
                cancelFullScreenTimer();
                if (navView.getRoadConditionView() != null) {
                    navView.getRoadConditionView().hideBubble();
                }
                navigationAdapter.setViewMode(hasPassPoints() && hasPendingRoute
                        ? NavigationAdapter.ViewMode.FULL_2D_PASSPOINT : NavigationAdapter.ViewMode.FULL_2D);
                navView.setPanelVisible(true, 2);
                navView.onEnterFullView();
                navView.setGuideVisible(false);
                if (navView.getRoadConditionView() != null) {
                    navView.getRoadConditionView().hideBubble();
                }
                // The full-view source is 1 for full-view type 0 and 3 for type 1. For type -1, or
                // any other value, it stays 0.
                if (navView.getViewState() != -1) {
                    if (navView.getViewState() == 0) {
                        fullViewSource = 1;
                    } else if (navView.getViewState() == 1) {
                        fullViewSource = 3;
                    }
                }
                navView.setFullView(true);
                EventTracker2.reportFullView("com_map_fullView_ck", routeId,
                        dynamicViewState.isDynamicViewShow(), dynamicViewState.isDynamicViewShow() ? dynamicViewType : -1,
                        displayMode, navView.getViewState() == -1 ? 1 : 2, fullViewSource,
                        RouteParams.getInstance().getPriority(), getNavScene());
            } else if (type == 2) {
                // Resetting zoomState to -1 marks that no zoom state is held after returning to
                // follow view.
                zoomState = -1;
                // Returning to follow mode keeps the heading the user chose: north-up gives
                // FULL_3D_NORTH, otherwise FULL_3D.
                if (isNorthUp) {
                    viewMode = NavigationAdapter.ViewMode.FULL_3D_NORTH;
                    navigationAdapter.setViewMode(viewMode);
                } else {
                    viewMode = NavigationAdapter.ViewMode.FULL_3D;
                    navigationAdapter.setViewMode(viewMode);
                }
                navView.setPanelVisible(true, 1);
                navView.onExitFullView();
                navView.setFullView(false);
                navView.setGuideVisible(true);
                if (ApolloControl.isResetCkEnabled()) {
                    EventTracker2.reportMapReset("com_map_reset_ck", routeId,
                            dynamicViewState.isDynamicViewShow(),
                            dynamicViewState.isDynamicViewShow() ? dynamicViewType : -1, displayMode);
                }
            }
        }
    }

    public int naviStatus;




    /**
     * Clears all windows and the cached road-yaw data before changing the road type, so a stale
     * yaw window is not shown for the new type. Dismiss code 2 is the same one used for road-yaw
     * windows during rotation.
     */
    @Override
    public void switchToYawRoadType(boolean bYawRoadType){
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: switchToYawRoadType (" + bYawRoadType + ")");
        if (navigationAdapter == null) return;
        clearAllWindows();
        dynamicViewState.setInnerWindowDismiss(2);
        navCache.setRoadYaw(null);
        navigationAdapter.setYawRoadType(bYawRoadType);
    }


    @Override
    public void onReceiveSettingsChanged() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: onReceiveSettingsChanged" + " ()");
        if (navView == null) return;
        RoadConditionView roadConditionView = navView.getRoadConditionView();
        if (roadConditionView != null) {
            roadConditionView.refresh();
        }
    }


    @Override
    public void setNavQuickSettingClickCallback(View.OnClickListener clickListener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setNavQuickSettingClickCallback" + " (" + clickListener + ")");
        clickListener2 = clickListener;
    }


    /**
     * Uses the view's bottom offset only when it is positive. A missing view or a zero or negative
     * offset falls back to defaultBottom.
     */
    public final int getCurrentBottom() {
        if (navView != null && navView.getBottomOffset() > 0) {
            return navView.getBottomOffset();
        } else {
            return defaultBottom;
        }
    }


    @Override
    public int getRemainTime(int remainTime) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getRemainTime" + " (" + remainTime + ")");
        if (navigationAdapter != null) {
            return navigationAdapter.getRemainTime(remainTime);
        } else {
            return 0;
        }
    }


    @MethodTag
    @Override
    public void setOrderPoints(List<DriverRouteParamReq.OrderPoint> orderPointList) {
        if (navigationAdapter == null) {
            return;
        }
        String logInfo = "setOrderPoints, ";
        // An empty list is logged the same way as null, but both are still passed on to the
        // adapter unchanged.
        if (null == orderPointList || orderPointList.size() <= 0) {
            logInfo += "null";
        } else {
            for (DriverRouteParamReq.OrderPoint orderPoint : orderPointList) {
                logInfo += "(" + orderPoint.name + ", " + orderPoint.lat + ", " + orderPoint.lng + ")";
            }
        }
        AppLogger.logInfo("DiDiNavigationV2", logInfo);
        navigationAdapter.setOrderPoints(orderPointList);
    }


    @MethodTag
    @Override
    public boolean isNaviReady() {
        if (navigationAdapter == null) {
            return false;
        }
        return navigationAdapter.isReady();
    }


    /**
     * With a view, the offset is 7 dp above the big-mode top margin. Without one, a fixed 266 dp
     * is used.
     */
    public final int getBigModeBottomOffset() {
        if (navView != null) {
            return navView.getBigmodeTopMargin() - NavUtils.dpToPxFloat(context, 7.0F);
        } else {
            return NavUtils.dpToPx(context, 266);
        }
    }


    /**
     * Restores the default bottom before the zoom is refreshed, so the refresh sees the default
     * value.
     */
    @Override
    public void resetToDefaultZoomBack() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: resetToDefaltZoomBack" + " ()");
        AppLogger.logInfo("DiDiNavigationV2", "resetToDefaltZoomBack currentBottom:" + currentBottom + " , defaultBottom:" + defaultBottom);
        currentBottom = defaultBottom;
        refreshZoom(2);
    }


    @Override
    public void setNaviMissionListener(NaviMissionListener navMissionListener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setNavMissionListener" + " (" + navMissionListener + ")");
        missionListener = navMissionListener;
    }


    @Override
    public void setIsNorthMode(boolean isNorthMode) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setIsNorthMode" + " (" + isNorthMode + ")");
        this.isNorthUp = isNorthMode;
    }


    public NavCache getCachedNavigationData() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getCachedNavigationData" + " ()");
        return navCache;
    }


    @Override
    public void changeToLightNav() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: changeToLightNav" + " ()");
        bigPicture = null;
        if (navigationAdapter == null || navView == null) {
            return;
        }
        setNavigationMode(NavigationAdapter.ViewMode.LIGHT);
        navView.updateZoomLevel(defaultZoomLevel);
    }


    @MethodTag
    @Override
    public void hideBigPicture(boolean isClearCache, String from) {
        AppLogger.logInfo("DiDiNavigationV2", "hideBigPicture, isClearCache:" + isClearCache + ", source:" + from);
        // The picture type is read before the cache may be cleared, so setBigMode still gets the
        // type that was showing. Mode stays 0 when no picture is cached.
        int mode = 0;
        if (bigPicture != null) {
            mode = bigPicture.getType();
        }
        if (isClearCache) {
            bigPicture = null;
        }
        // The cache is cleared even when there is no view, so a later big-mode switch does not
        // reuse a picture that was hidden.
        if (navView == null) {
            return;
        }
        navView.dismissBottomView();
        setBigMode(false, isClearCache, mode);
    }


    @Override
    public void setSafeNotifyJsonData(String dialogJsonStr) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setSafeNotifyJsonData" + " (" + dialogJsonStr + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setSafeNotifyJson(dialogJsonStr);
        }
    }


    /**
     * Any exception from the test dialog is logged and swallowed so the event delivery does not
     * fail.
     */
    @Subscribe
    public void navMockEvent(final NavMockEvent navMockEvent) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: navMockEvent" + " (" + navMockEvent + ")");
        try {
            showTestDialog(navMockEvent.mockType);
        } catch (Exception e) {
            AppLogger.logError("DiDiNavigationV2", "navMockEvent event=" + e);
        }
    }


    @Override
    public void naviMissionDialogDisMiss() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: naviMissionDialogDisMiss" + " ()");
        if (navigationAdapter != null) {
            navigationAdapter.dismissMissionDialog();
        }
    }


    @Override
    public void naviMissionDialogShow(final long delay) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: naviMissionDialogShow" + " (" + delay + ")");
        // Mission dialogs are shown only while the mission window state is showing. Otherwise the
        // call is logged and ignored.
        if (!dialogState.isMissionWindowShowing()) {
            AppLogger.logInfo("DiDiNavigationV2", "naviMissionDialogShow, but not allowShowMissionWindow");
            return;
        }
        if (navigationAdapter != null) {
            navigationAdapter.showMissionDialog(delay);
            reportNavEvent("naviMissionDialogShow");
        }
    }


    @Override
    public void notifyTrafficDialogShow(final long delay, boolean behindMode) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: notifyTrafficDialogShow" + " (" + delay + "," + behindMode + ")");
        if (navigationAdapter != null) {
            navigationAdapter.showTrafficDialog(delay, behindMode);
        }
    }


    @Override
    public void exchangePortrailAndLandscape() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: exchangePortrailAndLandscape" + " ()");
        if (navigationAdapter == null || navView == null || !canExchangeOrientation()) {
            return;
        }
        // FULL_2D is latched into isFullAllMode here and is not cleared in this method. From then
        // on rotations take the refreshZoom(1) path.
        if (NavigationAdapter.ViewMode.FULL_2D == viewMode) {
            isFullAllMode = true;
        }
        openTrafficHolder("exchangePortrailAndLandscape");
        if (!isNaviPageShowing()) {
            navView.updateZoomLevel(defaultZoomLevel);
        } else {
            switchPage("navi_page", false, null, null, true);
        }
        navView.setHasEvent(hasEvent);
        navView.setNaviVisible(true);
        navView.setFullScreen(true);
        navView.setDistanceToNextCount(distanceToNextCount);
        // Clears the view's state before the cached navigation data below is replayed into
        // trafficListener. Calling this after the replay would wipe what was just restored.
        clearData(false);
        if (trafficListener != null) {
            // Replays every cached route field so the rebuilt view shows the same state as before
            // rotation. A negative road index means there is none, so updateRoadIndex is skipped.
            if (navCache.isMainRoute()) {
                trafficListener.showMainRoute(navCache.getRouteData());
            } else {
                trafficListener.showAltRoute(navCache.getRouteData());
            }
            if (navCache.getRoadIndex() >= 0) {
                trafficListener.updateRoadIndex(navCache.getRoadIndex(), navCache.getRoadName());
            }
            trafficListener.onEventWithId(navCache.getEventTime(), navCache.getEventText());
            trafficListener.onRoadSign(navCache.getRoadCode());
            trafficListener.onSetDistanceToNextEvent(navCache.getDistanceToNext());
            trafficListener.onCodeUpdate(navCache.getCode());
            trafficListener.onRemainTime(navCache.getRemainTime());
            trafficListener.onRemainingWarning(navCache.getRemainingWarning());
            trafficListener.onOptionUpdate(navCache.getOptionKey(), navCache.getOptionValue());
            trafficListener.onNavOptionChanged(navCache.getNavOptionId(), navCache.getOptionValue());
            trafficListener.onParallelRoadUpdate(navCache.getParallelRoad());
            trafficListener.updateLaneInfo(navCache.getLaneInfo());
        }
        if (isFullAllMode) {
            refreshZoom(1);
        } else {
            // This branch dereferences trafficListener without the null check used above. It
            // relies on trafficListener being set whenever isFullAllMode is false.
            trafficListener.setExchangeLandscape(isExchangeToLandscape);
            if (isExchangeToLandscape) {
                if (isLandscape()) {
                    navView.setPanelVisible(true, 1);
                }
            } else {
                String exchangeTo = "exchangeTo:" + (isLandscape() ? "landscape" : "portrail");
                // The nav-end-on-back check runs only when no switch to the same target
                // orientation is already pending.
                if (!hasPendingSwitch(exchangeTo)) {
                    checkNeedShowNavEndOnBack(exchangeTo);
                }
            }
        }
        // The landscape layout is applied only when a swap to landscape was requested and the
        // screen is actually landscape.
        if (isExchangeToLandscape && isLandscape()) {
            navView.updateLandscape(true, isNeedEffectOnParallelRoad());
        }

        // After rotation the view tree is rebuilt, so any inner window that was showing has to be
        // reshown with the time it has already been visible. Dynamic windows take priority over
        // road-yaw windows; only when neither is showing does an active nav state go back to
        // modify-destination.
        if (dynamicViewState.isDynamicViewShow()) {
            // elapsed display time, rounded down to whole seconds
            long allreadyCountTime = (System.currentTimeMillis() - startTimeMillis) / 1000 * 1000;
            String logInfo = "exchangePLS,";
            logInfo += "isDynamicViewShow,";
            logInfo += "allreadyCountTime:" + allreadyCountTime + ",";
            if (allreadyCountTime > 12000L) {
                allreadyCountTime = 12000L;
            }
            // The cached dynamic window is preferred over the fast-road tip. If neither is cached,
            // the inner window is dismissed with code 1 so the state does not claim a window that
            // can no longer be drawn.
            if (navCache.getDynamicWindowInfo() != null) {
                logInfo += "showDynmicWindow";
                showDynamicWindow(navCache.getDynamicWindowInfo().id, navCache.getDynamicWindowInfo().text, navCache.getDynamicWindowInfo().windowType, navCache.getDynamicWindowInfo().showStyle, navCache.getDynamicWindowInfo().priority, allreadyCountTime, navCache.getDynamicWindowInfo().textParam);
            } else if (navCache.getFastRoadInfo() != null) {
                logInfo += "showFastRoadView";
                showTipWindow(navCache.getFastRoadInfo().id, navCache.getFastRoadInfo().title, navCache.getFastRoadInfo().subtitle, navCache.getFastRoadInfo().type, allreadyCountTime);
            } else {
                logInfo += "null";
                dynamicViewState.setInnerWindowDismiss(1);
            }
            AppLogger.logInfo("DiDiNavigationV2", logInfo);
        } else if (dynamicViewState.isRoadYawViewShow()) {
            // Road-yaw elapsed time is measured from roadYawShowTime, not startTimeMillis, and is
            // rounded down to whole seconds. For example, 3700 ms gives 3000.
            long allreadyCountTime = (System.currentTimeMillis() - roadYawShowTime) / 1000 * 1000;
            String logInfo = "exchangePLS,";
            logInfo += "isRoadYawViewShow,";
            logInfo += "allreadyCountTime:" + allreadyCountTime + ",";
            // A zero elapsed time is treated like missing data: 0..999 ms rounds to 0, and the
            // window is then dismissed with code 2 instead of being reshown.
            if (navCache.getRoadYawInfo() != null && allreadyCountTime > 0) {
                logInfo += "show";
                handleRoadYaw(navCache.getRoadYawInfo(), allreadyCountTime);
            } else {
                logInfo += "null";
                dynamicViewState.setInnerWindowDismiss(2);
            }
            AppLogger.logInfo("DiDiNavigationV2", logInfo);
        } else if (isNavStateActive()) {
            enterModifyDestination();
        }
        reset3DOffset("exchangePortrailAndLandscape");
    }



    @Override
    public void onClickQuickSetting() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: onClickQuickSetting" + " ()");
        if (clickListener2 != null) {
            clickListener2.onClick(null);
        }
    }


    @Override
    public void setIsDolphin(boolean isDolphin) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setIsDolphin" + " (" + isDolphin + ")");
        // Stores the flag in isDestroyed.
        isDestroyed = isDolphin;
    }


    /**
     * Returns -1 when the id is empty, when there is no adapter, or when no traffic event matches.
     * A non-numeric id is logged, and the lookup then runs with eventId -1. Only the first
     * matching point's type is used.
     */
    public final int getAvoidEventType(String avoid) {
        AppLogger.logInfo("DiDiNavigationV2", "getEventType eventIdStr=" + avoid);
        long eventId = -1;
        int eventType = -1;
        if (TextUtils.isEmpty(avoid) || navigationAdapter == null) {
            return eventType;
        }
        try {
            eventId = Long.parseLong(avoid);
        } catch (Exception e) {
            AppLogger.logError("DiDiNavigationV2", "getEventType parse eventIdStr err e = " + e);
        }
        List<TrafficEventRoutePoint> trafficEventRoutePoints = navigationAdapter.getTrafficEventPoints(eventId);
        if (trafficEventRoutePoints != null && trafficEventRoutePoints.size() > 0) {
            eventType = trafficEventRoutePoints.get(0).mType;
            AppLogger.logInfo("DiDiNavigationV2", "getEventType eventType=" + eventType);
        }
        return eventType;
    }


    @Override
    public void pauseQuitVoiceAssistView() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: pauseQuitVoiceAssistView" + " ()");
        if (navigationAdapter == null || navView == null) {
            return;
        }
        // Only runs in dialog states three or five. MJO is turned off while a nav state is active;
        // otherwise it follows whether the nav window is enabled.
        if (dialogState.isStateThreeOrFive()) {
            setVoiceAssistMode(false);
            if (isNavStateActive()) {
                setEnableMJO(false);
            } else {
                setEnableMJO(dynamicViewState.canShowMJO());
            }
            navView.hideDialog();
            if (!dialogState.isStateZero()) {
                refreshZoom(2);
            }
        }
    }


    @Override
    public void setShowFullScreenTimeAtOnce(int errCode) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setShowFullScreenTimeAtOnce" + " (" + errCode + ")");
        this.lastErrorCode = errCode;
    }


    @Override
    public void setDynamicDependenciesView(ViewGroup dependenciesView) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setDynamicDependenciesView" + " (" + dependenciesView + ")");
        this.dynamicDependenciesView = dependenciesView;
    }


    /**
     * The 13 dp margin is computed once and cached, with 0 meaning not yet computed. In full nav,
     * boundsLeft is returned instead.
     */
    public final int getBottomPadding() {
        if (cachedBottomMargin == 0) {
            cachedBottomMargin = NavUtils.dpToPx(context, 13);
        }
        if (isInFullNav()) {
            return boundsLeft;
        }
        return cachedBottomMargin;
    }


    @MethodTag
    @Override
    public boolean isWindowAllowed() {
        return dialogState.isStateZero();
    }


    /**
     * The adapter mode is 1 for fast and 0 for normal. The previous value is compared before
     * fastNavi is overwritten, so the big picture is hidden only on a real change.
     */
    @Override
    public void onNaviModeChanged2(boolean isFastNavi) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: onNaviModeChanged" + " (" + isFastNavi + ")");
        if (navigationAdapter != null) {
            if (isFastNavi) {
                navigationAdapter.setNaviMode(1);
            } else {
                navigationAdapter.setNaviMode(0);
            }
        }
        boolean naviModeChanged = (fastNavi != isFastNavi);
        fastNavi = isFastNavi;
        NavPrefs.getInstance(context).setLastNaviIsFast(isFastNavi);
        // The global settings and config are updated only when a view exists. The preference is
        // always written.
        if (navView != null) {
            SettingsManager.getInstance().setFastNaviEnabled(isFastNavi);
            NavConfig.getInstance().setFastNaviEnabled(isFastNavi);
            navView.updateNaviMode(isAdapterNavigating(), isFastNavi, isLoading);
        }
        if (naviModeChanged) {
            hideNavEndBigPicture(true, "onNaviModeChanged-isFastNavi:" + isFastNavi);
        }
    }


    @MethodTag
    @Override
    public int getViewType() {
        return curNavViewType;
    }


    /**
     * Returns 1 in operation mode and 4 otherwise.
     */
    public final int getNaviModeCode() {
        if (isOperation()) {
            return 1;
        }
        return 4;
    }


    public int voiceProgress;


    /**
     * 设置路特征
     */
    @Override
    public void setRouteStrategy(boolean isAllowTollRoad, boolean isAllowHighWay,
                                 boolean isMinTime, boolean isAllowMainRoad, boolean isAllowAuxiliaryRoad, boolean isAllowOrderCharging) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setRouteStrategy (" +
                isAllowTollRoad + "," +
                isAllowHighWay + "," +
                isMinTime + "," +
                isAllowMainRoad + "," +
                isAllowAuxiliaryRoad + "," + isAllowOrderCharging +
                ")");
        // Most setters here forward to the adapter only when it exists. Calls made before it is
        // set are logged and then dropped.
        if (navigationAdapter != null) {
            navigationAdapter.setRouteStrategy(isAllowTollRoad, isAllowHighWay, isMinTime, isAllowMainRoad, isAllowAuxiliaryRoad, isAllowOrderCharging);
        }
    }


    @Override
    public void setNaviScene(int sceneValue) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setNaviScene (" + sceneValue + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setNaviScene(sceneValue);
        }
    }


    @Override
    public int getRemainDistance(int index) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: getRemainDistance (" + index + ")");
        // Without an adapter this returns 0, which looks the same as a real distance of zero.
        if (navigationAdapter != null) {
            return navigationAdapter.queryRemainDistance(index);
        }
        return 0;
    }


    // 视图状态映射：0→1，1→3，其他→0
    public final int convertViewState() {
        // A state of -1 maps to 0 without further reads. Otherwise the state is read again for
        // each comparison, so 0 gives 1, 1 gives 3, and anything else stays 0.
        int state = navView.getViewState();
        int result = 0;
        if (state != -1) {
            if (navView.getViewState() == 0) {
                result = 1;
            } else if (navView.getViewState() == 1) {
                result = 3;
            }
        }
        return result;
    }


    /**
     * 设置是否允许导航超速动画
     */
    @Override
    public void setIsAllowNaviOverspeedAnim(boolean allow) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setIsAllowNaviOverspeedAnim (" + allow + ")");
        if (navView != null) {
            navView.setIsAllowNaviOverspeedAnim(allow);
        }
    }


    @Override
    public void setIsAllowVoiceAssist(boolean isAllowVoiceAssist) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setIsAllowVoiceAssist (" + isAllowVoiceAssist + ")");
        // The flag is stored only when a view exists. With a null view the call changes nothing.
        if (navView != null) {
            this.isAllowVoiceAssist = isAllowVoiceAssist;
            navView.setIsAllowVoiceAssist(isAllowVoiceAssist);
            // The road condition view is shown whatever value was passed, including false.
            showRoadConditionView(true);
        }
    }


    @Override
    public void refreshRoute(int orderId) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: refreshRoute (" + orderId + ")");
        if (navigationAdapter != null) {
            navigationAdapter.refreshRoute(orderId);
            // The end big picture is hidden only after the adapter accepted the refresh. The order
            // id is added to the reason string for the log.
            hideNavEndBigPicture(true, "refreshRoute-" + orderId);
        }
    }


    @Override
    public void rejectChargeRoute() {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: rejectChargeRoute ()");
        NavigationAdapter kitAdapter = this.navigationAdapter;
        if (kitAdapter != null) {
            kitAdapter.rejectChargeRoute();
        }
    }


    @Override
    @MethodTag
    public boolean isStateThreeOrFive() {
        return dialogState.isStateThreeOrFive();
    }


    @Override
    public void showRoadConditionView(boolean visible) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: showRoadConditionView (" + visible + ")");
        if (navView == null) {
            return;
        }
        RoadConditionView conditionView = navView.getRoadConditionView();
        if (conditionView != null) {
            if (visible) {
                conditionView.show();
            } else {
                conditionView.hide();
            }
        }
    }


    /**
     * 弹出语音助手
     *
     * @return 返回语音助手是否成功弹出
     */
    @Override
    public boolean showVoiceAssistCard(String mCardInfo, boolean mAutoFinish,
                                       VoiceAssistCallback mCallback, WakeScene mScene, boolean mExtend) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: showVoiceAssistCard (" + mCardInfo + "," + mAutoFinish + ","
                + mCallback + "," + mScene + "," + mExtend + ")");
        // Both the view and the adapter are needed: the card goes into the view, and the view mode
        // goes to the adapter.
        if (navView == null || navigationAdapter == null) {
            return false;
        }
        String name = dialogState.getStateName();
        AppLogger.logInfo(TAG, "onShowVoiceAssistCard getCurStateName:" + name + " navStatus=" + navStatus);
        // The card is only considered when this dialog check passes. Otherwise the method returns
        // false without touching any state.
        if (dialogState.isPasswayDialogShowing()) {
            // Big pictures are hidden before the card opens so they do not overlap it.
            if (dialogState.isStateOne()) {
                hideBigPicture(false, "showVoiceAssistCard");
            }
            if (dialogState.isStateSix()) {
                hideNavEndBigPicture(false, "showVoiceAssistCard");
            }

            // Nav status 1, 2 or 3 blocks the card. Any other value, including the default 0, lets
            // it through.
            if (navStatus != 1 && navStatus != 3 && navStatus != 2) {
                // The voice mode is turned on, MJO is disabled, inner windows are cleared and the
                // mission dialog is closed before showVoiceCard runs. The card then opens on a
                // cleared screen.
                setVoiceAssistMode(true);
                setEnableMJO(false);
                dynamicViewState.dismissAll();

                naviMissionDialogDisMiss();

                navView.showVoiceCard(isAdapterNavigating(), mCardInfo, new VoiceProgressCallback() {
                    @Override
                    public void onProgress(VoiceViewContract holder, int progress) {
                        super.onProgress(holder, progress);
                        // Each progress update from the card is passed back to this instance
                        // through the static setProgress.
                        DiDiNavigationV2.setProgress(DiDiNavigationV2.this, progress);
                    }
                }, mAutoFinish, mCallback, mScene, mExtend);
                // The view mode is left alone while a dynamic view is shown or the nav state is
                // active. Those cases are only logged.
                if (!(dynamicViewState.isDynamicViewShow() || isNavStateActive())) {
                    // FULL_2D is kept as it is. Any other mode becomes FULL_3D_NORTH when
                    // north-up, or FULL_3D otherwise, and is sent to the adapter.
                    if (viewMode != NavigationAdapter.ViewMode.FULL_2D) {
                        if (isNorthUp) {
                            viewMode = NavigationAdapter.ViewMode.FULL_3D_NORTH;
                            navigationAdapter.setViewMode(viewMode);
                        } else {
                            viewMode = NavigationAdapter.ViewMode.FULL_3D;
                            navigationAdapter.setViewMode(viewMode);
                        }

                    }
                } else {
                    AppLogger.logInfo(TAG, "showVoiceAssistCard not handle Viewmodel for dy="
                            + dynamicViewState.isDynamicViewShow() + " mdest=" + isNavStateActive());
                }

                navView.refreshVoiceView();
                // Line margins are applied only when required, using the current paddings and the
                // cached 13dp value.
                if (isLineMarginRequired())
                    applyLineMargins(getBottomPadding(), getCachedCode(), getBigModeBottomOffset(), getCurrentBottom());
                // True is returned only on this path, after the card has been shown.
                return true;
            }
        }
        return false;
    }


    @Override
    @MethodTag
    public String getDestinationName() {
        return destinationName;
    }


    // 13dp 换算为像素后缓存
    public final int getCachedCode() {
        // 0 means not yet computed. At a density of 2.0, 13dp becomes 26px and is then reused. If
        // the conversion ever gives 0, it is recomputed on the next call.
        if (cachedCode == 0) {
            cachedCode = NavUtils.dpToPx(context, 13);
        }
        return cachedCode;
    }


    /**
     * @return  是否显示了十字路口放大图
     */
    @Override
    @MethodTag
    public boolean checkIfShowCrossCEOnBack(String isTrafficSource) {
        String msg = "checkIfShowCrossCEOnBack, source:" + isTrafficSource + ",";
        // The checks run from cheapest to most specific. Each failure returns false before any
        // view is changed.
        if (bigPicture == null) {
            AppLogger.logError(TAG, msg + "Drawable == null return");
            return false;
        }
        // No cross enlargement is shown while the big window is already up.
        if (dialogState.isStateOne()) {
            AppLogger.logError(TAG, msg + "isBigMode return");
            return false;
        }
        // 需要判断多个条件，看是否真实需要显示十字路口放大图
        if (!isNeedEffectCrossingEnlargement(isTrafficSource)) {
            return false;
        }
        // The mission card is hidden and the bottom views are updated before the big view appears,
        // so they make room for it.
        if (missionListener != null) {
            missionListener.needHideMission();
        }
        dynamicViewState.dispatchBottomViewUpdate();
        AppLogger.logInfo(TAG, msg + "true, show");
        // It reuses the cached bigPicture and its own type.
        showBigView("cachedBigViewData", bigPicture, bigPicture.getType());
        return true;
    }


    @Override
    public void selectMapLine(long id) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: selectMapLine (" + id + ")");
        if (navigationAdapter != null) {
            navigationAdapter.selectMapLine(id);
        }
    }


    @Override
    public void sendActionToNG(int i2) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: sendActionToNG (" + i2 + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.sendActionToNG(i2);
    }


    @Override
    public void setAccidentDialogState(long i, boolean dialogState) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setAccidentDialogState (" + i + "," + dialogState + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setAccidentDialogState(i, dialogState);
        }
    }


    @Override
    public void setAutoSetNaviMode(boolean autoSetMode) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setAutoSetNaviMode (" + autoSetMode + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setAutoSetNaviMode(autoSetMode);
        }
        // Turning auto mode off also cancels any pending countdown. The reference is cleared so
        // later null checks see no timer. Turning it on leaves the timer as it is.
        if (!autoSetMode && countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @Override
    public void setCalculateRouteCallback(NavConstants.CalculateRouteCallback callback) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setCalculateRouteCallback (" + callback + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setCalculateRouteCallback(callback);
        }
    }


    @Override
    public void setCurRoadNameVisible(boolean visible) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setCurRoadNameVisible (" + visible + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setCurRoadNameVisible(visible);
        }
    }


    @Override
    public void setDestinationPosition(LatLng latLng) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setDestinationPosition (" + latLng + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setDestinationPosition(latLng);
        }
    }


    @Override
    public void setDynamicRouteListener(DynamicRouteListener listener) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setDynamicRouteListener (" + listener + ")");
        // Only stored here. It is not forwarded to the adapter.
        dynamicRouteListener = listener;
    }


    @Override
    public void setDynamicRouteState(boolean mIsDynamicRoute) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setDynamicRouteState (" + mIsDynamicRoute + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setDynamicRouteState(mIsDynamicRoute);
    }


    @Override
    public void setElementsInDestBestView(Map<MapElement, Integer> elementsMap, boolean flag) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setElementsInDestBestView (" + elementsMap + "," + flag + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setElementsInDestBestView(elementsMap, flag);
        }
    }


    @Override
    public void setGuideInfo(NaviPoi poi, String guideInfo) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setGuideInfo (" + poi + "," + guideInfo + ")");
        // Only the length of the guide text is logged, or "null" when it is absent.
        AppLogger.logInfo(TAG, "setGuideInfo, endPoi:" + poi + "recommendInfo size = " + (guideInfo == null ? "null" : guideInfo.length()));
        if (navigationAdapter != null) {
            navigationAdapter.setGuideInfo(poi, guideInfo);
        }
    }


    @Override
    public void setGuidelineDest(LatLng latLng) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setGuidelineDest (" + latLng + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setGuidelineDest(latLng);
    }


    @Override
    public void setKeepTrafficEvent(boolean keepTrafficEvent) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setKeepTrafficEvent (" + keepTrafficEvent + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setKeepTrafficEvent(keepTrafficEvent);
        }
    }


    @Override
    public void setLandScapeView(boolean isLandScape) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setLandScapeView (" + isLandScape + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setLandScapeView(isLandScape);
        }
    }


    @Override
    public void setMp3PkgDirName(String dirName) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setMp3PkgDirName (" + dirName + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setMp3PkgDirName(dirName);
        }
    }


    @Override
    public void setNGVoicePlayMode(int mode) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setNGVoicePlayMode (" + mode + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setNGVoicePlayMode(mode);
        }
    }


    @Override
    public void setNavigationClickListener(DiDiNavigationContract.NavigationClickListener.ViewEventListener listener) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setNavigationClickListener (" + listener + ")");
        // The listener is stored even when the view is null.
        this.navigationClickListener = listener;
        if (navView != null) {
            navView.setNavigationClickListener(listener);
        }
    }


    @Override
    public void setNeedIncreasePlayPriority(boolean needIncreasePlayPriority) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setNeedIncreasePlayPriority (" + needIncreasePlayPriority + ")");
        // The flag passed in is stored in enableRouteCache.
        this.enableRouteCache = needIncreasePlayPriority;
    }


    @Override
    public void setOnOrderTravel(boolean isOnOrder) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setOnOrderTravel (" + isOnOrder + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setOnOrderTravel(isOnOrder);
        }
    }


    @Override
    public void setOrderId(String orderId) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setOrderId (" + orderId + ")");
        // The order id is kept in routeId. It is not forwarded to the navigationAdapter.
        this.routeId = orderId;
    }


    @Override
    public void setPassPointNavMode(int passPointNavMode) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setPassPointNavMode (" + passPointNavMode + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setPassPointNavMode(passPointNavMode);
    }


    @Override
    @MethodTag
    public void setRealDayNight(boolean isDay) {
        // Unlike the other setters, this one writes no log line.
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setRealDayNight(isDay);
    }


    @Override
    public void setSpecialLightMode(boolean isSpecialLightMode) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setSpecialLightMode (" + isSpecialLightMode + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setSpecialLightMode(isSpecialLightMode);
        }
    }


    @Override
    public void setTrafficDialogState(long i, boolean dialogState) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setTrafficDialogState (" + i + "," + dialogState + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setTrafficDialogState(i, dialogState);
        }
    }

    public boolean mIsFullAllView;

    public DiDiNavigationContract.NavigationClickListener navOvView;

    public long roadYawShowTime;

    public DiDiNavigationContract.NavigationCallback.LocalNavigationListener localNavigationListener;

    public boolean isCarpoolTrip = false;

    public boolean modelDestroyed = false;

    public boolean isFullMap = false;

    public boolean isMoveMap = false;

    public boolean useOperationAutoBack = true;

    public boolean isMapVisible = true;



    @Override
    public void setTrafficGuideBarn(double widthRatio, PointF headPoint, PointF tailPoint, double barTimeRemain) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setTrafficGuideBarn (" + widthRatio + "," + headPoint + "," + tailPoint + "," + barTimeRemain + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setTrafficGuideBar(widthRatio, headPoint, tailPoint, barTimeRemain);
        }
    }


    @Override
    public void setTrafficGuideIconState(boolean show) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setTrafficGuideIconState (" + show + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setTrafficGuideIconState(show);
        }
    }


    @Override
    public void setAllowRefreshRouteWhenLightNav(boolean isAllow) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setIsAllowRefreshRouterWhenLightNav (" + isAllow + ")");
        // The flag is kept even when there is no navigationAdapter yet, and it is forwarded only when one
        // exists.
        isAllowRefreshRoute = isAllow;
        if (navigationAdapter != null) {
            navigationAdapter.setAllowRefreshRoute(isAllow);
        }
    }


    @Override
    public void setEndNaviPoi(NaviPoi naviPoi) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setEndNaviPoi (" + naviPoi + ")");
        // The POI is stored even without an navigationAdapter, and it is forwarded only when one exists.
        this.naviPoi = naviPoi;
        if (navigationAdapter != null) {
            navigationAdapter.setEndPoi(this.naviPoi);
        }
    }


    @Override
    public void setNavigationMode(NavigationAdapter.ViewMode viewMode) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setNavigationModel (" + viewMode + ")");
        setNavigationModel(viewMode, true);
    }


    /**
     * Get sessionKey.
     *
     * @return sessionKey
     */
    public final String getAdapterSessionKey() {
        // With no navigationAdapter this returns an empty string, never null.
        if (navigationAdapter == null) {
            return "";
        }
        return navigationAdapter.getSessionKey();
    }


    @Override
    public void setLocalNavigationListener(DiDiNavigationContract.NavigationCallback.LocalNavigationListener listener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setLocalNavigationListener (" + listener + ")");
        this.localNavigationListener = listener;
    }


    @Override
    public void setProjection(Projection projection) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setProject (" + projection + ")");
        this.map = projection;
    }


    @Override
    public void setUseOperationAutoBack(boolean useAutoBack) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setUseOperationAutoBack (" + useAutoBack + ")");
        // The flag is stored even without an navigationAdapter, and it is forwarded only when one exists.
        useOperationAutoBack = useAutoBack;
        if (navigationAdapter != null) {
            navigationAdapter.setUseOperationAutoBack(useAutoBack);
        }
    }


    /**
     * Get routeKey.
     *
     * @return routeKey
     */
    public final String getAdapterRouteKey() {
        // With no navigationAdapter this returns an empty string, never null.
        if (navigationAdapter == null) {
            return "";
        }
        return navigationAdapter.getRouteKey();
    }


    @Override
    public void setDynamicDependenciesView2(ViewGroup bottomView) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setDynamicDependenciesViewV2 (" + bottomView + ")");
        this.bottomContainer = bottomView;
    }


    @Override
    @MethodTag
    public boolean isAdapterNavigating() {
        // With no navigationAdapter this reports not navigating.
        if (this.navigationAdapter == null) {
            return false;
        }
        return this.navigationAdapter.isNavigating();
    }


    @Override
    @MethodTag
    public boolean isNavStateActive() {
        return dialogState.isStateFourOrFive();
    }


    /**
     * Maps displayMode to a label: 1 gives "pickup", 4 gives "trip", and any other value gives
     * "unknown".
     */
    public final String getOrderTypeName() {
        String orderType = "unknown";
        if (displayMode == 1) {
            orderType = "pickup";
        } else if (displayMode == 4) {
            orderType = "trip";
        }
        return orderType;
    }


    @Override
    public void setCarpoolTrip(boolean isCarpool) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: updateCarpoolTrip (" + isCarpool + ")");
        this.isCarpoolTrip = isCarpool;
        this.inCarpoolTrip = isCarpool;
    }


    @Override
    public boolean isFullAllMode() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getIsFullAllMode ()");
        return isFullAllMode;
    }


    @Override
    public void exitNav(int exitType) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: fullScreen (" + exitType + ")");
        fullScreen(exitType, true, false);
    }


    /**
     * Shows a toast or the yaw window depending on the yaw confidence, otherwise dismisses the yaw tip.
     */
    public final void handleRoadYaw(int confidence, boolean isMainRoad, int yawType) {
        // Without a navigation view there is nothing to show or dismiss, so the call does nothing
        // at all, including the debug toast.
        if (navOvView == null) {
            return;
        }
        ApolloControl.YawConfig yawConfig = ApolloControl.getYawConfig();
        if (jalrira.NavConfig.DEBUG) {
            NavToast.showConfirm(context,
                    "\u7f6e\u4fe1\u5ea6 = " + confidence + ", conf1 = " + yawConfig.confidence1
                    + ", conf2 = " + yawConfig.confidence2, 1);
        }
        if (yawConfig.allowed) {
            // Confidence above conf1 is handled first, so a reading above both thresholds only
            // takes the toast path and never opens the window. When showToast is not 1, nothing is
            // shown and the yaw tip is left as it is.
            if (confidence > yawConfig.confidence1) {
                if (yawConfig.tipsCon1Toast == 1) {
                    AppLogger.logInfo("DiDiNavigationV2", "showRoadYawToast isMainRoad:" + isMainRoad);
                    if (isMainRoad) {
                        NavToast.showConfirmResShort(context, R.string.nav_toast_roadyaw_toast_main);
                    } else {
                        NavToast.showConfirmResShort(context, R.string.nav_toast_roadyaw_toast_side);
                    }
                    // After the toast, any pending or visible yaw window is cleared, so a toast
                    // and the window are never on screen together.
                    dismissRoadYaw();
                    reportNavEvent("handleRoadYaw yawConfig.isAllow");
                }
            } else if (confidence > yawConfig.confidence2) {
                long currentTimeMillis = System.currentTimeMillis();
                // Throttle: the window opens at most once per 9000 ms. For example, if it was last
                // shown at t=10000, a call at t=18000 is refused and a call at t=19001 may show
                // it. Since lastOffRouteTime starts at 0, the first call always passes.
                if (currentTimeMillis - lastOffRouteTime > 9000L) {
                    AppLogger.logInfo("DiDiNavigationV2", "onYawRoad over 9s");
                    if (yawConfig.tipsCon2Window == 1) {
                        // Each refusal below returns before lastOffRouteTime is updated, so a
                        // blocked attempt does not start a new 9 s wait.
                        if (!isMapVisible) {
                            AppLogger.logInfo("DiDiNavigationV2", "onYawRoad Map is not Visible");
                            return;
                        }
                        if (!dynamicViewState.canShowRoadYawWindowAll()) {
                            AppLogger.logInfo("DiDiNavigationV2", "onYawRoad window not allow");
                            return;
                        }
                        if (!dialogState.allowShowRoadyawWindow()) {
                            AppLogger.logInfo("DiDiNavigationV2", "onYawRoad state not allow");
                            return;
                        }
                        AppLogger.logInfo("DiDiNavigationV2", "onYawRoad middle show true");
                        // The timestamp is stamped only once every check has passed, so only a
                        // window that is actually shown starts the throttle.
                        lastOffRouteTime = currentTimeMillis;
                        dismissOtherViews("showRoadYawWindow", false);
                        reportNavEvent("handleRoadYaw yawConfig.isAllow");
                        dynamicViewState.setInnerWindowShow(2);
                        roadYawShowTime = System.currentTimeMillis();
                        // The pending yaw is cached before the show call, and the window is built
                        // from the cached entry. dismissRoadYaw clears this entry.
                        navCache.setPendingYaw(new NavCache.PendingYaw(confidence, isMainRoad, yawType,
                                yawConfig.diaVersion));
                        handleRoadYaw(navCache.getPendingYaw(), 0L);
                    }
                    // When showWindow is not 1 the call ends here without dismissing, so an
                    // existing yaw tip stays on screen.
                    return;
                }
                AppLogger.logInfo("DiDiNavigationV2", "onYawRoad in 9s");
                return;
            }
        }
        // This runs only when yaw handling is disabled, or the confidence is at or below both
        // thresholds.
        dismissRoadYaw();
        reportNavEvent("handleRoadYaw needDismiss");
    }


    @Override
    public RemainTrafficInfo getRemainTrafficInfo(long serviceTime) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getRemainTrafficInfo (" + serviceTime + ")");
        if (navigationAdapter != null) {
            return navigationAdapter.getRemainTraffic(serviceTime);
        }
        // Returns null when there is no navigationAdapter, so callers must handle null.
        return null;
    }


    @Override
    public void updateDefaultPosition(DIDILocation location) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: updateDefaultPosition (" + location + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.updateDefaultPosition(location);
    }


    @Override
    public void resetZoomBackTimer() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: resetZoomBackTimer ()");
        // Restarts the zoom-back timer with a fixed 8000 ms value.
        setLastUpdateTime(8000L);
    }


    public final void dismissRoadYaw() {
        if (navOvView == null) {
            return;
        }
        // The cached pending yaw is always cleared, while the window itself is dismissed only when
        // the view allows road yaw.
        navCache.setPendingYaw(null);
        if (navOvView.isRoadYawAllowed()) {
            dynamicViewState.setInnerWindowDismiss(2);
        }
    }


    @Override
    @MethodTag
    public boolean hasDynamicView() {
        // True only when the router is locked and a bottom container has been set through
        // setDynamicDependenciesView2.
        return isRouteLocked() && bottomContainer != null;
    }


    @Override
    public NavSpeedInfo getLastNavSpeedInfo() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getLastNavSpeedinfo ()");
        return speedInfo;
    }


    @Override
    @MethodTag
    public NavigationAdapter.ViewMode getViewMode() {
        return viewMode;
    }


    /**
     * The steps run in order: inner windows and the yaw tip are hidden, a dynamic route shown for
     * "charge" is reset rather than cancelled by voice, the state is moved, and the destination is
     * refreshed last.
     */
    public final void enterModifyDestination() {
        setEnableMJO(false);
        dynamicViewState.dismissAll();
        // 改变终点的时候，隐藏偏航的提示信息
        dismissRoadYaw();
        reportNavEvent("innerEnterModifyDest");
        if (dialogState.isStateSix()) {
            hideNavEndBigPicture(false, "innerEnterModifyDest");
        }
        if (dynamicViewState.isDynamicViewShow()) {
            if (TextUtils.equals("charge", businessType)) {
                resetRouteState();
            } else {
                voiceCancelDynamicRoute();
            }
        }
        naviMissionDialogDisMiss();

        // The target dialog state is 4, or 5 when the current state is three or five.
        int targetState = 4;

        if (dialogState.isStateThreeOrFive()) {
            targetState = 5;
        }

        dialogState.changeState(targetState, "innerEnterModifyDest");
        updateWindowState(true, 4, "modify_dest");
        navView.refreshDestination();
    }


    @Override
    public void changeToFullNav(NavigationAdapter.ViewMode viewMode) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: changeToFullNav (" + viewMode + ")");
        if (navigationAdapter == null || navOvView == null) {
            return;
        }
        // The route is bound only when it has not already been requested, so a repeat call does
        // not bind it twice.
        if (!isRouterRequested()) {
            navOvView.bindRoute(routeId, isDragging);
        }
        setNavigationMode(viewMode);
        // The route index is set from defaultZoomLevel, as the code stands.
        navOvView.setRouteIndex(defaultZoomLevel);
        navOvView.setNavVisible(true);
        navOvView.setMapGesture(false);

        // The switch reads this.viewMode after setNavigationMode has run, not the argument.
        switch (this.viewMode) {
            case FULL_2D:
                navOvView.setPanelVisible(true, 2);
                navOvView.setCompassVisible(false);
                if (navOvView.getMapController() != null) {
                    navOvView.getMapController().resetView();
                }
                break;
            case FULL_3D:
            case FULL_3D_NORTH:
                isExchangeToLandscape = false;
                navOvView.setPanelVisible(true, 1);
                navOvView.setCompassVisible(true);
                if (navOvView.getMapController() != null) {
                    navOvView.getMapController().setNorthUp();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void setTouchToCloseStatusChangedListener(NavTouchToCloseView.TouchListener listener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setTouchToCloseStatusChangedListener (" + listener + ")");
        this.touchCloseListener = listener;
    }


    @Override
    @MethodTag
    public boolean isLocalNavActive() {
        return fastNavi;
    }


    public final boolean isModelDestroyed() {
        return modelDestroyed;
    }


    @Override
    public void zoomToLeftRoute(List<MapElement> extraElements, List<LatLng> extraPoints, int extra) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: zoomToLeftRoute (" + extraElements + "," + extraPoints + "," + extra + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.zoomToRoute(extraElements, extraPoints, extra);
    }


    @Override
    public void zoomToLeftRoute(List<MapElement> extraElements, List<LatLng> extraPoints, int extra, List<DidiMap.ViewBounds> extraViewBounds, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: zoomToLeftRoute (" + extraElements + "," + extraPoints + "," + extra + "," + extraViewBounds
                + "," + leftPadding + "," + topPadding + "," + rightPadding + "," + bottomPadding + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.zoomToRouteWithBounds(extraElements, extraPoints, extra, extraViewBounds, leftPadding, topPadding, rightPadding, bottomPadding);
    }


    @Override
    public void refreshRoute(int naviId, RouteConstants.RefreshRouteCallback bytes) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: refreshRoute (" + naviId + "," + bytes + ")");
        if (navigationAdapter != null) {
            navigationAdapter.refreshRoute(naviId, bytes);
        }
    }


    public DiDiNavigationV2(@NonNull Context context, @NonNull DidiMap map, NaviConfig config) {
        // Delegates to the four-argument constructor with a new MarkerDrawer built from the
        // same context and map.
        this(context, map, config, new MarkerDrawer(context, map));
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: DiDiNavigationV2 (" + context + "," + map + "," + config + ")");
    }

    // State the guidance callbacks read through the accessors below.
    public int serviceType;
    public boolean useAdapterRemainCount;
    public String nearRoadExtra = "";
    public int liveViewType;
    public int tipsType;
    public String routeTag = "";
    public boolean keepViewMode;
    public int finalDistance;
    public boolean isAutoRecover = true;
    public long recoverDelay;
    public int mapPaddingLeft;
    public int mapPaddingTop;
    public int mapPaddingRight;
    public boolean isRouteRequested;
    public boolean isModifyScene;
    public boolean isOverviewMode;
    public String pendingSwitch = "";
    public boolean isNaviPageShowing;
    public java.util.Set<String> sideRoadShowRecord = new java.util.HashSet<>();
    public java.util.Set<String> sideRoadEffectRecord = new java.util.HashSet<>();
    public java.util.Set<String> mainRoadShowRecord = new java.util.HashSet<>();
    public java.util.Set<String> mainRoadEffectRecord = new java.util.HashSet<>();

    public static int serviceTypeOf(DiDiNavigationV2 navigation) {
        return navigation.serviceType;
    }

    public static boolean useAdapterRemainCountOf(DiDiNavigationV2 navigation) {
        return navigation.useAdapterRemainCount;
    }

    public static String nearRoadExtraOf(DiDiNavigationV2 navigation) {
        return navigation.nearRoadExtra;
    }

    public static int liveViewTypeOf(DiDiNavigationV2 navigation) {
        return navigation.liveViewType;
    }

    public static int tipsTypeOf(DiDiNavigationV2 navigation) {
        return navigation.tipsType;
    }

    public static void setRouteTag(DiDiNavigationV2 navigation, String tag) {
        navigation.routeTag = tag;
    }

    public static boolean keepViewModeOf(DiDiNavigationV2 navigation) {
        return navigation.keepViewMode;
    }

    public static void setFinalDistance(DiDiNavigationV2 navigation, int distance) {
        navigation.finalDistance = distance;
    }

    public static boolean isAutoRecoverOf(DiDiNavigationV2 navigation) {
        return navigation.isAutoRecover;
    }

    public static long recoverDelayOf(DiDiNavigationV2 navigation) {
        return navigation.recoverDelay;
    }

    public static int paddingLeftOf(DiDiNavigationV2 navigation) {
        return navigation.mapPaddingLeft;
    }

    public static int paddingTopOf(DiDiNavigationV2 navigation) {
        return navigation.mapPaddingTop;
    }

    public static int paddingRightOf(DiDiNavigationV2 navigation) {
        return navigation.mapPaddingRight;
    }

    public static boolean isRouteRequested(DiDiNavigationV2 navigation) {
        return navigation.isRouteRequested;
    }

    public static int getSwitchType(DiDiNavigationV2 navigation) {
        return navigation.navigationAdapter == null ? 0 : navigation.navigationAdapter.getRoadSwitchMode();
    }

    public static boolean isCurrentBottom(DiDiNavigationV2 navigation) {
        return navigation.currentBottom == navigation.defaultBottom;
    }

    public static String missionRouteIdOf(DiDiNavigationV2 navigation) {
        return navigation.routeId;
    }

    public static java.util.Set<String> sideRoadShowRecordOf(DiDiNavigationV2 navigation) {
        return navigation.sideRoadShowRecord;
    }

    public static java.util.Set<String> sideRoadEffectRecordOf(DiDiNavigationV2 navigation) {
        return navigation.sideRoadEffectRecord;
    }

    public static java.util.Set<String> mainRoadShowRecordOf(DiDiNavigationV2 navigation) {
        return navigation.mainRoadShowRecord;
    }

    public static java.util.Set<String> mainRoadEffectRecordOf(DiDiNavigationV2 navigation) {
        return navigation.mainRoadEffectRecord;
    }

    public static void updateLaneLayout(DiDiNavigationV2 navigation, String source) {
        navigation.reset3DOffset(source);
    }

    public static void hideNearRoadTips(DiDiNavigationV2 navigation) {
        if (navigation.navView != null) {
            navigation.navView.showNearRoadTips(false, "", navigation.nearRoadExtra);
        }
    }

    public static int getCurrentSpeed(DiDiNavigationV2 navigation) {
        return (int) navigation.carSpeed;
    }

    public final void updateBottomMode(int mode) {
        AppLogger.logInfo(TAG, "updateBottomMode:" + mode);
        displayMode = mode;
        if (navView != null) {
            navView.refreshWindow();
        }
    }

    public final void exitOverview(String source, boolean animate) {
        AppLogger.logInfo(TAG, "exitOverview, source:" + source + ", isOverview:" + isOverviewMode);
        if (isOverviewMode) {
            isOverviewMode = false;
            refreshZoom(2);
        }
    }

    public final void refreshZoom(int type) {
        if (type == 1) {
            isOverviewMode = true;
        }
        fullScreen(type, true, false);
    }

    public final boolean isOverviewMode() {
        return isOverviewMode;
    }

    public final boolean isInModifyScene() {
        return isModifyScene;
    }

    public final void showBigMode(boolean show, String source) {
        AppLogger.logInfo(TAG, "showBigMode:" + show + ", source:" + source);
        if (show) {
            if (bigPicture != null) {
                showBigView(source, bigPicture, bigPicture.getType());
            }
        } else {
            hideBigPicture(false, source);
        }
    }

    public final void updateDestViewState(boolean visible, String source) {
        AppLogger.logInfo(TAG, "updateDestViewState:" + visible + ", source:" + source);
        if (!visible && dialogState.isStateSix()) {
            hideNavEndBigPicture(false, source);
        }
    }

    public final void hideQuanoTorHint() {
        naviEventListener.onHideQuanoTorHint();
    }

    public final void updateVoiceAssistIcon(boolean visible) {
        if (navView != null) {
            navView.setVoiceAssistVisible(visible && isAllowVoiceAssist);
        }
    }

    public final void resetDynamicWindowState() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dynamicViewState.setInnerWindowShow(1);
    }

    public final boolean isTimerCancelable() {
        return isInFullNav();
    }

    public final void restoreNavState() {
        exitOverview("restoreNavState", true);
        if (navView != null) {
            navView.restoreFullNav();
        }
    }

    public final boolean hasMultiRoutes() {
        return navigationAdapter != null && navigationAdapter.getRouteList().size() > 1;
    }

    public final int getMapPaddingLeft() {
        return mapPaddingLeft;
    }

    public final int getMapPaddingTop() {
        return mapPaddingTop;
    }

    public final void cancelFullScreenTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final int getNavScene() {
        return navbase.NavRuntime.getInstance().getSceneType();
    }

    public final void clearAllWindows() {
        dynamicViewState.dismissAll();
    }

    public final boolean canExchangeOrientation() {
        return !isInModifyScene() && !dialogState.isStateSix();
    }

    public final boolean isNaviPageShowing() {
        return isNaviPageShowing;
    }

    public final void switchPage(String page, boolean animate, Object from, Object extra, boolean refresh) {
        AppLogger.logInfo(TAG, "switchPage:" + page);
        isNaviPageShowing = "navi_page".equals(page);
        if (refresh && navView != null) {
            navView.updateZoomLevel(defaultZoomLevel);
        }
    }

    public final boolean hasPendingSwitch(String target) {
        boolean pending = TextUtils.equals(pendingSwitch, target);
        pendingSwitch = target;
        return pending;
    }

    public final boolean isLineMarginRequired() {
        return isInBigMode() || isInFullNav();
    }

    public final void dismissOtherViews(String source, boolean keepBigPicture) {
        AppLogger.logInfo(TAG, "dismissOtherViews, source:" + source);
        if (!keepBigPicture && bigPicture != null) {
            hideBigPicture(false, source);
        }
        if (navView != null) {
            navView.dismissBottomView();
        }
    }

    public final void resetRouteState() {
        isRouteRequested = false;
        if (navView != null) {
            navView.cancelRouteRequest();
        }
    }

    public final void updateWindowState(boolean show, int window, String source) {
        AppLogger.logInfo(TAG, "updateWindowState:" + show + ", " + window + ", " + source);
        isModifyScene = show && window == 4;
        if (show) {
            dynamicViewState.setInnerWindowShow(window);
        } else {
            dynamicViewState.setInnerWindowDismiss(window);
        }
    }

    public final boolean isRouterRequested() {
        return isRouteRequested;
    }

    // Brings the map back to following the car once the recover delay has passed.
    public final Runnable recoverRunnable = new Runnable() {
        @Override
        public void run() {
            if (navigationAdapter != null && isInFullNav()) {
                resetToDefaultZoomBack();
            }
        }
    };

    public final void setLastUpdateTime(long delay) {
        lastUpdateTime = delay;
        handler.removeCallbacks(recoverRunnable);
        handler.postDelayed(recoverRunnable, delay);
    }

    public final void handleRouteChange(navengine.NaviRoute route, String source) {
        if (route == null) {
            return;
        }
        AppLogger.logInfo(TAG, "handleRouteChange, source:" + source + ", routeId:" + route.getRouteId());
        routeId = String.valueOf(route.getRouteId());
    }

    public boolean isNavigating() {
        return isNavigating;
    }

    @Override
    public boolean isRestored() {
        return isResumed;
    }

    public static String getOrderId(DiDiNavigationV2 navigation) {
        return navigation.getOrderId();
    }

    public static int getRouteCount(DiDiNavigationV2 navigation) {
        return navigation.getRouteCount();
    }

    @Override
    public int getRouteCount() {
        return navigationAdapter == null ? 0 : navigationAdapter.getRouteList().size();
    }

    @Override
    public NavigationAdapter.ViewMode getNavigationMode() {
        return viewMode;
    }

    public DiDiNavigationContract.NavigationCallback.RoutePlanner planner;

    public final void setMapPadding(int left, int top, int right, int bottom) {
        mapPaddingLeft = left;
        mapPaddingTop = top;
        mapPaddingRight = right;
        if (navigationAdapter != null) {
            navigationAdapter.setMapPadding(left, top, right, bottom);
        }
    }

    public static boolean checkEndBigPictureAllowed(DiDiNavigationV2 navigation, String source) {
        return navigation.isNeedEffectNavEnd(source);
    }

    // Contract members the merged pieces did not carry; they keep the host's settings as state and
    // otherwise go through the facade's own methods.
    public String label = "";
    public String plateNumber = "";
    public String intervalText = "";
    public String routeText = "";
    public String specialEventType = "";
    public boolean isAnimating;
    public boolean isSpeedLimitVisible = true;
    public boolean isMftSceneHidden;
    public DiDiNavigationContract.NavigationCallback.LaneListener laneListener;
    public DiDiNavigationContract.NavigationCallback.TextCallback textCallback;
    public DiDiNavigationContract.NavigationCallback.NotifyCallback notifyCallback;
    public DiDiNavigationContract.NavigationCallback.TrafficNotifyListener trafficNotifyListener;
    public final NavigationState navigationState = new NavigationState();

    @Override
    public void startNavWithType(int type) {
        startNav(type);
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void setAnimating(boolean animating) {
        this.isAnimating = animating;
    }

    @Override
    public void setLaneListener(DiDiNavigationContract.NavigationCallback.LaneListener laneListener) {
        this.laneListener = laneListener;
    }

    @Override
    public String getErrorString() {
        return errorCodeText;
    }

    @Override
    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    @Override
    public void setNaviScaleLevel(int level) {
        defaultZoomLevel = level;
    }

    @Override
    public void setTextCallback(DiDiNavigationContract.NavigationCallback.TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    @Override
    public void startAnimation() {
        isAnimating = true;
    }

    @Override
    public boolean hasDynamicRoute() {
        return dynamicViewState.isDynamicViewShow();
    }

    @Override
    public void setNotifyCallback(DiDiNavigationContract.NavigationCallback.NotifyCallback notifyCallback) {
        this.notifyCallback = notifyCallback;
    }

    @Override
    public void setNaviRunning(boolean running) {
        isPaused = !running;
    }

    @Override
    public boolean hasMultiRoute() {
        return hasMultiRoutes();
    }

    @Override
    public boolean startFastNavi(RouteInfo routeInfo) {
        initFastNavi(true);
        return startNav(routeInfo);
    }

    @Override
    public NavigationState getNavigationState() {
        return navigationState;
    }

    @Override
    public void setNavStatus(int status) {
        navStatus = status;
    }

    @Override
    public void setRoadConditionVisible(boolean visible) {
        showRoadConditionView(visible);
    }

    @Override
    public boolean canShowLane(int index) {
        return isInFullNav() && index >= 0;
    }

    @Override
    public boolean isDriverOnRoute() {
        return !rerouting;
    }

    @Override
    public void setIntervalText(String intervalText) {
        this.intervalText = intervalText;
    }

    @Override
    public boolean isEventPending() {
        return hasEvent;
    }

    @Override
    public void setRouteLocked(boolean locked) {
        isFollowing = locked;
    }

    @Override
    public void setRoutePanelVisible(boolean visible) {
        if (navView != null) {
            navView.setNavVisible(visible);
        }
    }

    @Override
    public boolean isNavVisible() {
        return !isHidden;
    }

    @Override
    public void onDestroyView() {
        if (navView != null) {
            navView.detach();
            navView = null;
        }
    }

    @Override
    public void showBigPicture(boolean show, int type, String source) {
        if (show && bigPicture != null) {
            showBigView(source, bigPicture, type);
        } else if (!show) {
            hideBigPicture(false, source);
        }
    }

    @Override
    public boolean isRouteOpen(int index) {
        return index >= 0 && index < getRouteCount();
    }

    @Override
    public void fromNGReportWindow() {
        reportNavEvent("fromNGReportWindow");
    }

    @Override
    public boolean isRouteSelected(int index) {
        return index == currentRouteIndex;
    }

    @Override
    public void onPassDialogShow(boolean hasDialog) {
        onPasswayDialogShow(hasDialog);
    }

    @Override
    public void fromNGTrafficJamAutoRemoveWindow() {
        hideDynamicView();
    }

    @Override
    public String getRouteType() {
        return getOrderTypeName();
    }

    @Override
    public void refreshOverspeedAreaList() {
        reportNavEvent("refreshOverspeedAreaList");
    }

    @Override
    public void setSpeedLimitVisible(boolean visible) {
        isSpeedLimitVisible = visible;
    }

    @Override
    public String getTripId() {
        return tripId;
    }

    @Override
    public void setRouteText(String routeText) {
        this.routeText = routeText;
    }

    @Override
    public void clearAllEventStatus() {
        hasEvent = false;
        lastEvent = -1;
    }

    @Override
    public void hideMFTSceneWindow(boolean hide) {
        isMftSceneHidden = hide;
    }

    @Override
    public void onRefresh() {
        syncRouteState();
    }

    @Override
    public int resolveLaneType(int type) {
        return type;
    }

    @Override
    public boolean isNaviModeChanging() {
        return isLoading;
    }

    @Override
    public void dismissNav() {
        stopSDKNav();
    }

    @Override
    public void switchToSideRoute() {
        switchMainRoad(2);
    }

    @Override
    public void showNavEndBigPicture(boolean show, String source) {
        if (show) {
            checkNeedShowNavEndOnBack(source);
        } else {
            hideNavEndBigPicture(false, source);
        }
    }

    @Override
    public void setSpecialEventType(String specialEventType) {
        this.specialEventType = specialEventType;
    }

    @Override
    public void hideNavErrorView() {
        if (navView != null) {
            navView.hideDialog();
        }
    }

    @Override
    public void setDay(boolean isDay) {
        setRealDayNight(isDay);
    }

    @Override
    public void pauseNav() {
        isPaused = true;
        notifyGuideState(true);
    }

    @Override
    public void resumeNav() {
        isPaused = false;
        notifyGuideState(false);
    }

    @Override
    public int getCurNavViewType() {
        return curNavViewType;
    }

    @Override
    public void setNaviMapState(boolean isEntering) {
        onMapVisibility(isEntering);
    }

    @Override
    public int getRouteDistance(int index) {
        return getRemainDistance(index);
    }

    @Override
    public boolean startVoiceAssist(String text, boolean fromUser, assistant.CompletionListener assistantListener,
            WakeScene wakeScene, boolean playGreeting) {
        return showVoiceAssistCard(text, !fromUser, null, wakeScene, playGreeting);
    }

    @Override
    public boolean isNavActive() {
        return isNavStateActive();
    }

    @Override
    public boolean isRouteMatched(String routeId) {
        return TextUtils.equals(this.routeId, routeId);
    }

    @Override
    public void setFullScreenState(boolean fullScreen) {
        isFullAllMode = fullScreen;
    }

    @Override
    public void setTrafficNotifyListener(DiDiNavigationContract.NavigationCallback.TrafficNotifyListener listener) {
        this.trafficNotifyListener = listener;
    }

    @Override
    public void setTrafficVisible(boolean visible) {
        if (navView != null) {
            navView.setTrafficVisible(visible);
        }
    }

    @Override
    public boolean isFastNavi() {
        return fastNavi;
    }

    @Override
    public boolean isNavRunning() {
        return isAdapterNavigating() && !isPaused;
    }

    @Override
    public void setOverspeedVisible(boolean visible) {
        setIsAllowNaviOverspeedAnim(visible);
    }

    @Override
    public boolean isTrafficPanelShown() {
        return navView != null && !navView.isRoadConditionHidden();
    }

    @Override
    public boolean isRouteAvailable() {
        return navigationAdapter != null && !navigationAdapter.getRouteList().isEmpty();
    }

    @Override
    public int getDisplayMode() {
        return displayMode;
    }

    // ---- what an order trip's host (the send-off presenter) asks ----

    public int currentIndex = -1;
    public boolean routeVisible;
    public boolean showPassPointTip;
    public boolean supportPassWay;
    public String routeKey;

    public DidiMap getMapView() {
        return getMap();
    }

    /** The index of the pass point being guided to (-1: none yet). */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        if (navView != null) {
            navView.setCurrentIndex(index);
        }
    }

    public void setRouteVisible(boolean visible) {
        routeVisible = visible;
    }

    public void setShowPassPointTip(boolean show) {
        showPassPointTip = show;
    }

    public void setSupportPassWay(boolean support) {
        supportPassWay = support;
    }

    public void setRouteKey(String routeKey) {
        this.routeKey = routeKey;
    }

    /** The passenger changed the destination: plan from here to the new end with the trip's stops. */
    public void reroute(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.Stop> stops, int routeType, boolean useTraffic) {
        setEndNaviPoi(to);
        navigationAdapter.searchNavigationRoute(from, to, stops,
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_SYNC_PASSENGER, null);
    }

    /** The driver changed the destination. */
    public void rerouteSimple(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.Stop> stops, boolean useTraffic) {
        setEndNaviPoi(to);
        navigationAdapter.searchNavigationRoute(from, to, stops,
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRIVER_CHANGE_DESTINATION, null);
    }

    public void calcRouteByIds(Long fromId, Long toId, String recommendInfo, boolean useTraffic) {
        navigationAdapter.searchNavigationRouteByPoiIds(null, naviPoi, null, fromId, toId, routeKey,
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_SYNC_PASSENGER, null);
    }

    public void calcPassengerRoute(NaviPoi from, NaviPoi to, boolean useTraffic) {
        navigationAdapter.searchNavigationRoute(from, to, null,
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_SYNC_PASSENGER, null);
    }

    public void calcRoute(boolean useTraffic) {
        navigationAdapter.searchNavigationRoute(null, naviPoi, null,
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV, null);
    }

    // ---- What the order trip's business presenters (pick-up) call on the facade ----
    public boolean fullNavMode;
    public int carLogoLocation;
    public boolean shareStartEnabled;
    public String selectedRouteKey;
    public RouteInfo naviRoute;
    public DiDiNavigationContract.NavigationCallback.GuideStateListener guideStateListener;
    public NaviPoi lastRouteFrom;
    public NaviPoi lastRouteTo;
    public String lastRouteExtra;

    /** The map the navigation draws on (its marker drawer's). */
    public DidiMap getMap() {
        return contract == null ? null : contract.map;
    }

    /** The route last planned for the host (null until one arrives). */
    public RouteInfo getNaviRoute() {
        return naviRoute;
    }

    public void setFullNavMode(boolean fullNavMode) {
        this.fullNavMode = fullNavMode;
    }

    public void setCarLogoLocation(int location) {
        this.carLogoLocation = location;
    }

    public void setShareStartEnabled(boolean enabled) {
        this.shareStartEnabled = enabled;
    }

    /** Told when guidance pauses or resumes (pauseNav / resumeNav). */
    public void setStateListener(DiDiNavigationContract.NavigationCallback.GuideStateListener listener) {
        this.guideStateListener = listener;
    }

    public void selectRoute(String routeKey) {
        this.selectedRouteKey = routeKey;
    }

    /**
     * Plans a route for the host through the facade's route requester; the planned route is kept
     * as the navigation's route and handed to the callback.
     */
    public void requestRoute(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.Point> viaPoints, String extra,
            final RouteRequester.RouteDataCallback callback) {
        lastRouteFrom = from;
        lastRouteTo = to;
        lastRouteExtra = extra;
        // the trip's stops go along as the search's way points
        List<DriverRouteParamReq.RouteParam> wayPoints = viaPoints == null ? null : java.util.Collections.unmodifiableList(viaPoints);
        routeSwitchListener.requestRouteWithData(from, to, wayPoints, new RouteRequester.RouteDataCallback() {
            @Override
            public void onRouteStart() {
                if (callback != null) {
                    callback.onRouteStart();
                }
            }

            @Override
            public void onRouteSuccess(RouteInfo routeInfo, String allRoute) {
                naviRoute = routeInfo;
                if (callback != null) {
                    callback.onRouteSuccess(routeInfo, allRoute);
                }
            }

            @Override
            public void onRouteFailed(String e) {
                if (callback != null) {
                    callback.onRouteFailed(e);
                }
            }
        });
    }

    /** Plans the last requested route again (e.g. after the passenger picked another route). */
    public void refreshRoute(RouteRequester.RouteDataCallback callback) {
        if (lastRouteTo != null) {
            requestRoute(lastRouteFrom, lastRouteTo, null, selectedRouteKey != null ? selectedRouteKey : lastRouteExtra, callback);
        }
    }

    public void notifyGuideState(boolean paused) {
        if (guideStateListener != null) {
            guideStateListener.onGuideStateChanged(paused);
        }
    }
}
