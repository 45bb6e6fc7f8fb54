package com.didi.nav.sdk.common.navigation;

import navengine.LaneInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import navdata.NavEndInfo;
import navdata.BigPictureData;
import navinfo.RoutePanel;
import overlay.RouteOverlay;
import navinfo.RoadConditionInfo;

import com.didi.map.outer.map.MapPaddingController;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.widget.full.LogoAndScalePresenter;
import com.didi.nav.sdk.common.widget.full.NavCloseCallback;
import com.didi.nav.sdk.common.widget.full.NavFullView;
import com.didi.nav.sdk.common.widget.fullv2.NavFullViewV2;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;


import navengine.CameraEvent;
import assistant.CompletionListener;
import navstyle.NavNightResourceKeys;
import app.nav.NavResourceKeys;
import app.nav.SettingsManager;
import app.nav.common.AppLogger;
import app.nav.common.NavAnimationHelper;
import app.nav.common.ApolloControl;
import app.nav.common.NavPrefs;
import app.nav.common.NavToast;
import app.nav.common.NavUtils;
import voice.RouteParamInfo;

/**
 * Navigation panel facade that forwards almost every call to one inner NavigationPanel, chosen
 * once in the constructor. It also keeps the big-view, congestion and warning flags, so the inner
 * panel can be restored after MJO or mode changes hide it.
 */
public class DiDiNavigationDefaultView extends BaseNavigationPanel {
	public static final String TAG = "DiDiNavigationDefaultView ";
	public final NavOptions options;
	public boolean isBigView;
	public boolean isCongestionShown;
	public boolean isDynamicViewShown;
	/**
	 * Holds -1 until setViewMode runs for the first time. That call then always binds a presenter,
	 * because -1 never equals 1 or 2.
	 */
	public int lastViewMode = -1;


	public NavigationPanel navigationPanel;

	public DiDiNavigationDefaultView(Context context, @NonNull NavOptions navOptions, MapPaddingController mapPaddingController) {
		super(context);

		// The V2 panel is used for simple mode or when V2 UI is requested. Every other option
		// combination gets the classic NavFullView.
		if (navOptions.isSimpleMode || navOptions.useV2Ui) {
			boolean supportV2UiAndGuide = false;
			// The guide flag can only be true when useV2UiAndGuide is set without useV2Ui. With
			// useV2Ui on, it stays false.
			if (!navOptions.useV2Ui && navOptions.useV2UiAndGuide) {
				int times = NavPrefs.getInstance(context).getTouchToCloseGuideTimes();
				// the touch-to-close guide is shown at most three times
				if (times < 3) {
					AppLogger.logInfo(TAG, "useV2UiAndGuide, navTouchToCloseGuideTimes:" + times + ", show");
					// The counter is raised before the panel is built, so every construction that
					// shows the guide uses up one of the three showings. For example, stored value
					// 2 shows the guide and writes 3, and later constructions skip it.
					NavPrefs.getInstance(context).setTouchToCloseGuideTimes(times + 1);
					supportV2UiAndGuide = true;
				} else {
					AppLogger.logInfo(TAG, "useV2UiAndGuide, navTouchToCloseGuideTimes:" + times + ", not show");
					supportV2UiAndGuide = false;
				}
			}
			navigationPanel = new NavFullViewV2(context, null, -1, createMapStyle(navOptions.useDarkStyle), navOptions.zoomLevel, navOptions.showTrafficPanel, supportV2UiAndGuide, navOptions.useV2Ui);
		} else {
			navigationPanel = new NavFullView(context, null, -1, createMapStyle(navOptions.useDarkStyle), navOptions.zoomLevel, navOptions.showTrafficPanel);
		}

		// Both constructors always set options to a non-null NavOptions, so the null checks on
		// options below never take the null branch.
		options = navOptions;
		navigationPanel.setOption(navOptions);
		// The logo presenter is attached only when the caller asks for it, the feature config
		// allows it, and a padding controller exists. A null controller quietly skips it.
		if (navOptions.useLogoPresenter && ApolloControl.isGrayMapLogoEnabled() && mapPaddingController != null) {
			LogoAndScalePresenter presenter = new LogoAndScalePresenter(context, mapPaddingController);
			presenter.init(0, "init");
			navigationPanel.setLogoAndScalePresenter(presenter);
		}
	}

