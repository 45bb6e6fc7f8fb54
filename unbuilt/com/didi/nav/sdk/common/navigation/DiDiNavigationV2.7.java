package com.didi.nav.sdk.common.navigation;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.didi.map.outer.model.LatLng;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.orange.VoiceOrangeConfig;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.nav.sdk.common.widget.roadcondition.TrafficHolder;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

import annotation.MethodCheck;
import c2.MethodRegistration;
import base.NavigationBase;
import app.nav.common.AppLogger;
import common.EventIdCache;
import app.nav.common.EventTracker2;
import common.MapMarkerManager;
import app.nav.common.NavUtils;
import app.nav.common.TurnIconLoader;
import dialog.DynamicViewManager;
import dialog.NavStatusManager;
import event.VoiceAssistQuitEvent;
import model.MultiRouteEtaInfo;
import model.NavEndInfo;
import model.RouteCache;
import model.RouteOverlay;
import app.navigation.RouteInfo;
import route.DriverRouteInfo;

import org.greenrobot.eventbus.EventBus;

@MethodRegistration(methodModifiers = 1, methodReg = "\\w*")
public class DiDiNavigationV2 extends NavigationBase implements DiDiNavigationContract.NavigationCallback {
    public boolean isExchangeToLandscape;

    public boolean isFullAllMode;

    public EventIdCache mapView;

    public MapMarkerManager markerManager;

    public NavigationAdapter navigationAdapter;

    public NavigationTrafficResult trafficResult;

    public NaviMissionListener missionListener;

    public List<LatLng> routePoints;

    public DiDiNavigationContract.NavView navView;

    public DiDiNavigationContract.NavView.NavigationClickListener navigationClickListener;

    public DiDiNavigationContract.NavigationCallback.NavigationInfoListener navigationInfoListener;

    public RouteCache navCache = new RouteCache();

    public boolean isDestroyed = false;

    public CountDownTimer countDownTimer = null;

    public View.OnClickListener clickListener;

    public TrafficCauseInfo trafficCauseInfo = null;

    public DiDiNavigationContract.NavigationCallback.SpeedListener modeListener;

    public boolean hasEvent = false;

    public boolean isNewTravelV9;

    public boolean isNearRoad = true;

    public boolean isBigMode = false;

    public String routeId = "";

    public boolean isAllowVoiceAssist;

    public List<DriverRouteInfo> driverRouteList;

    public NavEndInfo endBigPicture;

    public float zoomLevel;

    public DynamicViewManager dynamicViewState;

    public NavTouchToCloseView.TouchCloseListener touchCloseListener;

    public int mapStyle = 3;

    @Nullable
    public List<RouteOverlay> routeOverlays;

    public NavStatusManager dialogState;

    public int defaultBottom;

    public int currentBottom;

    public int topLineMargin;

    public final int navigationLineMargin3dOffset;

    public int omegaOrderStage;

    public ArrayList<DiDiNavigationContract.NavigationCallback.EventListener> listeners;

    public DiDiNavigationContract.NavigationCallback.ResultCallback missionStateCallback;

    public int distanceToNextCount = 0;

    public TurnIconLoader navDataHolder;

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
            setEnableMJO(this.dynamicViewState.isMjoEnabled());
            if (isInBigMode())
                applyLineMargins(getBottomPadding(), getCachedCode(), this.topLineMargin, this.currentBottom);
        }
        // The navigation window is made visible again only when voice assist is allowed and the
        // view is neither in landscape exchange nor in full-all mode. The effect check runs first;
        // the nav-end check is tried only if that fails.
        if (this.dialogState.isVoiceAssistAllowed() &&
                !this.isExchangeToLandscape && !this.isFullAllMode) {
            if (isNeedEffectOnQuit("onQuitVoiceAssistView")) {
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
            TrafficHolder trafficHolder = this.navView.getRoadConditionHolder();
            if (trafficHolder != null) {
                if (this.routePoints != null)
                    trafficHolder.updateRoutes(getAdapterRouteKey(), this.routePoints);
                if (this.trafficResult != null)
                    trafficHolder.updateTrafficResult(this.trafficResult);
                trafficHolder.updateDriverRoutes(this.driverRouteList, "openTrafficHolder-" + paramString);
                this.navView.setZoomLevel(0, 0, this.zoomLevel);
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
    @MethodCheck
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
    public void showSelfDrivingBingRoadStartMarker(RouteInfo routeInfo, String source) {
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
        LatLng latLng = (LatLng) routeInfo.getRoutePoints().get(0);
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
        if (!this.dynamicViewState.hasWindow()) {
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
        boolean bool1 = this.dialogState.isNeedEffectButtonState();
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
        this.dialogState.setState(visible ? 2 : 0, "onMJOVisibility:" + visible);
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
        TrafficHolder trafficHolder = this.navView.getRoadConditionHolder();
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
            int bigHeight = this.navView.getRealNavigationView().getHeight() - getBigModeTopMargin() - this.navigationLineMargin3dOffset;
            percent = bigHeight * 1.0F / normalHeight;
            AppLogger.logInfo("DiDiNavigationV2", "getHeight():" + this.navView.getRealNavigationView().getHeight() + ", topLineMargin:" + this.topLineMargin + ", getBigmodeTopMargin():" + getBigModeTopMargin() + ", NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait:" + this.navigationLineMargin3dOffset + ", normalHeight:" + normalHeight + ", bigHeight:" + bigHeight + ", mapAreaHeightShrinkPercent:" + percent);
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
            this.markerManager.destroy();
            this.markerManager = null;
        }

        if (this.mapView != null) {
            this.mapView.clear();
            this.mapView = null;
        }

        if (this.dynamicViewState != null)
            this.dynamicViewState.reset();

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
        this.routeListener = null;
        this.navDataHolder = null;
        this.stateCallback = null;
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
        this.dialogState.setState(0, "quitModifyDest");
        setEnableMJO(this.dynamicViewState.isMjoEnabled());
        if (isInBigMode())
            applyLineMargins(getBottomPadding(), getCachedCode(), this.topLineMargin, this.currentBottom);
    }

    @Override
    public void setMapReportWindowCallBack(DiDiNavigationContract.NavigationCallback.StateListener stateListener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setMapReportWindowCallBack (" + stateListener + ")");
        this.dynamicViewState.setMapReportCallback(stateListener);
    }

    @Override
    public void setNavReportClickCallback(View.OnClickListener paramOnClickListener) {
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: setNavReportClickCallback (" + paramOnClickListener + ")");
        this.clickListener = paramOnClickListener;
    }

    @Override
    public void setCurrentNavView(ViewGroup paramViewGroup, DiDiNavigationContract.NavView paramNavigationView) {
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
        // A null view argument is allowed; a default NavigationView is created so that the rest of
        // the method can rely on navView being non-null.
        if (paramNavigationView == null) {
            AppLogger.logInfo("DiDiNavigationV2", "setCurrentNavView  this.navView is null and new!");
            this.navView = new NavigationView(this.context, null);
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
        // Both -1 values are MATCH_PARENT, so the navigation view fills the container.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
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
    public void setOnRouteChangeNaviInnerListener(DiDiNavigationContract.NavigationCallback.ResultCallback paramResultCallback) {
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
}
