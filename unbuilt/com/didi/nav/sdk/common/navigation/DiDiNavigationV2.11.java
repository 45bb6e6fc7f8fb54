package com.didi.nav.sdk.common.navigation;

import androidx.annotation.Nullable;
import c2.MethodRegistration;
import annotation.MethodUsage;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import app.nav.common.AppLogger;
import app.nav.common.EventTracker2;
import common.NavFeatures;
import app.nav.common.NavToast;
import common.NaviModeTracker;
import core.NavigationBase;
import app.navi.core.RouteParams;
import dialog.InnerWindowState;
import dialog.NavStatusManager;
import app.navigation.NavDataInfo2;
import navdata.RouteData;
import overlay.BigPictureData;
import overlay.RouteOverlay;
import overlay.RouteOverlayInfo;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

// Members used here that are declared in other parts of this class:
//   public void applyLineMargins(int bottomPadding, int cachedCode, int topMargin, int bottomMargin)
//   public boolean startNav(RouteInfo routeInfo)
//   public void hideNavEndBigPicture(boolean clearData, String source)
//   public boolean hasMultiRoutes()
//   public final int getCurrentBottom()
//   public final int getBigModeBottomOffset()
//   public void hideBigPicture(boolean clearData, String source)
//   public final int getBottomPadding()
//   public void onNaviModeChanged2(boolean fastNavi)
//   public String getRouteType()
//   public void refreshRoute(int mode)
//   public final int getCachedCode()
@MethodRegistration(methodReg = "\\w*", methodModifiers = Modifier.PUBLIC)
public class DiDiNavigationV2 extends NavigationBase implements DiDiNavigationContract.NavigationCallback {
    public DiDiNavigationContract.NavigationView navView;
    public NavigationAdapter navigationAdapter;
    public ArrayList<DiDiNavigationContract.NavigationCallback.DayNightChangeListener> listeners;
    public int defaultZoomLevel = 0;
    public DiDiNavigationContract.NavigationCallback.ArrivedActionListener dataRetryListener;
    public boolean isInitialized = false;
    public int displayMode;
    public boolean flagH = false;
    public String routeId = "";
    public NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;
    public NaviMissionListener missionListener;
    public NavStatusManager dialogState;
    public InnerWindowState dynamicViewState;
    public NavSpeedInfo speedInfo;
    public BigPictureData bigPicture;
    public boolean isCompassVisible = true;
    public int mainSideParallelRoad;
    public StringBuilder lastTargetType = new StringBuilder();
    public String errorCodeText = "-103";
    public StringBuilder defaultBottomText = new StringBuilder();
    public int chooseTypeCode = -101;
    public String averageSpeedCode = "-102";
    public boolean fastNavi;
    public boolean isFollowing;
    public int mapStyle = 3;
    public boolean isMuted = false;
    public int defaultBottom;
    public int currentBottom;
    public int topLineMargin;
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
        boolean allow = NavFeatures.isMultiRouteEnhanceEnabled();
        AppLogger.logInfo("DiDiNavigationV2", "checkMultiRouteReady mode=" + viewMode + ", currentRoutes size=" + currentRoute
                + ",allow=" + allow + ",isSendOffStatus=" + isInitialized);
        // Needs the feature switch, an initialized state and at least two routes; a single route
        // is never a multi-route choice.
        boolean ready = (allow && isInitialized && currentRoute > 1);
        return ready;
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
        NaviModeTracker.trackModeChange(RouteParams.getInstance().getOrderId(), fastNavi ? "fast" : "normal", isNaviMode() ? "navi" : "light", getRouteType());
        return fastNavi;
    }

    @MethodUsage
    @Override
    public void hideMultiRouteCard(String source, boolean isNeedToast) {
        // Dereferences dynamicViewState, navView and context without null checks, so this must
        // only run after they are set.
        AppLogger.logInfo("DiDiNavigationV2", "hideMultiRouteCard source=" + source + ", show=" + dynamicViewState.isMultiRouteCardShowing());
        if (dynamicViewState.isMultiRouteCardShowing()) {
            // Restores the bottom offset before hiding, so that later margin updates in
            // onDialogShow use the default bottom again.
            currentBottom = defaultBottom;
            navView.hideMultiRoute();
            if (isNeedToast) {
                NavToast.showToast(context, context.getString(R.string.nav_overview_multi_rotue_card_off_route_toast));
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

    @MethodUsage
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

    @MethodUsage
    @Override
    public String getLinkId() {
        // Falls back to an empty string when there is no adapter; the matched point below falls
        // back to null.
        return navigationAdapter != null ? navigationAdapter.getLinkId() : "";
    }

    @MethodUsage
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
    public RouteData.TrafficInfo getTrafficInfo() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getTrafficInfo ()");
        if (null == navigationAdapter) {
            return null;
        }
        return navigationAdapter.getTrafficInfo();
    }

    @Nullable
    @Override
    public DiDiNavigationContract.NavigationView getView() {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: getView ()");
        return navView;
    }

    @Override
    public boolean allowShowEventReportWindow(boolean isAllowBigMap) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: allowShowEventReportWindow (" + isAllowBigMap + ")");
        // Both window-state checks must pass. The second call is made only when the first returns
        // true.
        return dynamicViewState.canShowEventReport(isAllowBigMap) && dialogState.onWindowStateChanged(isAllowBigMap);
    }

    @MethodUsage
    @Override
    public boolean isDynamicRouting() {
        return dynamicViewState.isDynamicViewShow();
    }

    @MethodUsage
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

    @MethodUsage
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

    @MethodUsage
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
    public List<TrafficEventRoutePoint> findTrafficDataByEventId(long eventId) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: findTrafficDataByEventId (" + eventId + ")");
        if (navigationAdapter != null) {
            return navigationAdapter.findTrafficEvents(eventId);
        }
        // Returns null rather than an empty list when there is no adapter.
        return null;
    }
}
