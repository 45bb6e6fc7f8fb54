package com.didi.nav.sdk.common.navigation;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.test.NavMockEvent;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import dialog.DynamicWindowState;
import dialog.NavStatusManager;
import java.util.List;
import navbase.BaseNavigation;
import navconfig.NavConfig;
import app.nav.SettingsManager;
import navdata.BigPictureData;
import navdata.NavCache;
import app.nav.common.AppLogger;
import pelverio.NavPrefs;
import app.nav.common.NavUtils;
import app.nav.common.TurnIconLoader;
import org.greenrobot.eventbus.Subscribe;
import c2.MethodRegistration;
import registry.RegisteredMethod;

@MethodRegistration(methodModifiers = 1, methodReg = "\\w*")
public class DiDiNavigationV2 extends BaseNavigation implements DiDiNavigationContract.NavigationCallback {

    public int cachedBottomMargin = 0;
    public Handler handler = new Handler();
    public BigPictureData bigPicture;
    public int distanceToNextCount = 0;
    public String broadcastText = "";
    public String businessType = "";
    public boolean isLoading;
    public DiDiNavigationContract.NavigationCallback.ResultCallback missionStateCallback;
    public TurnIconLoader navDataHolder;
    public NaviMissionListener missionListener;
    public View.OnClickListener clickListener2;
    public int currentBottom;
    public int defaultBottom;
    public NavigationAdapter navigationAdapter;
    public boolean hasEvent = false;
    public DiDiNavigationContract.NavigationView navView;
    public boolean isBigMode = false;
    public NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;
    public boolean fastNavi;
    public long startTimeMillis, endTimeMillis;
    public boolean isFullAllMode = false;
    public boolean isExchangeToLandscape;
    public int defaultZoomLevel = 0;
    public int curNavViewType = 1;
    public int lastErrorCode = -1;
    public ViewGroup dynamicDependenciesView = null;
    public NavStatusManager dialogState;
    public NavCache navCache = new NavCache();
    public DynamicWindowState dynamicViewState;
    public boolean isDestroyed = false;
    public boolean isNorthUp = false;
    public int boundsLeft;
    public DynamicRouteListener.TextParam textParam;
    public int naviStatus;
    public DiDiNavigationV2.NavStateHolder navStateHolder;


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

    @RegisteredMethod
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

    @RegisteredMethod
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
    public void setNavMissionListener(NaviMissionListener navMissionListener) {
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

    @RegisteredMethod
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
                    navView.setLandscapeState(true, 1);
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
            // Road-yaw elapsed time is measured from endTimeMillis, not startTimeMillis, and is
            // rounded down to whole seconds. For example, 3700 ms gives 3000.
            long allreadyCountTime = (System.currentTimeMillis() - endTimeMillis) / 1000 * 1000;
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
                setEnableMJO(dynamicViewState.isNavWindowEnabled());
            }
            navView.hideDialog();
            if (!dialogState.isStateAllowed()) {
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
        if (isInFullNav2()) {
            return boundsLeft;
        }
        return cachedBottomMargin;
    }

    @RegisteredMethod
    @Override
    public boolean isWindowAllowed() {
        return dialogState.isStateAllowed();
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

    @RegisteredMethod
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
}