	public DiDiNavigationDefaultView(Context context, MapPaddingController mapPaddingController) {
		this(context, new NavOptions(), mapPaddingController);
	}

	@Override
	public View getRealNavigationView() {
		return navigationPanel.getRealNavigationView();
	}

	@Override
	public void hideBigPicture() {
		// Restoration is deferred until the big-to-normal animation ends. The listener checks
		// navigationPanel again because it runs later.
		navigationPanel.setRouteOption(new NavAnimationHelper.EndListener() {
			@Override
			public void onAnimationEnd() {
				if (navigationPanel == null) {
					return;
				}
				boolean isMJOVisible = navigationPanel.getNavMjoLayoutVisible();
				boolean isDynamicViewShow = navigationPanel.getNavDynamicViewVisible();

				AppLogger.logInfo(TAG, "changeBigToNormal End, isMJOVisible:"+isMJOVisible +", isDynamicViewShow:"+isDynamicViewShow);
				// The panel is restored only when neither the MJO layout nor the dynamic view is
				// on screen at that moment, so neither is covered.
				if (!isMJOVisible && !isDynamicViewShow) {
					restoreFullNav();
				}
			}
		});
	}

	public void onVoiceAssistStart() {
	}

	public void clearRouteOption() {
		navigationPanel.setRouteOption(null);
	}

	public void showNormalCardView(int navStatus) {
		AppLogger.logInfo(TAG, "showNavNormalCardView navStatus "+ navStatus);
		// A status of 0 shows the normal card. Any other value is passed on as the error status.
		if (navStatus == 0) {
			AppLogger.logInfo(TAG, "showNavNormalCardView firstShowNavNormalCardView");
			navigationPanel.firstShowNavNormalCardView();
		} else {
			AppLogger.logInfo(TAG, "showNavNormalCardView showNavErrorView ");
			navigationPanel.showNavErrorView(navStatus);
		}
	}

	@Override
	public int getViewState() {
		return this.options == null ? -1 : this.options.navStatus;
	}
	
	public void setNavCloseCallback(NavCloseCallback callback) {
		this.navigationPanel.setNavCloseCallback(callback);
	}

	public void onNavigationText(String text) {
	}

	/**
	 * Nothing happens until a listener is set. The warning view counts only when it is shown and
	 * options.hasWarning is also true, the same rule setMjoVisible uses.
	 */
	public final void refreshRoadCondition() {
		if (listener != null) {
			boolean isNavigation = listener.isNavRunning();
			navigationPanel.setPanelVisibility(options.isTrafficEnabled, isBigView, isCongestionShown,
					isDynamicViewShown && options.hasWarning, isNavigation);
		}
	}

	public void resetPanel() {
		// The panel is paused before visibility is changed here and in hidePanelDetail and
		// hideDetail.
		pausePanelNow();
		navigationPanel.setPanelVisible(true, 1);
	}

	@Override
	public void showRouteView(ViewGroup maskView, RoutePanel.RouteParams route, boolean show, int ratio, String text,
							  String fav, String icon, long eta,
							  boolean async, int duration) {
		navigationPanel.showRouteView(maskView, route,
				show, ratio, text, fav,
				icon, eta, listener, async, duration);
	}

	public boolean isFastPanelShown() {
		return false;
	}

	@Override
	public void updateZoomLevel(int displayMode) {
		navigationPanel.setDisplayMode(displayMode);
	}

	public final NavResourceKeys createMapStyle(boolean useDarkStyle) {
		return useDarkStyle ? NavNightResourceKeys.getKeys() : SettingsManager.getKeys();
	}

	public void hidePanelDetail() {
		pausePanelNow();
		navigationPanel.setPanelVisible(false, -1);
		navigationPanel.setSpeedLimitVisible(false);
	}

