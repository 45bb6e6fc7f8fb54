package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.Projection;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import dialog.InnerWindowManager;
import dialog.NavStatusManager;
import java.lang.reflect.Modifier;
import java.util.List;
import c2.MethodRegistration;
import methodreg.NavMethod;
import navbase.NavigationBase;
import navcache.NavCache;
import app.nav.common.AppLogger;
import navcommon.MapMarkerManager;
import navcommon.NavSwitches;
import app.nav.common.NavToast;
import config.NaviConfig;
import app.navigation.NavDataInfo2;
import routing.RouteConstants;
import map.route.model.RemainTrafficInfo;

/**
 * Navigation component built on {@link NavigationAdapter}.
 */
@MethodRegistration(methodModifiers = Modifier.PUBLIC, methodReg = "\\w*")
public class DiDiNavigationV2 extends NavigationBase implements DiDiNavigationContract.NavigationCallbacks {

    public NaviPoi naviPoi;
    public boolean isExchangeToLandscape;
    public boolean mIsFullAllView;
    public NavSpeedInfo speedInfo;
    public boolean fastNavi;
    public int displayMode;
    public DiDiNavigationContract.NavigationCallbacks.TrafficNotifyListener fullScreenListener;
    public DiDiNavigationContract.NavigationView navOvView;
    public long roadYawShowTime;
    public Projection map;
    public NavTouchToCloseView.CloseStatusListener touchCloseListener;
    public boolean isDragging;
    public DynamicRouteListener.RouteSimpleInfo currentRouteInfo;
    public DynamicRouteListener.RouteSimpleInfo cachedRouteInfo;
    public DiDiNavigationContract.NavigationCallbacks.LocalNavigationListener localNavigationListener;
    public NavCache navCache = new NavCache();
    public boolean isCarpoolTrip = false;
    public boolean modelDestroyed = false;
    public String businessType = "";
    public String destinationName = "";
    public String curRoadName = "";
    public boolean isFullMap = false;
    public boolean isMoveMap = false;
    public int routeIndex = -1;
    public int defaultZoomLevel = 0;
    public String routeId = "";
    public boolean useOperationAutoBack = true;
    public boolean isBigMode = false;
    public NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;
    public boolean isMapVisible = true;
    public boolean isAllowRefreshRoute = false;
    public ViewGroup bottomContainer = null;
    // Time at which the road yaw window was last shown
    public long lastOffRouteTime = 0L;
    public NavigationAdapter adapter;
    public NavStatusManager dialogState;
    public InnerWindowManager dynamicViewState;

