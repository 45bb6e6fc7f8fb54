package com.didi.nav.sdk.common.navigation;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import com.didi.map.outer.map.DidiMap;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;

import java.util.ArrayList;
import java.util.List;

import b8.BigPictureData;
import b8.NavCache;
import b8.NavEndInfo;
import b8.NavEvent;
import c2.MethodHook;
import c2.MethodRegistration;
import dialog.InnerWindowManager;
import dialog.NavStatusManager;
import iu.CollectionUtils;
import app.nav.common.AppLogger;
import app.nav.common.EventTracker2;
import app.nav.common.NavFeatureToggles;
import app.nav.common.NavUtils;
import app.navi.core.BaseNavigation;

import org.greenrobot.eventbus.EventBus;

@MethodRegistration(methodModifiers = 1, methodReg = "\\w*")
public class DiDiNavigationV2 extends BaseNavigation implements DiDiNavigationContract.NavigationCallback {

    public NavEndInfo endBigPicture;
    public boolean isFullAllMode;

    public SpeedListener modeListener;

    public ActionCallback closeCallback;

    public CameraListener cameraListener;

    public int displayMode;
    public int defaultBottom;
    public int statusCode;
    public int currentBottom;
    public int lastTopLineMargin;

    /**
     * navigation mission listener
     */
    public NaviMissionListener missionListener;

    public int baseTopLineMargin;
    public int topLineMargin;

    /**
     * 请求服务器错误监听
     */
    public ServerErrorListener mapListener;

    public int cachedBottomMargin;
    public int cachedCode;
    public int endOffset;

    public DiDiNavigationContract.NavView navView;

    public List<DidiMap.ViewBounds> boundsList;
    public int boundsLeft;
    public int boundsTop;
    public int boundsRight;
    public int boundsBottom;
    public int bearingAngle;

    /**
     * 白天黑夜模式切换监听列表
     */
    public ArrayList<DayNightChangeListener> listeners;

    public ArrivedActionListener dataRetryListener;
    public DataListener cameraState;
    public TrafficNotifyListener fullScreenListener;

    public NavCache navCache = new NavCache();

    public boolean isInitialized = false;
    public boolean inCarpoolTrip = false;
    public boolean isDestroyed = false;

    public String broadcastText = "";
    public int defaultZoomLevel = 0;
    public String routeId = "";
    public boolean isAutoReroute = true;

    public int mapStyle = 3;
    public boolean isBigMode = false;
    public NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;

    public int curNavViewType = 1;
    public boolean hasDialogPending = false;

    public ViewGroup dynamicDependenciesView = null;
    public ViewGroup bottomContainer = null;

    public boolean isNorthUp = false;

    public NavigationAdapter navigationAdapter;

    public NavStatusManager dialogState;
    public InnerWindowManager dynamicViewState;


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
            navView.setBigMode(mode);
            if (fullScreenListener != null) {
                fullScreenListener.setShrunk(mode);
            }
            // State 1 marks big mode as shown and 0 as hidden.
            dialogState.setState(mode ? 1 : 0, "setBigMode:" + mode);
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
                setFullScreenView(2, false, false);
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
        dialogState.setState(isVoiceAssist ? (isOpenTraffic ? 5 : 3) :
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
        navView.showDynamicWindow(dynamicDependenciesView, limitTime, limitName, limitId,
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
        navView.showTipWindow(dynamicDependenciesView, isAdapterNavigating(), code,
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
            setFullScreenView(2, false, false);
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
    @MethodHook
    public void applyLineMargins(int left, int right, int top, int bottom) {
        NavigationAdapter adapter = this.navigationAdapter;
        if (adapter != null) {
            adapter.setLineMargins(left, right, top, bottom);
            if (NavFeatureToggles.isTestMode()) {
                EventBus.getDefault().post(new com.didi.nav.sdk.common.test.LineMarginsEvent(left, right, top, bottom));
            }
            EventBus.getDefault().post(new e8.LineMarginsChangedEvent(left, right, top, bottom, isBigModeShowing()));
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
        dialogState.setState(6, "showNavEnd");
        navView.setEndBigPicture(endBigPicture);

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
        if (dialogState.isNavDialogShowing()) {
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
        navView.setBigPictureData(bigPictureData);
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
}