	@Override
	public void setMjoVisible(boolean visible) {
		// Showing MJO hides every competing layer but leaves the stored flags untouched. The else
		// branch then uses those flags to bring back exactly the layers that were visible before.
		if (visible) {
			navigationPanel.setNavMjoLayoutVisible(true);
			// The road-condition holder is reset in both branches so stale state does not carry
			// across the switch.
			navigationPanel.getRoadConditionHolder().reset();

			if (listener != null) {
				boolean isNavigation = listener.isNavRunning();
				navigationPanel.setRouteOverviewVisible(false, -1, isNavigation);
			}
			navigationPanel.setBigVisible(false, -1);
			navigationPanel.setCongestionVisible(false, -1);
			navigationPanel.showWarning(false, "", -1);
			navigationPanel.setPanelVisible(false, -1);

		} else {
			navigationPanel.setNavMjoLayoutVisible(false);
			navigationPanel.getRoadConditionHolder().reset();
			navigationPanel.setPanelVisible(true, -1);

			// The route overview comes back only when traffic is enabled, matching
			// setTrafficVisible(boolean).
			if (options.isTrafficEnabled && listener != null) {
				boolean isNavigation = listener.isNavRunning();
				navigationPanel.setRouteOverviewVisible(true, -1, isNavigation);
			}
			if (isBigView) {
				navigationPanel.setBigVisible(true, -1);
			}
			if (isCongestionShown) {
				navigationPanel.setCongestionVisible(true, -1);
			}
			if (isDynamicViewShown && options.hasWarning) {
				navigationPanel.showWarning(true, "", -1);
			}
		}
	}

	public void onBigViewShow() {

	}

	@Override
	public void onExitFullView() {
		// Road condition is refreshed only outside the 2D full view mode.
		if (listener != null && listener.getViewMode() != NavigationAdapter.ViewMode.FULL_2D) {
			refreshRoadCondition();
		}
		navigationPanel.setPanelVisible(true, -1);
		// This has no effect unless options.bigVoiceEnabled is set; see setNaviInfoVisible.
		this.setNaviInfoVisible(true);
	}

	public void setRouteTextAndHide(String routeText, String tag) {
		refreshRoadCondition();

		navigationPanel.setPanelVisible(true, -1);
		navigationPanel.updateRoadInfo(routeText, tag);
	}

	@Override
	public void showNavView(ViewGroup maskView, boolean isReroute, int duration, String info,
								 String feeText, long eta, String distance,
								 String from, boolean showType) {
		navigationPanel.showDynamicRoute(maskView, isReroute, duration, info, feeText, eta, distance, from, listener, showType);
	}

	@Override
	public void setTipText(String info, int type) {

	}

	public int getTrafficCount() {
		return 0;
	}

	public int getSpeedLimit() {
		return -1;
	}

	@Override
	public void exitRouteChoose() {
		refreshRoadCondition();
		navigationPanel.setPanelVisible(true, -1);
	}

	@Override
	public void setSpeedLimitVisible(boolean visible) {
		if (navigationPanel != null) {
			navigationPanel.setSpeedLimitVisible(visible);
		}
	}

	@Override
	public void showNavigation(ViewGroup maskView, boolean isReroute, long duration, String info,
								   String feeText, int eta, String fromText,
								   long meters) {
	}

	@Override
	public void setOverviewVisible(boolean visible) {
		navigationPanel.setOverviewVisible(visible);
	}

	@Override
	public RoadConditionHolder getRoadConditionHolder() {
		return navigationPanel.getRoadConditionHolder();
	}

	@Override
	public void setHintText(String text, boolean showRight) {
		navigationPanel.setHintText(text, showRight);
	}

	@Override
	public void setOverspeedParams(int navViewWidth, int navViewHeight, int direction) {
		navigationPanel.setSize(navViewWidth, navViewHeight);
	}

	@Override
	public void hidePanel() {
		if (navigationPanel != null) {
			navigationPanel.hidePanel();
		}
	}

	public final void pausePanelNow() {
		navigationPanel.pausePanel();
	}

	@Override
	public void setBottomVisible(boolean visible) {
		navigationPanel.setBottomVisible(visible);
	}

	@Override
	public void setNavEndInfo(NavEndInfo data) {
		navigationPanel.setDynamicRoute(data);
		navigationPanel.stopAnimation();
	}

	@Override
	public void setRoadCondition(RoadConditionInfo roadCondition) {
		navigationPanel.setRoadCondition(roadCondition);
	}

	@Override
	public void setBigMode(boolean isBigMode, int duration, boolean showContainer) {
		// The flag is stored even when the container stays hidden, so later restores by
		// setMjoVisible, setOperationStatus or setBigAndCongestion still honour it.
		this.isBigView = isBigMode;
		if (isBigMode && showContainer) {
			navigationPanel.setBigVisible(true, duration);
		} else {
			navigationPanel.setBigVisible(false, duration);
		}
	}