    @Override
    public void setTrafficGuideBarn(double widthRatio, PointF headPoint, PointF tailPoint, double barTimeRemain) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setTrafficGuideBarn (" + widthRatio + "," + headPoint + "," + tailPoint + "," + barTimeRemain + ")");
        if (adapter != null) {
            adapter.setTrafficGuideBar(widthRatio, headPoint, tailPoint, barTimeRemain);
        }
    }

    @Override
    public void setTrafficGuideIconState(boolean show) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setTrafficGuideIconState (" + show + ")");
        if (adapter != null) {
            adapter.setTrafficGuideIconState(show);
        }
    }

    @Override
    public void setAllowRefreshRouteWhenLightNav(boolean isAllow) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setIsAllowRefreshRouterWhenLightNav (" + isAllow + ")");
        // The flag is kept even when there is no adapter yet, and it is forwarded only when one
        // exists.
        isAllowRefreshRoute = isAllow;
        if (adapter != null) {
            adapter.setAllowRefreshRoute(isAllow);
        }
    }

    @Override
    public void setEndNaviPoi(NaviPoi naviPoi) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setEndNaviPoi (" + naviPoi + ")");
        // The POI is stored even without an adapter, and it is forwarded only when one exists.
        this.naviPoi = naviPoi;
        if (adapter != null) {
            adapter.setEndPoi(this.naviPoi);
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
        // With no adapter this returns an empty string, never null.
        if (adapter == null) {
            return "";
        }
        String sessionKey = adapter.getSessionKey();
        return sessionKey;
    }

    @Override
    public void setLocalNavigationListener(DiDiNavigationContract.NavigationCallbacks.LocalNavigationListener listener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setLocalNavigationListener (" + listener + ")");
        this.localNavigationListener = listener;
    }

    @Override
    public void setProject(Projection projection) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setProject (" + projection + ")");
        this.map = projection;
    }

    @Override
    public void setUseOperationAutoBack(boolean useAutoBack) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setUseOperationAutoBack (" + useAutoBack + ")");
        // The flag is stored even without an adapter, and it is forwarded only when one exists.
        useOperationAutoBack = useAutoBack;
        if (adapter != null) {
            adapter.setUseOperationAutoBack(useAutoBack);
        }
    }

    /**
     * Get routeKey.
     *
     * @return routeKey
     */
    public final String getAdapterRouteKey() {
        // With no adapter this returns an empty string, never null.
        if (adapter == null) {
            return "";
        }
        return adapter.getRouteKey();
    }

    @Override
    public void setDynamicDependenciesView2(ViewGroup bottomView) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setDynamicDependenciesViewV2 (" + bottomView + ")");
        this.bottomContainer = bottomView;
    }

    @Override
    @NavMethod
    public boolean isAdapterNavigating() {
        // With no adapter this reports not navigating.
        if (this.adapter == null) {
            return false;
        }
        return this.adapter.isNavigating();
    }

    @Override
    @NavMethod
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
    }

    @Override
    public boolean isFullAllMode() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getIsFullAllMode ()");
        return mIsFullAllView;
    }

    @Override
    public void exitNav(int exitType) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: fullScreen (" + exitType + ")");
        setFullScreenView(exitType, true, false);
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
        NavSwitches.YawConfig yawConfig = NavSwitches.getYawConfig();
        if (NavSwitches.isDebugToastEnabled()) {
            NavToast.showDebug(context,
                    "\u7f6e\u4fe1\u5ea6 = " + confidence + ", conf1 = " + yawConfig.conf1
                    + ", conf2 = " + yawConfig.conf2, 1);
        }
        if (yawConfig.enabled) {
            // Confidence above conf1 is handled first, so a reading above both thresholds only
            // takes the toast path and never opens the window. When showToast is not 1, nothing is
            // shown and the yaw tip is left as it is.
            if (confidence > yawConfig.conf1) {
                if (yawConfig.showToast == 1) {
                    AppLogger.logInfo("DiDiNavigationV2", "showRoadYawToast isMainRoad:" + isMainRoad);
                    if (isMainRoad) {
                        NavToast.show(context, R.string.nav_toast_roadyaw_toast_main);
                    } else {
                        NavToast.show(context, R.string.nav_toast_roadyaw_toast_side);
                    }
                    // After the toast, any pending or visible yaw window is cleared, so a toast
                    // and the window are never on screen together.
                    dismissRoadYaw();
                    onReportEvent("handleRoadYaw yawConfig.isAllow");
                }
            } else if (confidence > yawConfig.conf2) {
                long currentTimeMillis = System.currentTimeMillis();
                // Throttle: the window opens at most once per 9000 ms. For example, if it was last
                // shown at t=10000, a call at t=18000 is refused and a call at t=19001 may show
                // it. Since lastOffRouteTime starts at 0, the first call always passes.
                if (currentTimeMillis - lastOffRouteTime > 9000L) {
                    AppLogger.logInfo("DiDiNavigationV2", "onYawRoad over 9s");
                    if (yawConfig.showWindow == 1) {
                        // Each refusal below returns before lastOffRouteTime is updated, so a
                        // blocked attempt does not start a new 9 s wait.
                        if (!isMapVisible) {
                            AppLogger.logInfo("DiDiNavigationV2", "onYawRoad Map is not Visible");
                            return;
                        }
                        if (!dynamicViewState.isWindowAllowed()) {
                            AppLogger.logInfo("DiDiNavigationV2", "onYawRoad window not allow");
                            return;
                        }
                        if (!dialogState.isRoadYawStateAllowed()) {
                            AppLogger.logInfo("DiDiNavigationV2", "onYawRoad state not allow");
                            return;
                        }
                        AppLogger.logInfo("DiDiNavigationV2", "onYawRoad middle show true");
                        // The timestamp is stamped only once every check has passed, so only a
                        // window that is actually shown starts the throttle.
                        lastOffRouteTime = currentTimeMillis;
                        dismissOtherViews("showRoadYawWindow", false);
                        onReportEvent("handleRoadYaw yawConfig.isAllow");
                        dynamicViewState.showInnerWindow(2);
                        roadYawShowTime = System.currentTimeMillis();
                        // The pending yaw is cached before the show call, and the window is built
                        // from the cached entry. dismissRoadYaw clears this entry.
                        navCache.setPendingYaw(new NavCache.PendingYaw(confidence, isMainRoad, yawType,
                                yawConfig.windowParam));
                        showRoadYawWindow(navCache.getPendingYaw(), 0L);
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
        onReportEvent("handleRoadYaw needDismiss");
    }

    @Override
    public RemainTrafficInfo getRemainTrafficInfo(long serviceTime) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getRemainTrafficInfo (" + serviceTime + ")");
        if (adapter != null) {
            return adapter.getRemainTraffic(serviceTime);
        }
        // Returns null when there is no adapter, so callers must handle null.
        return null;
    }

    @Override
    public void updateDefaultPosition(DIDILocation location) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: updateDefaultPosition (" + location + ")");
        if (adapter == null) {
            return;
        }
        adapter.updateDefaultPosition(location);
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
    @NavMethod
    public boolean hasDynamicView() {
        // True only when the router is locked and a bottom container has been set through
        // setDynamicDependenciesView2.
        return isRouterLocked() && bottomContainer != null;
    }

    @Override
    public NavSpeedInfo getLastNavSpeedInfo() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getLastNavSpeedinfo ()");
        return speedInfo;
    }

    @Override
    @NavMethod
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
        dynamicViewState.hideAllInnerWindows();
        // 改变终点的时候，隐藏偏航的提示信息
        dismissRoadYaw();
        onReportEvent("innerEnterModifyDest");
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

        dialogState.setState(targetState, "innerEnterModifyDest");
        updateWindowState(true, 4, "modify_dest");
        navOvView.refreshDestination();
    }

    @Override
    public void changeToFullNav(NavigationAdapter.ViewMode viewMode) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: changeToFullNav (" + viewMode + ")");
        if (adapter == null || navOvView == null) {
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
                navOvView.setMapMode(true, 2);
                navOvView.setCompassVisible(false);
                if (navOvView.getMapController() != null) {
                    navOvView.getMapController().resetView();
                }
                break;
            case FULL_3D:
            case FULL_3D_NORTH:
                isExchangeToLandscape = false;
                navOvView.setMapMode(true, 1);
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
    public void setTouchToCloseStatusChangedListener(NavTouchToCloseView.CloseStatusListener listener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setTouchToCloseStatusChangedListener (" + listener + ")");
        this.touchCloseListener = listener;
    }

    @Override
    @NavMethod
    public boolean isLocalNavActive() {
        return fastNavi;
    }

    public final boolean isModelDestroyed() {
        return modelDestroyed;
    }

    @Override
    public void zoomToLeftRoute(List<MapElement> extraElements, List<LatLng> extraPoints, int extra) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: zoomToLeftRoute (" + extraElements + "," + extraPoints + "," + extra + ")");
        if (adapter == null) {
            return;
        }
        adapter.zoomToRoute(extraElements, extraPoints, extra);
    }

    @Override
    public void zoomToLeftRoute(List<MapElement> extraElements, List<LatLng> extraPoints, int extra, List<DidiMap.ViewBounds> extraViewBounds, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: zoomToLeftRoute (" + extraElements + "," + extraPoints + "," + extra + "," + extraViewBounds
                + "," + leftPadding + "," + topPadding + "," + rightPadding + "," + bottomPadding + ")");
        if (adapter == null) {
            return;
        }
        adapter.zoomToRouteWithBounds(extraElements, extraPoints, extra, extraViewBounds, leftPadding, topPadding, rightPadding, bottomPadding);
    }

    @Override
    public void refreshRoute(int naviId, RouteConstants.RouteRef bytes) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: refreshRoute (" + naviId + "," + bytes + ")");
        if (adapter != null) {
            adapter.refreshRoute(naviId, bytes);
        }
    }

    public DiDiNavigationV2(@NonNull Context context, @NonNull DidiMap map, NaviConfig config) {
        // Delegates to the four-argument constructor with a new MapMarkerManager built from the
        // same context and map.
        this(context, map, config, new MapMarkerManager(context, map));
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: DiDiNavigationV2 (" + context + "," + map + "," + config + ")");
    }

    /**
     * Pairs TTS text with the time it was saved.
     */
    public class RouteSwitchTts {
        public NavDataInfo2 ttsTextInfo;
        public long savedTime;

        public RouteSwitchTts(NavDataInfo2 ttsTextInfo, long savedTime) {
            this.ttsTextInfo = ttsTextInfo;
            this.savedTime = savedTime;
        }

        @Override
        public String toString() {
            return "RouteSwitchOrAvoidJamTts{" +
                    "ttsTextInfo=" + ttsTextInfo +
                    ", savedTime=" + savedTime +
                    '}';
        }
    }
}
