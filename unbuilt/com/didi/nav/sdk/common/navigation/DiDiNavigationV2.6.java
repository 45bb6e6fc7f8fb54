package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.view.ViewGroup;
import c2.MethodRegistration;
import annotations.MethodTag;
import base.BaseNavigation;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import dialog.InnerWindowManager;
import dialog.NavStatusManager;
import java.util.List;
import model.BigPictureData;
import model.NavCache;
import app.navigation.NavDataInfo2;
import prefs.VersionUtil;
import app.nav.common.AppLogger;
import util.MarkerManager;
import app.nav.common.NavToast;
import app.nav.common.TurnIconLoader;

/**
 * Registration applies to every method name matched by the pattern; the modifier value 1 is passed
 * through as given.
 */
@MethodRegistration(methodModifiers = 1, methodReg = "\\w*")
public class DiDiNavigationV2 extends BaseNavigation
        implements DiDiNavigationContract.NavigationCallbacks {

    private static final String TAG = "DiDiNavigationV2";

    /**
     * Public mutable state; the static accessors below and the callback setters read and write
     * these fields directly.
     */
    public NaviPoi naviPoi;
    public BigPictureData bigPicture;
    public boolean isDragging;
    public boolean isOnTouchingClose;
    public NavSpeedInfo speedInfo;
    public DiDiNavigationContract.NavigationCallbacks.ModeChangeListener modeListener;
    public NaviMissionListener missionListener;
    public DiDiNavigationContract.NavigationCallbacks.RouteChangeListener routeChangeListener;
    public DiDiNavigationContract.NavigationCallbacks.MapEventListener mapListener;
    public boolean hasPendingRoute;
    public DiDiNavigationContract.NavView navView;
    public long lastRouteTime;
    public com.didi.map.outer.map.hundredfortysixvetqbii map;
    public DiDiNavigationContract.NavigationCallbacks.DataListener dataListener;
    public DiDiNavigationContract.NavigationCallbacks.ArrivedListener naviStateListener;
    public DiDiNavigationContract.NavigationCallbacks.ValueProvider bottomWindowListener;
    public NavTouchToCloseView.TouchToCloseStatus touchCloseListener;
    public boolean isVoiceAssistActive;
    public DiDiNavigationContract.NavigationCallbacks.SpeedInfoCallback speedInfoCallback;
    public DiDiNavigationContract.NavigationCallbacks.OffRouteListener navPageTtsCallback;
    public DiDiNavigationContract.NavigationCallbacks.DataRetryListener dataRetryListener;
    public DiDiNavigationContract.NavigationCallbacks.ArrivedActionListener arrivedActionListener;
    public DynamicRouteListener.RouteSimpleInfo currentRouteInfo;
    public DiDiNavigationContract.NavigationCallbacks.ZoomParamsGetter routeInfoCallback;
    public DiDiNavigationContract.NavigationCallbacks.ViewSwitchListener viewSwitchListener;
    public NavCache navCache = new NavCache();
    public boolean isInitialized = false;
    public boolean isDestroyed = false;
    public String businessType = "";
    public String broadcastText = "";
    /**
     * Stays -1 until setRouteIndex assigns a value.
     */
    public int routeIndex = -1;
    public TrafficCauseInfo trafficCauseInfo = null;
    /**
     * voiceEnterModifyDest refuses to proceed for values 1, 2 and 3; the default 0 lets it
     * proceed.
     */
    public int defaultZoomLevel = 0;
    public int mapStyle = 3;
    public NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;
    /**
     * isFullNavVisible only consults the view when this equals 3, so the default 1 always reports
     * not visible.
     */
    public int curNavViewType = 1;
    /**
     * Stays -1 until an event type is recorded.
     */
    public int lastEventType = -1;
    public long lastUpdateTime = 0L;
    public long startTimeMillis = 0L;
    public boolean isAutoZoom = true;
    public boolean isFullAllMode = false;
    public ViewGroup overlayContainer = null;
    public ViewGroup bottomContainer = null;
    public StringBuilder logBuilder = new StringBuilder();
    public NavigationAdapter navigationAdapter;
    public TurnIconLoader navDataHolder;
    public MarkerManager markerManager;
    public NavStatusManager dialogState;
    public InnerWindowManager dynamicViewState;

    /** 切换事件的Tts数据 */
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
                    "}";
        }
    }

    /**
     * Static accessors let other classes reach instance state; each setter returns the value it
     * assigned so a call can be used inside an expression.
     */
    public static NavSpeedInfo setSpeedInfo(DiDiNavigationV2 navigation, NavSpeedInfo info) {
        navigation.speedInfo = info;
        return info;
    }

    public static String setBusinessType(DiDiNavigationV2 navigation, String businessType) {
        navigation.businessType = businessType;
        return businessType;
    }

    public static BigPictureData setBigPicture(DiDiNavigationV2 navigation, BigPictureData bigPicture) {
        navigation.bigPicture = bigPicture;
        return bigPicture;
    }

    /**
     * For a list of one element the index clamps to 0 and that element is returned; a null list
     * yields null.
     */
    private LatLng getLastPoint(final List<LatLng> list) {
        if (list != null) {
            int size = list.size() - 1;
            if (size <= 0) {
                size = 0;
            }
            return list.get(size);
        }
        return null;
    }

    public static boolean compareSpeedInfo(DiDiNavigationV2 navigation, NavSpeedInfo pre, NavSpeedInfo cur) {
        return navigation.isSameSpeedInfo(pre, cur);
    }

    public static NavStatusManager getDialogState(DiDiNavigationV2 navigation) {
        return navigation.dialogState;
    }

    public static void doApplyNavState(DiDiNavigationV2 navigation, boolean z, boolean z1, int i) {
        navigation.applyNavState(z, z1, i);
    }

    public static DiDiNavigationContract.NavigationCallbacks.ModeChangeListener getModeListener(DiDiNavigationV2 navigation) {
        return navigation.modeListener;
    }

    public static NaviMissionListener getMissionListener(DiDiNavigationV2 navigation) {
        return navigation.missionListener;
    }

    public static TurnIconLoader getNavDataHolder(DiDiNavigationV2 navigation) {
        return navigation.navDataHolder;
    }

    public static StringBuilder getLogBuilder(DiDiNavigationV2 navigation) {
        return navigation.logBuilder;
    }

    public static Context getContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static Context contextOf(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static void doUpdateVoiceAssistState(DiDiNavigationV2 navigation, boolean z) {
        navigation.updateVoiceAssistState(z);
    }

    public static long setLastRouteTime(DiDiNavigationV2 navigation, long lastRouteTime) {
        navigation.lastRouteTime = lastRouteTime;
        return lastRouteTime;
    }

    public static Context obtainContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static String getBroadcastText(DiDiNavigationV2 navigation) {
        return navigation.broadcastText;
    }

    public static void doReportEvent(DiDiNavigationV2 navigation, long type, String key, String ot, int errorCode,
            long calcRouteTime) {
        navigation.reportEvent(type, key, ot, errorCode, calcRouteTime);
    }

    public static boolean getFullAllMode(DiDiNavigationV2 navigation) {
        return navigation.isFullAllMode;
    }

    public static String setBroadcastText(DiDiNavigationV2 navigation, String broadcastText) {
        navigation.broadcastText = broadcastText;
        return broadcastText;
    }

    public static NavCache getNavCache(DiDiNavigationV2 navigation) {
        return navigation.navCache;
    }

    public static boolean setFullAllMode(DiDiNavigationV2 navigation, boolean isFullAllMode) {
        navigation.isFullAllMode = isFullAllMode;
        return isFullAllMode;
    }

    public static DiDiNavigationContract.NavigationCallbacks.RouteChangeListener getRouteChangeListener(DiDiNavigationV2 navigation) {
        return navigation.routeChangeListener;
    }

    public static ViewGroup getOverlayContainer(DiDiNavigationV2 navigation) {
        return navigation.overlayContainer;
    }

    public static Context fetchContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static DiDiNavigationContract.NavigationCallbacks.ViewSwitchListener getViewSwitchListener(DiDiNavigationV2 navigation) {
        return navigation.viewSwitchListener;
    }

    public static Context currentContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static Context hostContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static Context navContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static Context appContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static void doUpdateOverlayState(DiDiNavigationV2 navigation, boolean z) {
        navigation.updateOverlayState(z);
    }

    public static DiDiNavigationContract.NavigationCallbacks.MapEventListener getMapListener(DiDiNavigationV2 navigation) {
        return navigation.mapListener;
    }

    public static int setRouteIndex(DiDiNavigationV2 navigation, int routeIndex) {
        navigation.routeIndex = routeIndex;
        return routeIndex;
    }

    public static Context ownerContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static Context attachedContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static DynamicRouteListener.RouteSimpleInfo getCurrentRouteInfo(DiDiNavigationV2 navigation) {
        return navigation.currentRouteInfo;
    }

    public static boolean checkNeedEffectCrossingEnlargement(DiDiNavigationV2 navigation, String source) {
        return navigation.isNeedEffectCrossingEnlargement(source);
    }

    public static Context baseContextOf(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static DynamicRouteListener.RouteSimpleInfo setCurrentRouteInfo(DiDiNavigationV2 navigation,
            DynamicRouteListener.RouteSimpleInfo currentRouteInfo) {
        navigation.currentRouteInfo = currentRouteInfo;
        return currentRouteInfo;
    }

    public static void doShowBigView(DiDiNavigationV2 navigation, String viewName, BigPictureData data, int status) {
        navigation.showBigView(viewName, data, status);
    }

    /** 开启语音辅助 */
    @Override
    public void resumeVoiceAssist(String sno) {
        // Both gates below must pass before the voice manager is called; either failure only logs
        // and returns.
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: resumeVoiceAssist (").append(sno).append(")").toString());
        // Returns early unless the dialog state reports the passway dialog as showing.
        if (!dialogState.isPasswayDialogShowing()) {
            AppLogger.logWarn(TAG, "resumeVoiceAssist failed for isMJOVisible");
            return;
        }
        // Even with the dialog showing, the window manager can still veto voice assist.
        if (!dynamicViewState.canShowVoiceAssist()) {
            AppLogger.logWarn(TAG, "resumeVoiceAssist failed for not allow");
            return;
        }
        VoiceManager.hundredfortysixhrveua().x(sno);
    }

    /** 设置最佳缩放级别参数回调 */
    @Override
    public void setZoomToBestParamsGetter(DiDiNavigationContract.NavigationCallbacks.ZoomParamsGetter zoomParamsGetter) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: setZoomToBestParamsGetter (").append(zoomParamsGetter).append(")").toString());
        this.routeInfoCallback = zoomParamsGetter;
    }

    @Override
    public void onClickVoiceAssistIcon() {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: onClickVoiceAssistIcon ()");
        // Same gate as resumeVoiceAssist: a click does nothing unless the passway dialog is
        // showing.
        if (!dialogState.isPasswayDialogShowing()) {
            return;
        }

        // When this check is true the user gets an error toast and nothing is started or
        // persisted.
        if (VoiceManager.hundredfortysixhrveua().a()) {
            NavToast.showErrorResShort(context, R.string.nav_toast_voiceassist_permissionforbiden);
            return;
        }

        VoiceManager.hundredfortysixhrveua().hundredfortysixwklkm();

        // The enabled preference is written only after the voice manager call, so a blocked click
        // never flips it.
        VersionUtil.getInstance().setVoiceAssistEnabled(context, true);
    }

    @MethodTag
    public boolean isFullNavVisible() {
        // The null check on navView also covers the period before a view is attached.
        if (curNavViewType == 3 && navView != null) {
            return navView.isFullNavShowing();
        }
        return false;
    }

    @Override
    public void setNavPassPointListener(final DiDiNavigationContract.NavigationCallbacks.ArrivedListener naviStateListener) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: setNavPassPointListener (").append(naviStateListener).append(")").toString());
        this.naviStateListener = naviStateListener;
    }

    /** 设置是否为拼车 */
    @Override
    public void setIsCarpool(boolean isCarpool) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: setIsCarpool (").append(isCarpool).append(")").toString());
        // The carpool flag is stored in hasPendingRoute; readers of that field see this value.
        this.hasPendingRoute = isCarpool;
    }

    /** 设置当前导航类型 */
    @Override
    public void setNaviType(int naviType) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: setNaviType (").append(naviType).append(")").toString());
        // The navigation type is stored in mapStyle, replacing the default of 3.
        this.mapStyle = naviType;
    }

    public final boolean isOperationViewAllowed() {
        // All three conditions must hold: normal dialog state, the window manager allowing map
        // operation views, and no drag in progress.
        return dialogState.isNormalState() && dynamicViewState.canShowMapOpView() && !isDragging;
    }

    @Override
    public void onPasswayDialogShow(boolean show) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: onPasswayDialogShow (").append(show).append(")").toString());
        // window type 3 is the passway dialog
        if (show) {
            // Registering the window first makes later window checks, such as
            // isNeedEffectCrossingEnlargement, see the dialog as open.
            dynamicViewState.addWindow(3);
            // While the dialog is shown the voice icon is always hidden.
            updateVoiceAssistIcon(false);
        } else {
            // The window is removed before canShowVoiceIcon is asked, so the closing dialog no
            // longer counts against showing the icon.
            dynamicViewState.removeWindow(3);
            updateVoiceAssistIcon(dynamicViewState.canShowVoiceIcon());
        }
        // The view is notified last, after window state and icon are updated; a missing view is
        // skipped.
        DiDiNavigationContract.NavView navView = this.navView;
        if (navView != null) {
            navView.onPasswayDialogShow(show);
        }
    }

    @Override
    public void onSettingWindowChanged() {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: onSettingWindowChanged ()");
    }

    @Override
    public void setOffRouteListener(DiDiNavigationContract.NavigationCallbacks.OffRouteListener offRouteListener) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: setOffRouteListener (").append(offRouteListener).append(")").toString());
        this.navPageTtsCallback = offRouteListener;
    }

    public final boolean isNeedEffectCrossingEnlargement(String source) {
        String prefix = "isNeedEffectCrossingEnlargement, source:" + source + ",";
        // Any open window rejects enlargement before the view is even checked, so this result
        // holds even when navView is null.
        if (!dynamicViewState.isWindowEmpty()) {
            AppLogger.logWarn(TAG, prefix + "false, has window");
            return false;
        }
        // The remaining checks run in order and the first failing one decides and logs the reason;
        // true only when all pass.
        if (navView != null && navigationAdapter != null) {
            if (!isInFullNav()) {
                AppLogger.logWarn(TAG, prefix + "false:!isInFullNav()");
                return false;
            }
            if (!dialogState.allowChangeToBigView()) {
                AppLogger.logWarn(TAG, prefix + "false, not allowChangeToBigView");
                return false;
            }
            // A touch on the close control in progress blocks enlargement even when every state
            // check allows it.
            if (isOnTouchingClose) {
                AppLogger.logWarn(TAG, prefix + "false, isOnTouchingClose");
                return false;
            }
            return true;
        }
        AppLogger.logWarn(TAG, prefix + "false:navView == null || navigation == null");
        return false;
    }

    @Override
    public void setOrderViewCallBack(DiDiNavigationContract.NavigationCallbacks.ValueProvider orderViewCallBack) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: setOrderViewCallBack (").append(orderViewCallBack).append(")").toString());
        this.bottomWindowListener = orderViewCallBack;
    }

    /** 更新导航状态 */
    @Override
    public void updateSendOffStatus(boolean enable) {
        AppLogger.logInfo(TAG, new StringBuffer().append("DiDiNavigationV2: updateSendOffStatus (").append(enable).append(")").toString());
        // The send-off flag is stored as isInitialized, so this call can set that field back to
        // false.
        this.isInitialized = enable;
    }

    @Override
    public boolean voiceEnterModifyDest() {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: voiceEnterModifyDest ()");
        // Without both a view and an adapter the request is refused before the dialog state is
        // read.
        if (navView == null || navigationAdapter == null) {
            return false;
        }

        AppLogger.logInfo(TAG, "voiceEnterModifyDest getCurStateName:" + dialogState.getStateName());
        // Levels 1, 2 and 3 refuse the voice request; every other value, including the default 0,
        // falls through to the edit.
        switch (defaultZoomLevel) {
            case 1:
            case 3:
            case 2:
                return false;
        }

        // Returning true tells the caller the destination edit was started.
        enterModifyDestination();
        return true;
    }
}
