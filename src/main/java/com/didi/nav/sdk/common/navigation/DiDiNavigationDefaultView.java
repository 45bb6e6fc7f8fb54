/*
 * Adapts a navigation-view contract onto one NavigationPanel widget. The constructor picks
 * NavFullViewV2 when simple mode or V2 UI is requested and NavFullView otherwise, and nearly every
 * method then forwards to that panel. Three flags, isBigView, isCongestionShown and
 * isDynamicViewShown, are written by setBigMode, setTrafficStyle and showBigCard. They are later
 * replayed by setMjoVisible, setOperationStatus, setBigAndCongestion and refreshRoadCondition, so
 * those restores only reflect setters that were already called. The callback bound through
 * bindNavigation, read here as listener, decides the navigation-running and view-mode branches.
 * The public fields near the end hold contract state that setters write and getters such as
 * isNavigationReady, isRouteStateEnabled and closeOverlay read back.
 */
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

public class DiDiNavigationDefaultView extends BaseNavigationPanel {
	public static final String TAG = "DiDiNavigationDefaultView ";
	/**
	 * Read on every relevant call rather than copied. Changing a field of this object after
	 * construction, for example isTrafficEnabled or isSpeedInfoVisible, changes the behaviour of
	 * later calls.
	 */
	public final NavOptions options;
	/**
	 * Remembered big-view request from setBigMode or showBigPicture. It is kept even while the
	 * container is hidden, so the restore paths can re-show it.
	 */
	public boolean isBigView;
	/**
	 * Remembered congestion request from setTrafficStyle. The restore paths use it in the same way
	 * as isBigView.
	 */
	public boolean isCongestionShown;
	/**
	 * Remembered dynamic-card request from showBigCard. refreshRoadCondition and setMjoVisible
	 * show the warning only when options.hasWarning is also set.
	 */
	public boolean isDynamicViewShown;
	/**
	 * Holds -1 until the first setDayNightMode call, so that first call always binds a style.
	 * After that it holds 1 for a true argument and 2 for false.
	 */
	public int lastViewMode = -1;


	/**
	 * Target of almost every call in this class. It is assigned only in the constructor here.
	 */
	public NavigationPanel navigationPanel;