	public void onCongestionShown(boolean isNight) {

	}

	@Override
	public int getBigmodeTopMargin() {
		return navigationPanel.getBigmodeTopMargin();
	}

	@Override
	public String getEDAText() {
		return navigationPanel.getEDAText();
	}

	@Override
	public String getETAText() {
		return navigationPanel.getETAText();
	}

	@Override
	public String getFormatETAText() {
		return navigationPanel.getFormatETAText();
	}

	@Override
	public void setTrafficVisible(boolean visible, int duration, boolean showDetail) {
		navigationPanel.setTrafficVisible(visible, duration, showDetail);
	}

	@Override
	public void onQuitVoice() {
		navigationPanel.setAnimationState(new NavAnimationHelper.EndListener() {
			@Override
			public void onAnimationEnd() {
				boolean bigviewVisible = navigationPanel.getBigViewVisible();

				AppLogger.logInfo(TAG, "changeBigVoiceToNormal bigviewVisible="+bigviewVisible);
				// If the big view is still showing after the animation, only the detail is
				// re-enabled and the normal view is not forced over it.
				if (!bigviewVisible) {
					onExitFullView();
				} else {
					setNaviInfoVisible(true);
				}
			}
		});
	}

	public void onVoiceMode(boolean isVoiceMode) {

	}

	@Override
	public void bindNavigation(DiDiNavigationContract.NavigationCallback listener) {
		// The base class keeps its own listener reference and the inner panel gets the same one.
		// Replacing only one of them would split callbacks.
		super.setCallbacks(listener);
		navigationPanel.setNavigationListener(listener);
	}

	@Override
	public void clearRouteOverlay() {
		if (navigationPanel != null) {
			navigationPanel.clearRouteOverlay();
		}
	}

	@Override
	public void setLabel(String text) {
		navigationPanel.setLabelText(text);
	}

	@Override
	public void showRouteOverlays(ViewGroup maskView, boolean isCongestion, List<RouteOverlay> overlays, String distance) {
		navigationPanel.showRouteOverlays(maskView, isCongestion, overlays, distance);
	}

	public void setOverlayEnabled(boolean enable) {
		if (navigationPanel != null) {
			navigationPanel.setOverlayEnabled(enable);
		}
	}

	public void setErrorCode(int errno) {
		navigationPanel.setErrorCode(errno);
	}

	public void onRouteBrowse() {

	}

	@Override
	public View wrapView(View view) {
		return navigationPanel.wrapOverlay(view);
	}

	@Override
	public void setTurnIcons(Bitmap bitmap, Bitmap bitmap2) {
		navigationPanel.setTurnIcons(bitmap, bitmap2);
	}

	public void onStartAnimation() {

	}

	public void setSpeedBlockVisible(boolean visible) {
		navigationPanel.setSpeedBlockVisible(visible);
	}

	@Override
	public void hideBigView() {
		navigationPanel.hideBigView();
	}

	@Override
	public void showServiceArea(int ratio, LaneInfo area, String info) {
		navigationPanel.showServiceArea(ratio, area, info);
	}

	@Override
	public void showBigPicture(boolean clearAll, int target, String name) {

	}

	@Override
	public void showBigPictureData(BigPictureData data) {
		navigationPanel.setBigPicture(data);
	}

	@Override
	public void setTrafficCauseInfo(TrafficCauseInfo causeInfo) {
		if (navigationPanel != null) {
			navigationPanel.showTrafficCause(causeInfo);
		}
	}

	@Override
	public void addOverlay(View view) {
		navigationPanel.addOverlay(view);
	}

	@Override
	public void setOverlayText(String bold) {
		navigationPanel.setOverlayText(bold);
	}

	public void resetOverlay() {
		navigationPanel.resetOverlay();
	}

	@Override
	public boolean isTrafficPanelShown() {
		if (navigationPanel != null) {
			return navigationPanel.isTrafficPanelShown();
		}
		return false;
	}

	public void onGuideHide() {

	}

	@Override
	public void setOverspeedVisible(boolean visible) {
		if (navigationPanel != null) {
			navigationPanel.setOverspeedVisible(visible);
		}
	}

	public void onBigViewHide() {

	}

