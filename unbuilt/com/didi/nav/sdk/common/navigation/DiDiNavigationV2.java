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
import common.ReportedEventSet;
import app.nav.common.RouteResultHelper;
import core.NavigationBase;
import driver.DriverRouteItem;
import model.BigPictureData;
import model.NavCache;
import model.NavEndInfo;
import model.RouteOverlay;
import app.navigation.NavDataInfo2;
import app.navigation.RouteInfo;
import route.RouteSearch;

import java.util.ArrayList;
import java.util.List;

@MethodRegistration(methodModifiers = 1, methodReg = "\\w*")
public class DiDiNavigationV2 extends NavigationBase implements DiDiNavigationContract.NavigationCallbacks {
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
    public com.didi.map.outer.map.MapSettingWindowCallback map;
    public DiDiNavigationContract.NavigationCallbacks.FullScreenListener fullScreenListener;
    public DiDiNavigationContract.NavigationCallbacks.ArrivedListener naviStateListener;
    public DiDiNavigationContract.NavigationCallbacks.EtaEdaCallback etaEdaCallback;
    public DiDiNavigationContract.NavigationCallbacks.VoiceListener amapUploaderListener;
    public DiDiNavigationContract.NavigationCallbacks.RouteInfoCallback routeInfoCallback;
    public DiDiNavigationContract.NavigationCallbacks.NavigationInfoListener navigationInfoListener;
    public DiDiNavigationContract.NavigationCallbacks.MapListener mapListener;
    public DiDiNavigationContract.NavigationCallbacks.DataListener cameraState;
    public DiDiNavigationContract.NavigationCallbacks.DataRetryListener dataRetryListener;
    public DiDiNavigationContract.NavigationCallbacks.ValueProvider bottomWindowListener;
    public DiDiNavigationContract.NavigationCallbacks.RouteRequestListener cameraListener;
    public DiDiNavigationContract.NavigationCallbacks.ActionCallback closeCallback;
    public DiDiNavigationContract.NavigationCallbacks.NavPageTtsCallback navPageTtsCallback;
    public DiDiNavigationContract.NavigationCallbacks.RouteChangeListener missionStateCallback;
    public DiDiNavigationContract.NavigationCallbacks.SpeedInfoCallback modeListener;
    public View.OnClickListener clickListener;
    public View.OnClickListener clickListener2;
    public RouteSwitchTts routeSwitchTts;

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
                    new RouteSearch.SearchRouteCallback() {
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
                        }
                    }
            );
        }

        @Override
        public void requestRouteWithData(@NonNull NaviPoi fromPoi, @NonNull NaviPoi toPoi, List<DriverRouteParamReq.RouteParam> waypoints, RouteRequestCallback callback) {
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
                    RouteInfo info = RouteResultHelper.parseRouteInfo(wrapper);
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
    public List<DriverRouteItem> driverRouteList;
    public NavTouchToCloseView.TouchToCloseListener touchCloseListener;
    public NavigationTrafficResult trafficResult;
    public TrafficCauseInfo trafficCauseInfo = null;
    public List<DidiMap.ViewBounds> boundsCache;
    public ArrayList<DiDiNavigationContract.NavigationCallbacks.NavigationEventListener> listeners;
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
    public ReportedEventSet reportedEvents;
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
}