	public DiDiNavigationDefaultView(Context context, @NonNull NavOptions navOptions, MapPaddingController mapPaddingController) {
		super(context);

		// Either flag selects the V2 widget. With both flags false, the classic NavFullView is
		// built with the same style, zoom and traffic-panel arguments minus the two V2 flags.
		if (navOptions.isSimpleMode || navOptions.useV2Ui) {
			boolean supportV2UiAndGuide = false;
			// The touch-to-close guide is considered only when useV2UiAndGuide is set without
			// useV2Ui. For example, isSimpleMode=true, useV2Ui=false and useV2UiAndGuide=true
			// reaches this check.
			if (!navOptions.useV2Ui && navOptions.useV2UiAndGuide) {
				// The count persists in NavPrefs and is raised once per construction that shows
				// the guide. A stored 2 shows the guide and writes 3. The next construction reads
				// 3 and skips it.
				int times = NavPrefs.getInstance(context).getTouchToCloseGuideTimes();
				// the touch-to-close guide is shown at most three times
				if (times < 3) {
					AppLogger.logInfo(TAG, "useV2UiAndGuide, navTouchToCloseGuideTimes:" + times + ", show");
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

		// Stored before setOption so that later methods can read the same options the panel was
		// configured with.
		options = navOptions;
		navigationPanel.setOption(navOptions);
		// All three conditions must hold. A null mapPaddingController, as callers may pass to
		// either constructor, leaves the panel without a logo presenter.
		if (navOptions.useLogoPresenter && ApolloControl.isGrayMapLogoEnabled() && mapPaddingController != null) {
			LogoAndScalePresenter presenter = new LogoAndScalePresenter(context, mapPaddingController);
			presenter.init(0, "init");
			navigationPanel.setLogoAndScalePresenter(presenter);
		}
	}

	/**
	 * Uses NavOptions defaults: every boolean is false, zoomLevel is 1.6 and navStatus is -1. This
	 * takes the NavFullView branch with light style keys.
	 */
	public DiDiNavigationDefaultView(Context context, MapPaddingController mapPaddingController) {
		this(context, new NavOptions(), mapPaddingController);
	}

	@Override
	public View getRealNavigationView() {
		return navigationPanel.getRealNavigationView();
	}

	/**
	 * Returns at once and defers the real work to an animation-end listener installed through
	 * setRouteOption. clearRouteOption removes that listener by passing null.
	 */
	@Override
	public void hideBigPicture() {
		navigationPanel.setRouteOption(new NavAnimationHelper.EndListener() {
			@Override
			public void onAnimationEnd() {
				// The callback can fire after the panel field is cleared, so it bails out rather
				// than dereference null.
				if (navigationPanel == null) {
					return;
				}
				boolean isMJOVisible = navigationPanel.getNavMjoLayoutVisible();
				boolean isDynamicViewShow = navigationPanel.getNavDynamicViewVisible();

				AppLogger.logInfo(TAG, "changeBigToNormal End, isMJOVisible:"+isMJOVisible +", isDynamicViewShow:"+isDynamicViewShow);
				// The full navigation panel is restored only if neither the MJO layout nor the
				// dynamic view is still on screen. Otherwise that view keeps the space.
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

	/**
	 * Only navStatus 0 takes the first-show path. Every other value, including the default -1 from
	 * NavOptions, is passed to showNavErrorView as the error code.
	 */
	public void showNormalCardView(int navStatus) {
		AppLogger.logInfo(TAG, "showNavNormalCardView navStatus "+ navStatus);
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
		// Reports the status stored in the options, which defaults to -1.
		return this.options == null ? -1 : this.options.navStatus;
	}
	
	public void setNavCloseCallback(NavCloseCallback callback) {
		this.navigationPanel.setNavCloseCallback(callback);
	}

	public void onNavigationText(String text) {
	}

	/**
	 * Sends every remembered flag to the panel in one call. The warning slot is true only when
	 * isDynamicViewShown and options.hasWarning are both set. Nothing happens until a listener is
	 * bound.
	 */
	public final void refreshRoadCondition() {
		if (listener != null) {
			boolean isNavigation = listener.isNavRunning();
			navigationPanel.setPanelVisibility(options.isTrafficEnabled, isBigView, isCongestionShown,
					isDynamicViewShown && options.hasWarning, isNavigation);
		}
	}

	/**
	 * Pauses panel updates before showing it with state 1. hidePanelDetail and hideDetail use the
	 * same pause-first order.
	 */
	public void resetPanel() {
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

	/**
	 * Also stores the mode in the int zoomLevel field, which resetToDefaultZoomBack and
	 * resetMapView set back to -1.
	 */
	@Override
	public void updateZoomLevel(int displayMode) {
		this.zoomLevel = displayMode;
		navigationPanel.setDisplayMode(displayMode);
	}

	/**
	 * A true argument selects NavNightResourceKeys and false selects SettingsManager's keys. The
	 * constructor, setStyleByMode, setDayNightMode, onSettingChanged and initView all bind styles
	 * through this method.
	 */
	public final NavResourceKeys createMapStyle(boolean useDarkStyle) {
		return useDarkStyle ? NavNightResourceKeys.getKeys() : SettingsManager.getKeys();
	}

	public void hidePanelDetail() {
		pausePanelNow();
		navigationPanel.setPanelVisible(false, -1);
		navigationPanel.setSpeedLimitVisible(false);
	}

	/**
	 * Showing the MJO layout hides every competing element. Hiding it brings back only the
	 * elements whose remembered flags and options allow it.
	 */
	@Override
	public void setMjoVisible(boolean visible) {
		if (visible) {
			navigationPanel.setNavMjoLayoutVisible(true);
			// The road-condition holder is reset on both transitions, so stale segments are not
			// drawn when the layout switches.
			navigationPanel.getRoadConditionHolder().reset();

			if (listener != null) {
				boolean isNavigation = listener.isNavRunning();
				navigationPanel.setRouteOverviewVisible(false, -1, isNavigation);
			}
			navigationPanel.setBigVisible(false, -1);
			navigationPanel.setCongestionVisible(false, -1);
			// Empty text with duration -1 hides the warning card. This does not change
			// isDynamicViewShown, so the else branch can restore it.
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
			// These restores read the flags and do not change them. A setBigMode(true, d, false)
			// made while MJO was visible still makes the big view appear here.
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
		this.isFullView = false;
		// The road-condition refresh is skipped in FULL_2D view mode and when no listener is
		// bound. The panel is made visible in every case.
		if (listener != null && listener.getViewMode() != NavigationAdapter.ViewMode.FULL_2D) {
			refreshRoadCondition();
		}
		navigationPanel.setPanelVisible(true, -1);
		// This has no effect unless options.bigVoiceEnabled is set; see setNaviInfoVisible.
		this.setNaviInfoVisible(true);
	}

	/**
	 * Refreshes road condition, makes the panel visible and then sets the road info text for the
	 * given tag. Nothing in this method hides a view.
	 */
	public void setRouteTextAndHide(String routeText, String tag) {
		refreshRoadCondition();

		navigationPanel.setPanelVisible(true, -1);
		navigationPanel.updateRoadInfo(routeText, tag);
	}

	@Override
	public void showNavView(ViewGroup maskView, boolean isReroute, int duration, String info,
								 String feeText, long eta, String distance,
								 String from, boolean showType) {
		// The bound listener is passed along so the panel can report back on this dynamic-route
		// view.
		navigationPanel.showDynamicRoute(maskView, isReroute, duration, info, feeText, eta, distance, from, listener, showType);
	}

	@Override
	public void setTipText(String info, int type) {

	}

	/**
	 * Always reports zero here.
	 */
	public int getTrafficCount() {
		return 0;
	}

	/**
	 * Always reports -1 here.
	 */
	public int getSpeedLimit() {
		return -1;
	}

	@Override
	public void exitRouteChoose() {
		this.isRouteSelected = false;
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

	/**
	 * Shared first step of every hide path in this class, so panel updates stop before the panel
	 * disappears.
	 */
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
		// Both arguments must be true for the container to appear. For example, isBigMode=true
		// with showContainer=false stores true but hides the container.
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

	/**
	 * Defers to an animation-end listener. When the big view is not visible, onExitFullView runs,
	 * which also calls setNaviInfoVisible(true). Otherwise only the navi info is shown again.
	 */
	@Override
	public void onQuitVoice() {
		navigationPanel.setAnimationState(new NavAnimationHelper.EndListener() {
			@Override
			public void onAnimationEnd() {
				boolean bigviewVisible = navigationPanel.getBigViewVisible();

				AppLogger.logInfo(TAG, "changeBigVoiceToNormal bigviewVisible="+bigviewVisible);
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
		// The callback goes to the base class and to the panel. Later methods reach it through the
		// listener field for running-state and view-mode checks.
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
		// The panel produces the wrapped view, so the caller gets back a view that may differ from
		// the one passed in.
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

	/**
	 * When speed info is off, the panel is told to hide it with a null payload. The caller's
	 * arguments are dropped.
	 */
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
		// A route counts as valid here only if the panel holds a road name for the given tag.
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
		// Duration -1, and the navigation flag is false when no listener is bound.
		navigationPanel.setRouteOverviewVisible(showRouteOverview, -1, listener != null && listener.isNavRunning());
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

	/**
	 * Uses the same option gate as updateSpeedInfo. When speed info is on, the panel redraws from
	 * its own last data instead of receiving new data.
	 */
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

	/**
	 * When not returning to navigation, both containers are hidden. When returning with the route
	 * visible, they are set from the remembered flags. When returning without the route visible,
	 * they are left as they are. Guide mode is set in all three cases.
	 */
	public void setBigAndCongestion(boolean isBackNav, boolean isRouteVisible) {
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
		// Leaving back-navigation lets the listener veto the whole update. If either check returns
		// true, nothing below runs. This path calls listener without a null check, so a listener
		// must be bound before calling with isBackNav false.
		if (!isBackNav) {
			if (listener.checkIfShowCrossCEOnBack("operation-false")) {
				return;
			}
			if (listener.checkNeedShowNavEndOnBack("operation-false")) {
				return;
			}
		}
		if (isBackNav) {
			// Back-navigation clears the road-condition holder, while the other branch resets it
			// for non-highway routes only.
			clearRoadCondition();

			if (options != null) {
				// Panel state 1 is used only on a highway with a bound listener outside FULL_2D. A
				// highway with no listener, or any non-highway route, gets state 2.
				if (options.isHighway) {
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
				// Outside back-navigation, the panel state is always 1. Only non-highway routes
				// reset road condition first.
				if (options.isHighway) {
					setPanelVisible(true, 1);
				} else {
					resetRoadCondition();
					setPanelVisible(true, 1);
				}
			}
		}
		if (options != null && options.isHighway) {
			// On a highway, the speed limit shows when returning to navigation or in FULL_2D mode.
			// For example, isBackNav=false in FULL_2D gives visible, and the short-circuit means
			// listener is only read when isBackNav is false.
			setSpeedLimitVisible(isBackNav || listener.getViewMode() == NavigationAdapter.ViewMode.FULL_2D);
		}
		// This does nothing unless options.isTrafficEnabled is set and a listener is bound; see
		// setTrafficVisible(boolean).
		setTrafficVisible(true);

		// Big and congestion containers come back only when apply is true. The warning card is
		// re-shown whenever isDynamicViewShown is set, regardless of apply or options.hasWarning.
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
		// Same pattern as setBigMode. The flag keeps the request and the container appears only
		// when show is also true.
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

	/**
	 * The top margin comes from NavUtils for the highway and immersive pair. The style then
	 * follows createMapStyle, where a true dayMode selects the night keys.
	 */
	public void setStyleByMode(boolean dayMode, boolean isHighWay, boolean isImmerseMode) {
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
		// isNavPaused makes isNavigating return false until resumeNav clears it.
		this.isNavPaused = true;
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
		// The route overview is left untouched when traffic is disabled or no listener is bound.
		// Otherwise it changes with zero duration.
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
		// Rebinding happens only when the mode changes. Two calls with true bind once, and a
		// following false binds again.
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
		// The flag is stored even when big voice is disabled. Only the panel's detail visibility
		// depends on options.bigVoiceEnabled.
		this.isNaviInfoVisible = visible;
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
		// Shows the content as a short confirmation toast using the context inherited from the
		// base class.
		NavToast.showConfirmShort(context, content);
	}

	public boolean isOnKeyDownAction() {
		return navigationPanel.isOnKeyDownAction();
	}

	public void hideDetail() {
		// Pauses first, then hides both the panel and its detail section with duration -1.
		pausePanelNow();
		navigationPanel.setPanelVisible(false, -1);
		navigationPanel.setDetailVisible(false, -1);
	}

	@Override
	public com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView getRoadConditionView() {
		RoadConditionHolder holder = navigationPanel.getRoadConditionHolder();
		// Returns null when the panel has no road-condition holder.
		return holder == null ? null : holder.view;
	}

	@Override
	public void setRoadConditionVisible(boolean visible) {
		RoadConditionHolder holder = navigationPanel.getRoadConditionHolder();
		// A missing holder makes this a no-op rather than an error.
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
		// Reads the panel's live visibility, not the isBigView flag. The two differ after
		// setBigMode(true, d, false), which stores true but leaves the view hidden.
		return navigationPanel.getBigViewVisible();
	}

	@Override
	public void setCongestionVisible(boolean visible) {
		// Duration -1 with show=true, so the flag and the visible state always match here.
		setTrafficStyle(visible, -1, true);
	}

	@Override
	public void hideDynamicView() {
		// Goes through showBigCard so that isDynamicViewShown is cleared as well as the card
		// hidden.
		showBigCard(false, "", false);
	}

	/**
	 * Configuration read at construction and on later calls. Unset booleans are false, and the
	 * other defaults are listed on their fields.
	 */
	public static class NavOptions {
		public boolean isHighway;
		/**
		 * Passed to the panel constructor as its initial zoom.
		 */
		public float zoomLevel = 1.6F;
		public boolean useDarkStyle;
		/**
		 * Returned by getViewState. The default -1 is treated as an error status by
		 * showNormalCardView.
		 */
		public int navStatus = -1;
		/**
		 * Required alongside isDynamicViewShown before refreshRoadCondition or setMjoVisible
		 * re-shows the warning card.
		 */
		public boolean hasWarning;
		public boolean showTrafficPanel;

		public boolean isSpeedInfoVisible;
		public boolean bigVoiceEnabled;
		public boolean showRoadCondition;
		public boolean isSimpleMode = false;
		/**
		 * Gates setTrafficVisible and the route-overview restore in setMjoVisible, and is passed
		 * to the panel by refreshRoadCondition.
		 */
		public boolean isTrafficEnabled;

		public boolean useV2UiAndGuide = false;
		public boolean isBigMode = false;
		public boolean useV2Ui = false;

		public boolean useLogoPresenter;
	}

	// contract view methods

	/** State handed in by the host through the contract; the getters below read it back. */
	public boolean isNavPaused;
	/**
	 * Set by onMapReady and never cleared in this class. isNavigationReady also needs isAttached.
	 */
	public boolean isMapReady;
	public boolean isAnimating;
	public boolean isCarpool;
	public String carpoolText;
	/**
	 * -1 until setCurrentIndex is called.
	 */
	public int currentIndex = -1;
	public String etaText;
	public boolean isEventPending;
	public boolean hasEvent;
	public boolean isNavEndConnectLoading;
	public int overlayMode;
	public int fullScreenTimeType;
	public boolean firstStateFlag;
	public boolean secondStateFlag;
	public boolean isSwitchEnabled;
	public boolean isModeSwitch;
	public boolean isTextVisible = true;
	public boolean isFastSmallViewShown;
	public boolean isLaneVisible;
	public int laneCount;
	public boolean isFullScreen;
	public boolean isLandscape;
	public boolean isLandscapeEffect;
	public boolean isPanelValid;
	public boolean isPanelChanged;
	/**
	 * Filled by removeOneAddStopNodeBtnViews. As a set, a repeated id is kept once. clearAll
	 * empties it.
	 */
	public java.util.Set<Integer> removedStopNodeIds = new java.util.HashSet<>();
	public String lastMessage;
	public boolean isLanePictureShown;
	public LaneInfo laneInfo;
	public int laneState;
	public String laneRouteId;
	public boolean isNearRoadTipsShown;
	public String nearRoadTips;
	public String nearRoadExtra;
	public boolean isNearRoad;
	public boolean isNavStateShown;
	public String navState;
	public int routeState;
	public String routeStateText;
	public String routeId;
	public boolean isVoiceAssistVisible;
	public boolean isVoiceAssistEnabled;
	public boolean isGotoRoad;
	public String roadName;
	public cache.NavCacheItem textItem;
	public boolean isNavigationShown;
	public int navigationState;
	public boolean isNavigationHijack;
	public boolean isRouteStateShown;
	public boolean isRouteStateHijack;
	public boolean isRouteRequestCancelled;
	public navmodel.MapScaleInfo mapScaleInfo;
	/**
	 * Grows with each addNavEvent call and is emptied only by resetAll.
	 */
	public List<b8.NavEvent> navEvents = new ArrayList<>();
	public int remainCount;
	/**
	 * Defaults to true, so GPS counts as good until setGpsGood says otherwise.
	 */
	public boolean isGpsGood = true;
	public int gpsType;
	public int carPointIndex;
	public int carPointOffset;
	public float carSpeed;
	public String quanoTorTitle;
	public String quanoTorSubTitle;
	public Bitmap turnIcon;
	public String turnDistance;
	public String turnMode;
	public int totalLeftTime;
	public int totalLeftDistance;
	public int totalLeftSeconds;
	/**
	 * Starts true and is updated by setNaviInfoVisible even when big voice is disabled.
	 */
	public boolean isNaviInfoVisible = true;
	public boolean isFullAllMode;
	public boolean isOperating;
	public String lightTurnIcon;
	public String directionText;
	public boolean isNextEventNear;
	public String nextEventDistance;
	public String nextEventUnit;
	public int distanceToNext;
	public int distanceToNextCount;
	public String betterRouteText;
	public boolean isPasswayDialogShown;
	public boolean isNavWindowVisible = true;
	public boolean isAttached;
	public boolean isRoadYawShown;
	public model.NavCache.RoadYawInfo roadYawInfo;
	public long roadYawDuration;
	public navroute.NavEndParam navEndParam;
	public boolean isVoiceCardShown;
	public String voiceCardInfo;
	public int sendOffStatus;
	public boolean isBigPictureEnabled;
	public boolean isBigPictureVoiceAssist;
	/**
	 * -1 marks the default zoom. updateZoomLevel overwrites it, and resetToDefaultZoomBack and
	 * resetMapView restore -1.
	 */
	public int zoomLevel = -1;
	/**
	 * -1 means no route index. setRouteIndex sets it and clearRouteInfo restores -1.
	 */
	public int routeIndex = -1;
	public boolean isMapOperated;
	public boolean isMapTouched;
	public boolean isOuterDialogShown;
	public boolean isDialogShown;
	public int dialogType;
	public String dialogSource;
	public boolean isFastNavi;
	public boolean isUseAverageSpeed;
	public boolean isMapVisible = true;
	public boolean isNavVoiceOpen;
	public boolean isAudioForbidden;
	public boolean isAudioForbiddenInCall;
	public int fastRoadChoice;
	public int dynamicRouteChoice;
	public boolean isFullView;
	public boolean isBottomViewShown = true;
	public boolean isNaviVisible = true;
	public boolean isNavVisible = true;
	public boolean isMapGestureEnabled = true;
	public String boundRouteId;
	public boolean isRouteSelected;
	public boolean isNorthUp;
	public int bottomOffset;
	public boolean isBridgeRoadShown;
	public boolean isMainSideRoadShown;
	public int parallelRoadType;

	@Override
	public void showMessage(String message) {
		// The message is kept before it is shown, so lastMessage holds the latest text even after
		// the toast disappears.
		this.lastMessage = message;
		showTips(message);
	}

	@Override
	public void showLanePicture(boolean show, LaneInfo laneInfo) {
		this.isLanePictureShown = show;
		this.laneInfo = laneInfo;
	}

	@Override
	public void showNearRoadTips(boolean show, String tips, String extra) {
		this.isNearRoadTipsShown = show;
		this.nearRoadTips = tips;
		this.nearRoadExtra = extra;
		// The show flag is also passed as the panel's showRight argument.
		navigationPanel.setHintText(tips, show);
	}

	@Override
	public void setNearRoad(boolean nearRoad, String extra) {
		this.isNearRoad = nearRoad;
		this.nearRoadExtra = extra;
	}

	@Override
	public boolean isRoadConditionHidden() {
		RoadConditionHolder holder = navigationPanel.getRoadConditionHolder();
		// A missing holder counts as hidden, and so does any visibility other than VISIBLE,
		// including INVISIBLE and GONE.
		return holder == null || holder.view.getVisibility() != View.VISIBLE;
	}

	@Override
	public void updateNavState(boolean show, String state) {
		this.isNavStateShown = show;
		this.navState = state;
	}

	@Override
	public void setRouteState(int state, String text, String routeId) {
		this.routeState = state;
		this.routeStateText = text;
		this.routeId = routeId;
	}

	@Override
	public int getDetailHeight() {
		View view = navigationPanel.getRealNavigationView();
		// Gives 0 when the panel has no real view, and also before layout, when the view's height
		// is still 0.
		return view == null ? 0 : view.getHeight();
	}

	@Override
	public void setVoiceAssistVisible(boolean visible) {
		this.isVoiceAssistVisible = visible;
	}

	@Override
	public void setRoadName(boolean gotoRoad, String roadName, boolean animate) {
		this.isGotoRoad = gotoRoad;
		this.roadName = roadName;
		navigationPanel.setRoadName(roadName);
	}

	@Override
	public void showTextItem(cache.NavCacheItem item) {
		this.textItem = item;
	}

	@Override
	public boolean isNavigationReady() {
		// Both onMapReady and onAttached must have run. detach turns this back to false.
		return isMapReady && isAttached;
	}

	@Override
	public void updateNavigationState(boolean show, int state, boolean hijack) {
		this.isNavigationShown = show;
		this.navigationState = state;
		this.isNavigationHijack = hijack;
	}

	@Override
	public boolean isRouteStateEnabled() {
		// cancelRouteRequest disables route state until the next updateRouteState. For example,
		// update(true) then cancel gives false, and a further update(true) gives true again.
		return isRouteStateShown && !isRouteRequestCancelled;
	}

	@Override
	public void updateRouteState(boolean show, int state, boolean hijack) {
		this.isRouteStateShown = show;
		// routeState is shared with setRouteState, so the last of the two calls decides its value.
		this.routeState = state;
		this.isRouteStateHijack = hijack;
		// A fresh update clears any earlier cancellation.
		this.isRouteRequestCancelled = false;
	}

	@Override
	public void refreshRouteView() {
		// Route visibility follows the last updateRouteState show flag, whether or not a request
		// was cancelled.
		navigationPanel.setRouteVisible(isRouteStateShown);
	}

	@Override
	public void cancelRouteRequest() {
		this.isRouteRequestCancelled = true;
	}

	@Override
	public void updateLaneLine(int state, LaneInfo laneInfo, String routeId) {
		this.laneState = state;
		this.laneInfo = laneInfo;
		this.laneRouteId = routeId;
	}

	@Override
	public void updateMapScale(navmodel.MapScaleInfo scaleInfo) {
		this.mapScaleInfo = scaleInfo;
	}

	@Override
	public void addNavEvent(b8.NavEvent event) {
		navEvents.add(event);
	}

	@Override
	public int getLaneCount() {
		// Reports 0 while lanes are hidden, even if updateLaneState stored a nonzero count.
		return isLaneVisible ? laneCount : 0;
	}

	@Override
	public void clearOverlay() {
		navigationPanel.hideOverlay();
	}

	@Override
	public void pauseRouteView() {
		navigationPanel.hideRouteView();
	}

	@Override
	public void removeOverlays() {
		// The overlay content is reset before the overlay is hidden.
		navigationPanel.resetOverlay();
		navigationPanel.hideOverlay();
	}

	@Override
	public void setShowFullScreenTimeAtOnce(int type) {
		this.fullScreenTimeType = type;
	}

	@Override
	public void setOverlayMode(int mode) {
		this.overlayMode = mode;
	}

	@Override
	public void clearRouteInfo() {
		// Clears the route index and the id from bindRoute, and hides the panel's route view.
		this.routeIndex = -1;
		this.boundRouteId = null;
		navigationPanel.hideRouteView();
	}

	@Override
	public int getOverlayState() {
		return overlayMode;
	}

	@Override
	public void resetToDefaultZoomBack() {
		// Writes the int zoomLevel field, the same one updateZoomLevel sets.
		this.zoomLevel = -1;
	}

	@Override
	public boolean isPanelShown() {
		return navigationPanel.isPanelVisible();
	}

	@Override
	public void setCurrentIndex(int index) {
		this.currentIndex = index;
	}

	@Override
	public void setIsCarpool(boolean isCarpool) {
		this.isCarpool = isCarpool;
		// The subtitle comes from carpoolText, which may still be null. Call setCarpoolText first,
		// or call it afterwards, since it pushes the text while carpool is on.
		navigationPanel.setSubtitle(isCarpool ? carpoolText : null);
	}

	@Override
	public void setRemainingText(String remaining, String unit) {
		// Routes through updateRemainingText with show=false.
		updateRemainingText(false, remaining, unit);
	}

	@Override
	public int getDistanceCount() {
		return distanceToNextCount;
	}

	@Override
	public int getBottomWindowHeight() {
		return bottomOffset;
	}

	@Override
	public void onSettingChanged() {
		navigationPanel.bindPresenter(createMapStyle(options.useDarkStyle));
	}

	@Override
	public void hideTrafficBar() {
		navigationPanel.hideTrafficPanel();
	}

	@Override
	public void onMapReady() {
		this.isMapReady = true;
	}

	@Override
	public void setRouteLocked(boolean routeLocked) {
		navigationPanel.setLocked(routeLocked);
	}

	@Override
	public void setDetailState(boolean visible, int count) {
		navigationPanel.setDetailVisible(visible, count);
	}

	@Override
	public void removeOneAddStopNodeBtnViews(int poiId) {
		removedStopNodeIds.add(poiId);
	}

	@Override
	public void resetAll() {
		clearAll();
		resetRouteState();
		resetToDefaultZoomBack();
		navEvents.clear();
	}

	@Override
	public void resetRouteState() {
		// Route state returns to 0 here, not -1.
		this.routeState = 0;
		this.routeStateText = null;
		this.routeId = null;
	}

	@Override
	public void setCarpoolText(String carpoolText) {
		this.carpoolText = carpoolText;
		if (isCarpool) {
			navigationPanel.setSubtitle(carpoolText);
		}
	}

	@Override
	public void setSwitchEnabled(boolean enabled) {
		this.isSwitchEnabled = enabled;
		navigationPanel.setOverviewEnabled(enabled);
	}

	@Override
	public void hideAll() {
		hideAllPanels();
		navigationPanel.hideOverlay();
	}

	@Override
	public void hideAllPanels() {
		pausePanelNow();
		navigationPanel.setPanelVisible(false, -1);
		navigationPanel.setBigVisible(false, -1);
		navigationPanel.setCongestionVisible(false, -1);
		navigationPanel.showWarning(false, "", -1);
	}

	@Override
	public void setTextVisible(boolean visible) {
		this.isTextVisible = visible;
	}

	@Override
	public void setFullScreen(boolean fullScreen) {
		this.isFullScreen = fullScreen;
	}

	@Override
	public void dismissVoiceView() {
		this.isVoiceCardShown = false;
		this.voiceCardInfo = null;
	}

	@Override
	public void setNavEndConnectLoading(boolean isConnectLoading) {
		this.isNavEndConnectLoading = isConnectLoading;
	}

	@Override
	public void clearAll() {
		navigationPanel.clearPanel();
		removedStopNodeIds.clear();
	}

	@Override
	public void setGuideStatusPanel(boolean visible, boolean active) {
		navigationPanel.setGuideVisible(visible, -1, active);
	}

	@Override
	public void setStateFlags(boolean first, boolean second) {
		this.firstStateFlag = first;
		this.secondStateFlag = second;
	}

	@Override
	public void updateLaneState(boolean visible, int count, boolean animate) {
		this.isLaneVisible = visible;
		this.laneCount = count;
	}

	@Override
	public void dismissAll() {
		dismissVoiceView();
		hideRoadYaw();
		hideDialog();
		hideQuanoTorHint();
	}

	@Override
	public void dismissNav() {
		hidePanel();
		this.isNavWindowVisible = false;
	}

	@Override
	public void setEventPending(boolean pending) {
		this.isEventPending = pending;
	}

	@Override
	public void setPanelVisible(boolean visible, boolean valid, boolean changed) {
		this.isPanelValid = valid;
		this.isPanelChanged = changed;
		// The panel shows only when visible and valid are both true. For example, visible=true
		// with valid=false hides it while the flags are still stored.
		navigationPanel.setPanelVisible(visible && valid, -1);
	}

	@Override
	public void onRefresh() {
		refreshView();
	}

	@Override
	public boolean isNavigating() {
		// Needs a bound listener reporting navigation running and no pause from pauseNav.
		return listener != null && listener.isNavRunning() && !isNavPaused;
	}

	@Override
	public void setAnimating(boolean isAnimating) {
		this.isAnimating = isAnimating;
		// The flag and the panel animation are switched together.
		if (isAnimating) {
			navigationPanel.startAnimation();
		} else {
			navigationPanel.stopAnimation();
		}
	}

	@Override
	public void resumeNav() {
		this.isNavPaused = false;
		navigationPanel.resumePanel();
	}

	@Override
	public void setLandScapeView(boolean isLandScape) {
		this.isLandscape = isLandScape;
	}

	@Override
	public boolean isRouteAvailable() {
		return navigationPanel.isRouteShowing();
	}

	@Override
	public void setEtaText(String text) {
		this.etaText = text;
		navigationPanel.setLabelText(text);
	}

	@Override
	public void showThreeFASTNaviSmallView() {
		this.isFastSmallViewShown = true;
		navigationPanel.setBigVisible(false, -1);
		navigationPanel.setPanelVisible(true, -1);
	}

	@Override
	public void resetMapView() {
		this.isNorthUp = false;
		this.zoomLevel = -1;
	}

	@Override
	public void showBridgeRoad(boolean show, int type, boolean needEffect) {
		this.isBridgeRoadShown = show;
		// Shared with showMainSideRoad, so the later of the two calls decides parallelRoadType.
		this.parallelRoadType = type;
	}

	@Override
	public void showMainSideRoad(boolean show, int type, boolean needEffect) {
		this.isMainSideRoadShown = show;
		this.parallelRoadType = type;
	}

	@Override
	public void refreshRoute() {
		refreshView();
	}

	@Override
	public void setRemainCount(int count) {
		this.remainCount = count;
	}

	@Override
	public void setGpsGood(boolean gpsGood) {
		this.isGpsGood = gpsGood;
	}

	@Override
	public void setGpsType(int gpsType) {
		this.gpsType = gpsType;
	}

	@Override
	public void updateCarPosition(int index, int offset, float speed) {
		this.carPointIndex = index;
		this.carPointOffset = offset;
		this.carSpeed = speed;
	}

	@Override
	public void hideQuanoTorHint() {
		this.quanoTorTitle = null;
		this.quanoTorSubTitle = null;
		navigationPanel.setHintText(null, false);
	}

	@Override
	public void showQuanoTorHint(String title, String subTitle) {
		this.quanoTorTitle = title;
		this.quanoTorSubTitle = subTitle;
		navigationPanel.setHintText(title, true);
	}

	@Override
	public void setTurnIcon(Bitmap icon, String distance, String mode) {
		this.turnIcon = icon;
		this.turnDistance = distance;
		this.turnMode = mode;
		// Only the normal icon is sent, and the second icon slot gets null.
		navigationPanel.setTurnIcons(icon, null);
	}

	@Override
	public void setModeSwitch(boolean modeSwitch) {
		this.isModeSwitch = modeSwitch;
	}

	@Override
	public void setTotalLeft(int time, int distance, int remainSeconds) {
		this.totalLeftTime = time;
		this.totalLeftDistance = distance;
		this.totalLeftSeconds = remainSeconds;
	}

	@Override
	public void setNextRoadName(String roadName) {
		this.roadName = roadName;
		navigationPanel.setRoadName(roadName);
	}

	@Override
	public void showTrafficCause(TrafficCauseInfo causeInfo) {
		setTrafficCauseInfo(causeInfo);
	}

	@Override
	public void showArriveBasicRouteDest() {
		navigationPanel.showRouteEnd();
	}

	@Override
	public void showHighwayFacility(ArrayList<NavHighwayFacility> facilities) {
		setFacilities(facilities);
	}

	@Override
	public void showSpeedIcon(boolean visible, NavSpeedInfo speedInfo) {
		updateSpeedInfo(visible, speedInfo);
	}

	@Override
	public void updateHighwayFacility(ArrayList<NavHighwayFacility> facilities) {
		updateFacilities(facilities);
	}

	@Override
	public void hideHighwayFacility() {
		resetHighwayFacilities();
	}

	@Override
	public void setFullAllMode(boolean fullAllMode) {
		this.isFullAllMode = fullAllMode;
	}

	@Override
	public void updateOperationStatus(boolean operating) {
		this.isOperating = operating;
	}

	@Override
	public void setTurnBitmaps(Bitmap normalBitmap, Bitmap bigBitmap) {
		setTurnIcons(normalBitmap, bigBitmap);
	}

	@Override
	public void setLightTurnIcon(String icon) {
		this.lightTurnIcon = icon;
	}

	@Override
	public void setDirectionText(String text) {
		this.directionText = text;
	}

	@Override
	public void setDistanceToNextEvent(boolean near, String distance, String unit) {
		this.isNextEventNear = near;
		this.nextEventDistance = distance;
		this.nextEventUnit = unit;
	}

	@Override
	public void setDistanceToNext(int distance) {
		this.distanceToNext = distance;
		// The distance is also sent to the panel as its progress value.
		navigationPanel.setProgress(distance);
	}

	@Override
	public void showBetterRoute(String text) {
		this.betterRouteText = text;
		showTips(text);
	}

	@Override
	public void onPasswayDialogShow(boolean shown) {
		this.isPasswayDialogShown = shown;
	}

	@Override
	public void setNavWindowVisible(boolean visible) {
		this.isNavWindowVisible = visible;
		View view = navigationPanel.getRealNavigationView();
		if (view != null) {
			// GONE rather than INVISIBLE, so the view gives up its layout space. refreshWindow
			// later reapplies isNavWindowVisible to the panel.
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setVoiceAssistEnabled(boolean enabled) {
		this.isVoiceAssistEnabled = enabled;
		navigationPanel.setIsAllowVoiceAssist(enabled);
	}

	@Override
	public void detach() {
		this.isAttached = false;
		// Unhooks the panel from the callback and marks the view detached, so isNavigationReady
		// turns false.
		navigationPanel.setNavigationListener(null);
	}

	@Override
	public void initView() {
		// Binds styles from options.useDarkStyle, the same choice the constructor made.
		navigationPanel.bindPresenter(createMapStyle(options.useDarkStyle));
	}

	@Override
	public void onAttached() {
		this.isAttached = true;
	}

	@Override
	public void showRoadYaw() {
		this.isRoadYawShown = true;
	}

	@Override
	public void showRoadYaw(ViewGroup container, model.NavCache.RoadYawInfo roadYawInfo, boolean navigating, int mapStyle,
			String routeId, String routeKey, String sessionKey, long duration, boolean hasNewDynamicView, int bottom) {
		this.isRoadYawShown = true;
		this.roadYawInfo = roadYawInfo;
		// Overwrites the same routeId that setRouteState writes. bottom becomes the value returned
		// by getBottomOffset and getBottomWindowHeight.
		this.routeId = routeId;
		this.roadYawDuration = duration;
		this.bottomOffset = bottom;
	}

	@Override
	public void updateNavEndProgress(navroute.NavEndParam param) {
		this.navEndParam = param;
	}

	@Override
	public void showVoiceCard(boolean navigating, String cardInfo, z7.VoiceProgressCallback progressCallback,
			boolean autoFinish, app.assistant2.VoiceAssistCallback callback, WakeScene scene, boolean extend) {
		this.isVoiceCardShown = true;
		this.voiceCardInfo = cardInfo;
	}

	@Override
	public void hideRoadYaw() {
		this.isRoadYawShown = false;
		this.roadYawInfo = null;
	}

	@Override
	public void setSendOffStatus(int status) {
		this.sendOffStatus = status;
	}

	@Override
	public void setHasEvent(boolean hasEvent) {
		this.hasEvent = hasEvent;
	}

	@Override
	public void setDistanceToNextCount(int count) {
		this.distanceToNextCount = count;
	}

	@Override
	public void setDynamicViewVisible(boolean visible, int duration, boolean showContainer) {
		// Goes through showBigCard so isDynamicViewShown follows the visible flag.
		showBigCard(visible, "", showContainer);
	}

	@Override
	public void setRouteViewVisible(boolean visible, int duration, boolean showContainer) {
		// The route overview shows only when both booleans are true. The navigation flag is false
		// without a listener.
		navigationPanel.setRouteOverviewVisible(visible && showContainer, duration,
				listener != null && listener.isNavRunning());
	}

	@Override
	public void dismissIllegalParkingView() {
		navigationPanel.showWarning(false, "", -1);
	}

	@Override
	public void refreshWindow() {
		// Road condition is refreshed first. Panel visibility then follows isNavWindowVisible,
		// which defaults to true.
		refreshRoadCondition();
		navigationPanel.setPanelVisible(isNavWindowVisible, -1);
	}

	@Override
	public void setBigPictureEnabled(boolean enabled) {
		this.isBigPictureEnabled = enabled;
	}

	@Override
	public void showBigPicture() {
		// Unlike getBigPictureHolder().setShown, this shows the big view without checking
		// isBigPictureEnabled.
		this.isBigView = true;
		navigationPanel.setBigVisible(true, -1);
	}

	@Override
	public void resetCards() {
		dismissVoiceView();
		hideRoadYaw();
		showBigCard(false, "", false);
	}

	@Override
	public void setRouteIndex(int index) {
		this.routeIndex = index;
	}

	@Override
	public void setMapOperated(boolean operated) {
		this.isMapOperated = operated;
	}

	@Override
	public void setMapTouched(boolean touched) {
		this.isMapTouched = touched;
	}

	@Override
	public void hideNavEndView() {
		this.navEndParam = null;
		navigationPanel.hideRouteView();
	}

	@Override
	public void setOuterDialogShow(boolean shown) {
		this.isOuterDialogShown = shown;
	}

	@Override
	public void hideMultiRoute() {
		// An empty overlay list with null mask and distance clears any alternative routes on the
		// panel.
		navigationPanel.showRouteOverlays(null, false, new ArrayList<RouteOverlay>(), null);
	}

	@Override
	public void onNaviModeChanged(boolean isFastNavi) {
		this.isFastNavi = isFastNavi;
	}

	@Override
	public void setUseAverageSpeed(boolean useAverageSpeed) {
		this.isUseAverageSpeed = useAverageSpeed;
	}

	@Override
	public void onMapVisibility(boolean visible) {
		this.isMapVisible = visible;
	}

	@Override
	public void voiceChooseFastRoad() {
		// 1 marks a voice choice and -1 a voice cancel. The field starts at 0 until either runs.
		this.fastRoadChoice = 1;
	}

	@Override
	public void voiceCancelFastRoad() {
		this.fastRoadChoice = -1;
	}

	@Override
	public void voiceChooseDynamicRoute() {
		// Uses the same 1/-1 convention as fastRoadChoice, starting from 0.
		this.dynamicRouteChoice = 1;
	}

	@Override
	public void voiceCancelDynamicRoute() {
		this.dynamicRouteChoice = -1;
	}

	@Override
	public void onDialogShow(boolean shown, int type, String source) {
		this.isDialogShown = shown;
		this.dialogType = type;
		this.dialogSource = source;
	}

	@Override
	public void setNavVoiceOpen(boolean open) {
		this.isNavVoiceOpen = open;
	}

	@Override
	public void audioPermissionForbiddenInCallState(boolean forbidden) {
		this.isAudioForbiddenInCall = forbidden;
	}

	@Override
	public void audioPermissionForbidden(boolean forbidden) {
		this.isAudioForbidden = forbidden;
	}

	@Override
	public boolean closeOverlay(String source) {
		// Open state is read before dismissing, so the result tells the caller whether any of the
		// three was showing. For example, only a dialog open gives true and leaves all three
		// closed.
		boolean shown = isVoiceCardShown || isRoadYawShown || isDialogShown;
		dismissAll();
		this.isDialogShown = false;
		return shown;
	}

	@Override
	public void onEnterFullView() {
		this.isFullView = true;
	}

	@Override
	public void setFullView(boolean fullView) {
		this.isFullView = fullView;
	}

	@Override
	public int getBottomOffset() {
		return bottomOffset;
	}

	@Override
	public void dismissBottomView() {
		this.isBottomViewShown = false;
		navigationPanel.setBottomVisible(false);
	}

	@Override
	public void setNaviVisible(boolean visible) {
		this.isNaviVisible = visible;
	}

	@Override
	public void updateLandscape(boolean landscape, boolean needEffect) {
		this.isLandscape = landscape;
		this.isLandscapeEffect = needEffect;
	}

	@Override
	public void hideDialog() {
		this.isDialogShown = false;
		this.isOuterDialogShown = false;
	}

	@Override
	public void updateNaviMode(boolean navigating, boolean isFastNavi, boolean isLoading) {
		this.isFastNavi = isFastNavi;
	}

	@Override
	public void refreshVoiceView() {
		navigationPanel.setIsAllowVoiceAssist(isVoiceAssistEnabled);
	}

	@Override
	public boolean isRoadYawAllowed() {
		// Allowed only while no road-yaw view and no dialog is recorded as shown.
		return !isRoadYawShown && !isDialogShown;
	}

	@Override
	public void refreshDestination() {
		navigationPanel.showRouteEnd();
	}

	@Override
	public void bindRoute(String routeId, boolean selected) {
		this.boundRouteId = routeId;
		this.isRouteSelected = selected;
	}

	@Override
	public void setNavVisible(boolean visible) {
		this.isNavVisible = visible;
		navigationPanel.setPanelVisible(visible, -1);
	}

	@Override
	public void setMapGesture(boolean enabled) {
		this.isMapGestureEnabled = enabled;
	}

	@Override
	public boolean isFullNavShowing() {
		// True only between onEnterFullView or setFullView(true) and a change that clears either
		// flag. onExitFullView also clears isFullView.
		return isFullView && isNavVisible;
	}

	@Override
	public BigPictureHolder getBigPictureHolder() {
		// A new holder is built on each call. Its methods read isBigPictureEnabled at call time,
		// so shown=true with the feature off still hides the big view.
		return new BigPictureHolder() {
			@Override
			public void setShown(boolean shown) {
				navigationPanel.setBigVisible(shown && isBigPictureEnabled, -1);
			}

			@Override
			public void setVoiceAssist(boolean isVoiceAssist) {
				isBigPictureVoiceAssist = isVoiceAssist;
			}
		};
	}

	@Override
	public RecenterView getRecenterView() {
		// Compass visibility follows isMapOperated at the moment refresh runs, not when the view
		// was obtained.
		return new RecenterView() {
			@Override
			public void refresh() {
				navigationPanel.setCompassVisible(isMapOperated);
			}
		};
	}

	@Override
	public MapController getMapController() {
		// A new controller is built on each call. resetView clears northUp and zoom through
		// resetMapView, while setNorthUp only sets the flag.
		return new MapController() {
			@Override
			public void resetView() {
				resetMapView();
			}

			@Override
			public void setNorthUp() {
				isNorthUp = true;
			}
		};
	}
}