	@Override
	public void updateSpeedInfo(boolean isLargeSize, NavSpeedInfo speedInfo) {
		// 车速信息默认不显示
		if (!options.isSpeedInfoVisible) {
			navigationPanel.updateSpeedInfo(false, null);
			return;
		}

		navigationPanel.updateSpeedInfo(isLargeSize, speedInfo);
	}

	@Override
	public void setFacilities(ArrayList<NavHighwayFacility> overlays) {
		if (navigationPanel != null) {
			navigationPanel.showHighwayFacilities(overlays);
		}
	}

	@Override
	public void resetHighwayFacilities() {
		navigationPanel.resetHighwayFacilities();
	}

	@Override
	public void setCompassVisible(boolean visible) {
		navigationPanel.setCompassVisible(visible);
	}

	@Override
	public boolean isRouteValid(String tag) {
		return navigationPanel.hasRoadName(tag);
	}

	@Override
	public void setPanelVisible(boolean visible, int state) {
		navigationPanel.setPanelVisible(visible, state);
	}

	public void resetPanelState() {
		navigationPanel.resetPanelState();
	}

	public void setTimerPosition(int position) {
		if (navigationPanel != null) {
			navigationPanel.setTimerPosition(position);
		}
	}

	public void onDetailHide() {

	}

	@Override
	public void updateFacilities(ArrayList<NavHighwayFacility> overlays) {
		if (navigationPanel != null) {
			navigationPanel.updateHighwayFacilities(overlays);
		}
	}

	@Override
	public void hideBottomBar() {
		if (navigationPanel != null) {
			navigationPanel.hideBottomBar();
		}
	}

	@Override
	public void refreshView() {
		if (navigationPanel != null) {
			navigationPanel.refreshView();
		}
	}

	@Override
	public void updateScale(int left, int right, float zoomLevel) {
		navigationPanel.setRouteProgress(left, right, zoomLevel);
	}

	public void setRouteOverview(boolean showRouteOverview) {
		navigationPanel.setRouteOverviewVisible(true, -1, showRouteOverview);
	}

	@Override
	public void setAnimationEnabled(boolean enabled) {
		navigationPanel.setAnimationEnabled(enabled);
	}

	public void hideOverview() {
		if (navigationPanel != null) {
			navigationPanel.hideOverview();
		}
	}

	@Override
	public void updateRemainingText(boolean show, String bigPart, String smallPart) {
		navigationPanel.setRemainingText(show, bigPart, smallPart);
	}

	public void updateSpeedInfoDefault() {
		if (!options.isSpeedInfoVisible) {
			navigationPanel.updateSpeedInfo(false, null);
			return;
		}
		navigationPanel.refreshSpeedInfo();
	}

	public void setTrafficBlock(boolean visible) {
		navigationPanel.setTrafficBlock(visible);
	}

	@Override
	public void setGuideVisible(boolean visible) {
		if (navigationPanel != null) {
			navigationPanel.setGuideVisible(visible);
		}
	}

	@Override
	public void hideGuide() {
		navigationPanel.hideGuide();
	}

	public void setBigAndCongestion(boolean isBackNav, boolean isRouteVisible) {
		// Outside back navigation, the big and congestion views are always hidden. In back
		// navigation they return from the stored flags only if the route is visible. The guide
		// mode follows isBackNav in both cases.
		if (!isBackNav) {
			navigationPanel.setBigVisible(false, -1);
			navigationPanel.setCongestionVisible(false, -1);
		} else {
			if (isRouteVisible) {
				navigationPanel.setBigVisible(isBigView,-1);
				navigationPanel.setCongestionVisible(isCongestionShown,-1);
			}
		}
		navigationPanel.setGuideMode(isBackNav);
	}

