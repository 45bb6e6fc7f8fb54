package com.didi.nav.sdk.common.navigation;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;

import dialog.DialogWindowManager;
import dialog.NavStatusManager;
import methodhook.MethodFlag;
import c2.MethodRegistration;
import navapi.NavigationApi;
import app.navigation.RouteInfo;
import navapi.TtsTextInfo;
import navcommon.ApolloToggles;
import app.nav.common.AppLogger;
import navcommon.EventReporter;
import app.nav.common.EventTracker2;
import app.nav.common.NavUtils;
import navcommon.ReportedEvents;
import app.nav.common.RouteTypeHelper;
import navcore.BaseNavigation;
import app.navi.core.RouteParams;
import navroute.MultiRouteEtaInfo;
import navroute.NavEndInfo;
import navroute.NavEndParam;
import navroute.RouteOverlay;
import util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@MethodRegistration(methodModifiers = 1, methodReg = "\\w*")
public class DiDiNavigationV2 extends BaseNavigation implements DiDiNavigationContract.NavigationCallback {

    private static final String TAG = "DiDiNavigationV2";

    public long yawLinkId;
    public NavEndInfo endBigPicture;
    public boolean isMapOperated;
    public boolean isFullAllMode;
    public ReportedEvents reportedEvents;
    public NavSpeedInfo navSpeedInfo;
    public boolean fastNavi;
    public View.OnClickListener clickListener;
    @Nullable
    public List<RouteOverlay> routeOverlays;
    public int currentBottom;
    public int avoidType;
    public DiDiNavigationContract.NavigationCallback.StateListener stateListener;
    public DiDiNavigationContract.NavigationCallback.EventListener eventListener;
    public DiDiNavigationContract.NavView.Listener navViewListener;
    public boolean hasPendingRoute;
    public DiDiNavigationContract.NavView navView;
    public int navState;
    public long startTimeMillis;
    public DynamicRouteListener.TextParam textParam;
    public DiDiNavigationContract.NavigationCallback.ArrivedActionListener navCloseCallback;
    public DynamicRouteListener.RouteSimpleInfo currentRouteInfo;
    public DynamicRouteListener.RouteSimpleInfo cachedRouteInfo;
    public Handler handler = new Handler();
    public boolean isSendOffStatus = false;
    public boolean isPaused = false;
    public String businessType = "";
    public boolean enableRouteCache = false;
    public int routeIndex = -1;
    public boolean isResumed = false;
    public int nextPointIndex = -1;
    public int defaultZoomLevel = 0;
    public String routeId = "";
    public int retryCount = 3;
    public boolean useNavNewQuickBtn = false;
    public boolean hasDialogPending = false;
    public boolean isCompassVisible = true;
    public CountDownTimer countDownTimer = null;
    public ViewGroup dynamicDependenciesView = null;
    public ViewGroup bottomContainer = null;
    public int yawReasonType = -1;
    public boolean isNorthUp = false;
    public int routeCount = -101;
    public NavigationAdapter navigationAdapter;
    public NavStatusManager navStatusManager;
    public DialogWindowManager navDialogWindowManager;

    /**
     * Pairs a route switch or jam avoidance TTS text with the time it was saved.
     */
    public class RouteSwitchOrAvoidJamTts {
        public TtsTextInfo ttsTextInfo;
        public long savedTime;

