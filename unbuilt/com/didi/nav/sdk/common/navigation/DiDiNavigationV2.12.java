package com.didi.nav.sdk.common.navigation;

import android.os.CountDownTimer;
import android.view.View;
import c2.MethodRegistration;
import annotation.RegisteredMethod;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import java.lang.reflect.Modifier;
import navcache.NavCache;
import app.nav.common.AppLogger;
import app.nav.common.EventTracker2;
import navcommon.FeatureToggles;
import navcommon.NavEventTracker;
import app.nav.common.RouteTypeHelper;
import navicore.NaviBase;
import app.navi.core.RouteParams;
import navstate.DialogState;
import navstate.DynamicViewState;
import traffic.TrafficIcon;

@MethodRegistration(methodReg = "\\w*", methodModifiers = Modifier.PUBLIC)
public class DiDiNavigationV2 extends NaviBase implements DiDiNavigationContract.NavigationCallbacks {
    public long sceneShowTime;
    public int dynamicViewType;
    public boolean fullView2D;
    public boolean isCloseTouchDown;
    public boolean fastNavi;
    public DiDiNavigationContract.NavigationCallbacks.CloseCallback closeCallback;
    public int bridgeParallelRoad;
    public View.OnClickListener clickListener;
    public int displayMode;
    public int defaultBottom;
    public int currentRouteIndex;
    public int currentBottom;
    public NaviMissionListener naviMissionListener;
    public int currentRight;
    public boolean hasPendingRoute;
    public DiDiNavigationContract.NavigationView navView;
    public long startTimeMillis;
    public DynamicRouteListener.TextParam textParam;
    public DiDiNavigationContract.NavigationCallbacks.DataRetryListener dataRetryListener;
    public DiDiNavigationContract.NavigationCallbacks.BottomWindowListener bottomWindowListener;
    public NavTouchToCloseView.OnCloseStatusListener touchCloseListener;
    public boolean isNavVoiceOpen;
    public DynamicRouteListener.RouteSimpleInfo currentRouteInfo;
    public DynamicRouteListener.RouteSimpleInfo cachedRouteInfo;
    public DiDiNavigationContract.NavigationCallbacks.FullScreenListener fullScreenListener;
    public NavCache navCache = new NavCache();
    public boolean isStarted = false;
    public String businessType = "";
    public String orderId = "";
    public String tripId = "";
    public boolean isAllowTrafficCause = false;
    public int routeIndex = -1;
    public TrafficCauseInfo trafficCauseInfo = null;
    public String routeId = "";
    public boolean isStopped = false;
    public NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;
    public int curNavViewType = 1;
    public int zoomState = -1;
    public CountDownTimer countDownTimer = null;
    public int reportSceneType = -1;
    public boolean isNorthUp = false;
    public NavigationAdapter navigationAdapter;
    public DialogState dialogState;
    public DynamicViewState dynamicViewState;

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
    @RegisteredMethod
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
                int transformId = RouteTypeHelper.getTypeCode(textParam);
                NavEventTracker.reportNavEnd(naviviewType, "other", triptype, tripid, duration, fasttype, routeid, true,
                        triggerId, triggerevent, transformId, routeIndex);
            }
            navigationAdapter.cancelDynamicRoute(true);

            // Route info is reported only when a route was pending, and both route infos are
            // cleared afterwards, so the report is not sent twice.
            if (hasPendingRoute) {
                NavEventTracker.reportRouteInfo(this.routeId, 0,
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
        DiDiNavigationContract.NavigationView view = this.navView;
        if (view == null) {
            return;
        }
        // A scene-exit report is sent only when the view says an overlay was actually closed.
        if (view.closeOverlay(reason)) {
            EventTracker2.reportSceneExit(reportSceneType, routeId, getAdapterRouteKey(), sceneShowTime, 6);
        }
    }

    @Override
    @RegisteredMethod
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
                NavEventTracker.reportTouchClose(routeId, currentRouteIndex, 0);

            } else if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_CANCEL) {
                // A cancelled touch-close may leave a crossing picture hidden, so the crossing
                // cache is checked again to bring it back.
                NavEventTracker.reportTouchClose(routeId, currentRouteIndex, 1);
                checkCrossingCache("onCloseStatusChanged-UP-CANCEL");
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
    @RegisteredMethod
    public boolean isSpecialNavView() {
        return curNavViewType == 3;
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
                if (checkCrossingCache("fullScreen-back")) {
                    AppLogger.logInfo("DiDiNavigationV2", "fullScreen-back, but useCrossingCache, ret");
                    return;
                }
                if (useNavEndCache("fullScreen-back")) {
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
                navView.updateFullViewButton(true, 2);
                navView.onEnterFullView();
                navView.setGuideViewVisible(false);
                if (navView.getRoadConditionView() != null) {
                    navView.getRoadConditionView().hideBubble();
                }
                // The full-view source is 1 for full-view type 0 and 3 for type 1. For type -1, or
                // any other value, it stays 0.
                if (navView.getFullViewType() != -1) {
                    if (navView.getFullViewType() == 0) {
                        fullViewSource = 1;
                    } else if (navView.getFullViewType() == 1) {
                        fullViewSource = 3;
                    }
                }
                navView.setFullView(true);
                EventTracker2.reportFullView("com_map_fullView_ck", routeId,
                        dynamicViewState.isDynamicViewShow(), dynamicViewState.isDynamicViewShow() ? dynamicViewType : -1,
                        displayMode, navView.getFullViewType() == -1 ? 1 : 2, fullViewSource,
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
                navView.updateFullViewButton(true, 1);
                navView.onExitFullView();
                navView.setFullView(false);
                navView.setGuideViewVisible(true);
                if (FeatureToggles.isMapResetReportEnabled()) {
                    EventTracker2.reportMapReset("com_map_reset_ck", routeId,
                            dynamicViewState.isDynamicViewShow(),
                            dynamicViewState.isDynamicViewShow() ? dynamicViewType : -1, displayMode);
                }
            }
        }
    }

}