	@Override
	public void setOperationStatus(boolean isBackNav, boolean apply) {
		// The blocked and locked checks apply only when leaving back navigation. They dereference
		// listener without a null check, so a listener must be set before this call.
		if (!isBackNav) {
			if (listener.checkIfShowCrossCEOnBack("operation-false")) {
				return;
			}
			if (listener.checkNeedShowNavEndOnBack("operation-false")) {
				return;
			}
		}
		if (isBackNav) {
			// Entering back navigation clears the road condition, while the non-highway path when
			// leaving resets it instead.
			clearRoadCondition();

			if (options != null) {
				if (options.isHighway) {
					// The state argument picks the panel layout. On highways in back navigation,
					// state 1 is used outside the 2D full view and state 2 inside it. Non-highway
					// back navigation always uses 2, and leaving back navigation always uses 1.
					if (listener != null && listener.getViewMode() != NavigationAdapter.ViewMode.FULL_2D) {
						setPanelVisible(true, 1);
					}else {
						setPanelVisible(true, 2);
					}
				} else {
					setPanelVisible(true, 2);
				}
			}
		} else {
			if (options != null) {
				if (options.isHighway) {
					setPanelVisible(true, 1);
				} else {
					resetRoadCondition();
					setPanelVisible(true, 1);
				}
			}
		}
		if (options != null && options.isHighway) {
			// On highways the speed limit shows during back navigation or in the 2D full view.
			// This also reads listener without a null check.
			setSpeedLimitVisible(isBackNav || listener.getViewMode() == NavigationAdapter.ViewMode.FULL_2D);
		}
		setTrafficVisible(true);

		// The big and congestion views are restored only when apply is true. The warning view is
		// restored whenever its flag is set, and unlike setMjoVisible it ignores
		// options.hasWarning here.
		if (isBigView && apply) {
			navigationPanel.setBigVisible(true, -1);
		}
		if (isCongestionShown && apply) {
			navigationPanel.setCongestionVisible(true, -1);
		}
		if (isDynamicViewShown) {
			navigationPanel.showWarning(true, "", -1);
		}
	}

	@Override
	public void setTrafficStyle(boolean visible, int duration, boolean show) {
		// As in setBigMode, the flag records the requested state even when show keeps the view
		// hidden.
		this.isCongestionShown = visible;
		if (visible && show) {
			navigationPanel.setCongestionVisible(true, duration);
		} else {
			navigationPanel.setCongestionVisible(false, duration);
		}
	}

	public void resetRoadCondition() {
		navigationPanel.getRoadConditionHolder().reset();
	}

	@Override
	public void refreshPanel() {
		refreshRoadCondition();
	}

	public void stopNavAnimation(boolean isClear) {
		navigationPanel.stopAnimation();
	}

	@Override
	public void showBigCard(boolean visible, String info, boolean showContainer) {
		// The warning flag is recorded before the container decision. Both branches pass duration
		// 0.
		this.isDynamicViewShown = visible;
		if (visible && showContainer) {
			navigationPanel.showWarning(true, info, 0);
		} else {
			navigationPanel.showWarning(false, info, 0);
		}
	}

	@Override
	public void restoreFullNav() {
		refreshRoadCondition();
		navigationPanel.setPanelVisible(true, -1);
	}

	public void setStyleByMode(boolean dayMode, boolean isHighWay, boolean isImmerseMode) {
		// The top margin comes from the highway and immerse flags, and the presenter is then
		// rebound with the day/night style keys.
		navigationPanel.setTopMargin(NavUtils.getHighWayIconRes(isHighWay, isImmerseMode));
		navigationPanel.bindPresenter(createMapStyle(dayMode));
	}

	@Override
	public void onDestroy() {
		navigationPanel.onDestroy();
	}