        public RouteSwitchOrAvoidJamTts(TtsTextInfo ttsTextInfo, long savedTime) {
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
                "showYawReasonView, navDialogWindowManager allow = " + navDialogWindowManager.isAllowShow()
                        + ", navStatusManager allow = " + navStatusManager.isAllowShow()
                        + ", Apollo = " + ApolloToggles.isRouteDeviationPopupEnabled()
                        + ", isFullAllMode = " + isFullAllMode);
        // The yaw reason view appears only when both window managers allow it, the route deviation
        // popup toggle is on, and the full overview mode is off; otherwise the reason is only
        // logged.
        if (navDialogWindowManager.isAllowShow()
                && navStatusManager.isAllowShow()
                && ApolloToggles.isRouteDeviationPopupEnabled()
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
                    navView.showYawReasonView(parent, isAdapterNavigating(), yawReasonType, routeId, getAdapterRouteKey(), yawLinkId, extra, text, dynamicView);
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
        boolean etalighContainShow = ApolloToggles.isMultiRouteEnhanceEnabled();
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
            navView.showMultiRouteCard(dynamicDependenciesView, isAdapterNavigating(), clonedNew, routeId);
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
                if (navigationAdapter == null || DiDiNavigationV2.getNavView(DiDiNavigationV2.this) == null) {
                    return;
                }
                // The pass point variant of the 2D view is used only during dynamic routing while
                // pass points are shown.
                navigationAdapter.setViewMode(isDynamicRouting() && DiDiNavigationV2.isPassPointShown(DiDiNavigationV2.this) ? NavigationAdapter.ViewMode.FULL_2D_PASSPOINT : NavigationAdapter.ViewMode.FULL_2D);
                DiDiNavigationV2.getNavView(DiDiNavigationV2.this).setCenterMode(true, 2);
                DiDiNavigationV2.getNavView(DiDiNavigationV2.this).resetCards();
                DiDiNavigationV2.getNavView(DiDiNavigationV2.this).setTrafficVisible(false);
                if (DiDiNavigationV2.getNavView(DiDiNavigationV2.this).getRecenterView() != null) {
                    DiDiNavigationV2.getNavView(DiDiNavigationV2.this).getRecenterView().refresh();
                }
                int avoidType = DiDiNavigationV2.getAvoidType(DiDiNavigationV2.this);
                EventTracker2.trackMapEvent("com_map_fullView_ck",
                        DiDiNavigationV2.getOrderId(DiDiNavigationV2.this),
                        DiDiNavigationV2.getDialogManager(DiDiNavigationV2.this).isShowing(),
                        DiDiNavigationV2.getDialogManager(DiDiNavigationV2.this).isShowing()
                                ? DiDiNavigationV2.getCurrentSpeed(DiDiNavigationV2.this) : -1,
                        DiDiNavigationV2.getRouteCount(DiDiNavigationV2.this),
                        DiDiNavigationV2.getNavView(DiDiNavigationV2.this).getSide() == -1 ? 1 : 2,
                        avoidType,
                        RouteParams.getInstance().getPriority(),
                        DiDiNavigationV2.isNavigating(DiDiNavigationV2.this) ? 2 : 1);
            }
        }, 30L);
    }

    @Override
    @MethodFlag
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
        EventReporter.reportCancelDynamicRoute(type, cancelType, routeType, strategyType, costTime, navType, routeId, compassVisible, eventType, eventTypeCode, RouteTypeHelper.getRouteType(this.textParam), routeIndex);
        // A pending route switch is reported as not taken, and both route snapshots are cleared so
        // they cannot be reported a second time.
        if (hasPendingRoute) {
            EventReporter.reportRouteSwitch(this.routeId, 0, currentRouteInfo, cachedRouteInfo);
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
        navigationAdapter.setDynamicRouteListener(routeListener);
        navigationAdapter.setNaviMissionListener(missionListener);
        navigationAdapter.setTtsCallback(ttsCallback);
        navigationAdapter.setNavStateCallback(navStateCallback);
        navigationAdapter.startNav(startedRouteInfo);
        // The MJO setting is applied again after startNav, taking its value from the dialog window
        // manager.
        navigationAdapter.setEnableMJO(navDialogWindowManager.isEnableMJO());
        // The zoom level is reset to 0 only when a route is given; both branches set the same
        // level.
        if (startedRouteInfo != null) {
            defaultZoomLevel = 0;
            if (isInFullNav()) {
                navView.setZoomLevel(defaultZoomLevel);
            } else {
                navView.setZoomLevel(defaultZoomLevel);
            }
        }
        if (reportedEvents == null) {
            reportedEvents = new ReportedEvents();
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

    @MethodFlag
    @Override
    public void onMapOperation(boolean isStartSliding) {
        // The picture and view updates below run only when isMapOperated is set and a slide is
        // starting.
        if (isMapOperated && isStartSliding) {
            if (navStatusManager.isBigPictureShowing()) {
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

    @MethodFlag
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
            navStatusManager.setState(0, "hideNavEndBigPicture-" + refreshSource);
            navView.hideNavEndView();
            setNavDialogVisible(false, "hideNavEndBigPicture-" + refreshSource);
        }
    }

}