	@Override
	public void onExploreCameraEvent(List<CameraEvent> cameraInfo) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return navigationPanel.onKeyDown(keyCode, event);
	}

	@Override
	public void pauseNav() {
		pausePanelNow();
	}

	public boolean isOverviewShown() {
		if (navigationPanel != null) {
			return navigationPanel.isOverviewShown();
		}
		return false;
	}

	public void clearRoadCondition() {
		navigationPanel.getRoadConditionHolder().clear();
	}

	@Override
	public void setTrafficVisible(boolean visible) {
		// Nothing happens when traffic is disabled or no listener is set. The visible argument is
		// passed straight to the route overview with duration 0.
		if (!options.isTrafficEnabled) {
			return;
		}
		if (listener != null) {
			boolean isNavigation = listener.isNavRunning();
			navigationPanel.setRouteOverviewVisible(visible, 0, isNavigation);
		}
	}

	public boolean isRouteShowing() {
		return navigationPanel.isRouteShowing();
	}

	@Override
	public void showNavigationView(ViewGroup maskView, long eta, String info, int index, int remainingDistance,
								   boolean isAvoidCongestion, int remainingTime,
								   boolean isFront, boolean showCameraBlock, boolean showScanWarning,
								   long flashSize, DynamicRouteListener.TextParam param, boolean isFitScreen,
								   boolean showType) {

		navigationPanel.showNavigation(maskView, eta, info, index, remainingDistance, listener,
				isAvoidCongestion, remainingTime, isFront, showCameraBlock, showScanWarning, param, isFitScreen, showType);
	}

	@Override
	public void setIsAllowNaviOverspeedAnim(boolean isAllow) {
		if (navigationPanel != null){
			navigationPanel.setIsAllowNaviOverspeedAnim(isAllow);
		}
	}

	@Override
	public void setIsAllowVoiceAssist(boolean allow) {
		navigationPanel.setIsAllowVoiceAssist(allow);
	}

	@Override
	public void setNavigationClickListener(DiDiNavigationContract.NavigationClickListener.ViewEventListener listener) {
		navigationPanel.setNavigationClickListener(listener);
	}

    @Override
    public void setDayNightMode(boolean view) {
		// True maps to 1 and false to 2. Rebinding is skipped when the mode has not changed, so
		// repeated calls with the same value are cheap.
		int currentViewMode = view ? 1 : 2;
		if (lastViewMode != currentViewMode) {
			navigationPanel.bindPresenter(createMapStyle(view));
			lastViewMode = currentViewMode;
		}
    }

	@Override
	public void startRoute(boolean show, String text, RouteParamInfo plan, boolean refresh,
						   CompletionListener callback,
						   WakeScene wakeScene, boolean hasOperationBar) {
		// The wake scene and operation-bar arguments are accepted but not passed on.
		navigationPanel.startAssistant(show, text, plan, refresh, callback);
	}

	@Override
	public void startAnimation() {
		navigationPanel.startAnimation();
	}

	@Override
	public void setRouteText(String text) {
		if (navigationPanel != null) {
			navigationPanel.setRouteText(text);
		}
	}

	@Override
	public void setNaviInfoVisible(boolean visible) {
		// Detail visibility is changed only when big voice is enabled. Otherwise every call,
		// including hide requests, is ignored.
		if (!options.bigVoiceEnabled) {
			return;
		}
		navigationPanel.setDetailVisible(visible, 0);
	}

	public boolean isLoading() {
		if (navigationPanel != null) {
			return navigationPanel.isLoading();
		}
		return false;
	}

	@Override
	public void showTips(String content) {
		NavToast.showConfirmShort(context, content);
	}

	public boolean isOnKeyDownAction() {
		return navigationPanel.isOnKeyDownAction();
	}

	public void hideDetail() {
		pausePanelNow();
		navigationPanel.setPanelVisible(false, -1);
		navigationPanel.setDetailVisible(false, -1);
	}

	@Override
	public com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView getRoadConditionView() {
		RoadConditionHolder holder = navigationPanel.getRoadConditionHolder();
		return holder == null ? null : holder.view;
	}

	@Override
	public void setRoadConditionVisible(boolean visible) {
		RoadConditionHolder holder = navigationPanel.getRoadConditionHolder();
		if (holder == null) {
			return;
		}
		if (visible) {
			holder.show();
		} else {
			holder.hide();
		}
	}

	@Override
	public void resumePanel() {
		navigationPanel.resumePanel();
	}

	@Override
	public boolean isBigView() {
		return navigationPanel.getBigViewVisible();
	}

	@Override
	public void setCongestionVisible(boolean visible) {
		setTrafficStyle(visible, -1, true);
	}

	@Override
	public void hideDynamicView() {
		showBigCard(false, "", false);
	}

	/**
	 * These are plain mutable options read directly by the view. The defaults give the classic UI,
	 * zoom 1.6, navStatus -1 and every feature flag off.
	 */
	public static class NavOptions {
		public boolean isHighway;
		public float zoomLevel = 1.6F;
		public boolean useDarkStyle;
		public int navStatus = -1;
		public boolean hasWarning;
		public boolean showTrafficPanel;

		public boolean isSpeedInfoVisible;
		public boolean bigVoiceEnabled;
		public boolean showRoadCondition;
		public boolean isSimpleMode = false;
		public boolean isTrafficEnabled;

		public boolean useV2UiAndGuide = false;
		public boolean isBigMode = false;
		public boolean useV2Ui = false;

		public boolean useLogoPresenter;
	}

}
