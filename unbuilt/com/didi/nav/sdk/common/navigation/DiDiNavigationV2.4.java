package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import c2.MethodRegistration;
import base.BaseNavView;
import com.didi.map.outer.map.DidiMap;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import app.nav.common.AppLogger;
import common.MarkerManager;
import app.nav.common.NavToast;
import app.nav.common.NavUtils;
import app.nav.common.TurnIconLoader;
import config.NaviConfig;
import dialog.InnerWindowManager;
import dialog.NavStatusManager;
import java.lang.reflect.Modifier;
import java.util.List;
import model.BigPictureData;
import model.NavEndInfo;
import model.RouteOverlay;
import navigation.NavigationConstants;
import route.RouteItem;

/**
 * Registers this class's public methods whose names match the word pattern, so renaming or
 * narrowing visibility of a public method changes what gets registered.
 */
@MethodRegistration(methodModifiers = Modifier.PUBLIC, methodReg = "\\w*")
public class DiDiNavigationV2 extends BaseNavView implements DiDiNavigationContract.NavigationCallbacks {
    public long updateTime;
    public BigPictureData bigPictureData;
    public NavEndInfo navEndInfo;
    public boolean isExchangeToLandscape;
    public int dynamicViewMode;
    public NavigationTrafficResult navigationTrafficResult;
    public boolean isFullAllMode;
    public DynamicRouteListener dynamicRouteListener;
    public List<RouteItem> driverRouteList;
    public boolean isCloseTouchDown;
    public boolean fastNavi;
    public boolean isAllowVoiceAssist;
    public NavSpeedInfo navSpeedInfo;
    public boolean isFollowing;
    public boolean isLoading;
    public int mainSideParallelRoad;
    public int bridgeParallelRoad;
    public View.OnClickListener laneClickListener;
    public int navigationHeight;
    public int navigationBottomHeight;
    @Nullable
    public List<RouteOverlay> routeOverlays;
    public int displayMode;
    public int currentBottom;
    public boolean avoidJamEnabled;
    public DynamicRouteListener.TextParam textParam;
    public int lastTopLineMargin;
    public DiDiNavigationContract.NavigationCallbacks.ActionListener actionListener;
    public DiDiNavigationContract.NavigationCallbacks.EventListener eventListener;
    public DynamicRouteListener.RouteSimpleInfo cachedRouteInfo;

    public boolean isViewReady = false;
    public boolean isNavigating = false;
    public NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;
    public boolean hasDialogPending = false;
    public boolean isCompassVisible = true;
    public boolean isAllowRefreshRoute = false;
    public boolean isHidden = false;
    public int pendingWindowState;
    public long localTime = 0L;
    public boolean isNorthUp = false;
    public StringBuilder lastTargetType = new StringBuilder();
    public String errorCodeText;
    public StringBuilder defaultBottomText;
    public int chooseTypeCode;
    public String averageSpeedCode;
    public boolean isMuted;

    public NavigationConstants.NavigationStateCallback navigationStateCallback = new NavigationConstants.NavigationStateCallback() {

        @Override
        public void onCancel(@NonNull NavigationStateWrapper wrapper) {
            AppLogger.logInfo("DiDiNavigationV2", "navigationRequestStateListener--onCancel");
            // The request is reset before the state is dispatched, so the UI has left its
            // in-progress state before the final navigation or route state is applied.
            resetRequestState();
            dispatchState(wrapper);
        }

        @Override
        public void onStateUpdate(@NonNull NavigationStateWrapper wrapper) {
            AppLogger.logInfo("DiDiNavigationV2", "navigationRequestStateListener--onBegin");
            // The wrapper and the navigation UI are both checked before use, because this runs as
            // an asynchronous callback and the UI may be gone by then; the later getNavigationUi
            // calls rely on this check.
            if (wrapper != null && getNavigationUi(DiDiNavigationV2.this) != null) {
                int stateType = wrapper.getType();
                boolean isHijack = isRouteRequested(DiDiNavigationV2.this);
                // Types 1 and 2 are navigation states and types 3 and 4 are route states; any
                // other type only refreshes the route view and sets the muted flag.
                if (stateType == 1 || stateType == 2) {
                    if (getNavigationUi(DiDiNavigationV2.this).isNavigationReady()) {
                        // Progress uses mode 3, and handleStateType uses modes 1 and 2 for the end
                        // results, so the same type values map to different modes depending on the
                        // stage.
                        getNavigationUi(DiDiNavigationV2.this).updateNavigationState(true, 3, isHijack);
                    }
                } else if ((stateType == 3 || stateType == 4) && getNavigationUi(DiDiNavigationV2.this).isRouteStateEnabled()) {
                    getNavigationUi(DiDiNavigationV2.this).updateRouteState(true, 3, isHijack);
                }
                getNavigationUi(DiDiNavigationV2.this).refreshRouteView();
                // Set only after a state update reached a live UI; resetRequestState clears it on
                // cancel, error and timeout.
                isMuted = true;
            }
        }

        @Override
        public void onStateError(@NonNull NavigationStateWrapper wrapper) {
            AppLogger.logInfo("DiDiNavigationV2", "navigationRequestStateListener--onFinish");
            // Unlike cancel and timeout, an error dispatches the state only when the error code is
            // nonzero, through handleErrorCode.
            resetRequestState();
            handleErrorCode(wrapper);
        }

        @Override
        public void onTimeout(@NonNull NavigationStateWrapper wrapper) {
            AppLogger.logInfo("DiDiNavigationV2", "navigationRequestStateListener--onTimeout");
            // The timeout toast is shown before the reset, on every timeout, whether or not a UI
            // is attached.
            String msg = "请求超时，稍后再试";
            NavToast.showToast(getTimeoutToastContext(DiDiNavigationV2.this), msg);
            resetRequestState();
            dispatchState(wrapper);
        }

        // Clears the muted flag even when no UI is attached, so the flag never stays set after a
        // request ends.
        public final void resetRequestState() {
            isMuted = false;
            if (getNavigationUi(DiDiNavigationV2.this) != null) {
                getNavigationUi(DiDiNavigationV2.this).cancelRouteRequest();
            }
        }

        /**
         * 按状态类型分发
         * @param wrapper 导航状态包装类
         */
        public final void dispatchState(NavigationStateWrapper wrapper){
            if (wrapper != null && getNavigationUi(DiDiNavigationV2.this) != null) {
                handleStateType(wrapper.getType());
            }
        }

        /**
         * 处理错误码
         * @param wrapper 包装类
         */
        public final void handleErrorCode(NavigationStateWrapper wrapper){
            if (wrapper != null && getNavigationUi(DiDiNavigationV2.this) != null) {
                int errorCode = wrapper.getErrorCode();
                int stateType = wrapper.getType();
                // An error code of 0 leaves the UI unchanged apart from the reset already done;
                // only 90001 adds the network toast, and other nonzero codes still dispatch the
                // state.
                if (errorCode != 0) {
                    if (errorCode == 90001) {
                        NavToast.showToast(getErrorToastContext(DiDiNavigationV2.this), "网络故障，稍后再试");
                    }
                    handleStateType(stateType);
                }
            }
        }

        /**
         * 处理各种状态的分发
         * @param stateType 状态类型
         */
        public final void handleStateType(int stateType) {
            boolean isHijack = isRouteRequested(DiDiNavigationV2.this);
            if (stateType == 1 || stateType == 2) {
                if (getNavigationUi(DiDiNavigationV2.this).isNavigationReady()) {
                    // The two checks are separate ifs, not an else-if. A switch type other than 1
                    // or 2 leaves the navigation state unchanged, and the switch type is read
                    // again for each check.
                    if (getSwitchType(DiDiNavigationV2.this) == 1) {
                        getNavigationUi(DiDiNavigationV2.this).updateNavigationState(true, 1, isHijack);
                    }
                    if (getSwitchType(DiDiNavigationV2.this) == 2) {
                        getNavigationUi(DiDiNavigationV2.this).updateNavigationState(true, 2, isHijack);
                    }
                }
            } else if ((stateType == 3 || stateType == 4) && getNavigationUi(DiDiNavigationV2.this).isRouteStateEnabled()) {
                // Same pattern for routes: only a remaining-distance result of 1 or 2 updates the
                // route state, and any other value does nothing.
                if (getRemainDistance(DiDiNavigationV2.this) == 1) {
                    getNavigationUi(DiDiNavigationV2.this).updateRouteState(true, 1, isHijack);
                }
                if (getRemainDistance(DiDiNavigationV2.this) == 2) {
                    getNavigationUi(DiDiNavigationV2.this).updateRouteState(true, 2, isHijack);
                }
            }
        }
    };
    public boolean isAutoZoom;
    public NavigationAdapter navigationAdapter;
    public TurnIconLoader navDataHolder;
    public MarkerManager contract;
    public final int landscapeTop;
    public final int laneTop;
    public final int defaultTop;
    public NavStatusManager dialogState;
    public InnerWindowManager dynamicViewState;

    /**
     * The map, config and adapter are handed to NavigationAdapter, and the marker manager is kept
     * as contract.
     */
    public DiDiNavigationV2(@NonNull Context context, @NonNull DidiMap map,
                            NaviConfig config, @NonNull MarkerManager contract) {
        super(context);
        this.isAutoZoom = true;
        // These string and int fields start at fixed negative sentinel codes, so code that
        // compares against them can tell a value was never assigned.
        this.averageSpeedCode = "-102";
        this.errorCodeText = "-103";
        this.defaultBottomText = new StringBuilder();
        // -1 marks that no window state is pending.
        this.pendingWindowState = -1;
        this.isMuted = false;
        this.chooseTypeCode = -101;
        this.navigationAdapter = new NavigationAdapter(context, map, config);
        this.navDataHolder = new TurnIconLoader(context);
        this.contract = contract;
        // The three offsets are converted from dp to pixels once, using the context's density, and
        // stay final. After a density change the view must be rebuilt for them to follow.
        this.landscapeTop = NavUtils.dpToPx(context, 73.97959f);
        this.laneTop = NavUtils.dpToPx(context, 86.734695f);
        this.defaultTop = NavUtils.dpToPx(context, 12.755102f);
        this.dialogState = new NavStatusManager();
        this.dynamicViewState = new InnerWindowManager();
        AppLogger.logInfo("DiDiNavigationV2", "DiDiNavigationV2: DiDiNavigationV2 (" + context + "," + map + "," + config + "," + contract + ")");
    }

    /**
     * Each of the many static context getters returns the same context field; they differ only by
     * name.
     */
    public static Context getDialogContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static DynamicRouteListener.RouteSimpleInfo getCachedRouteInfo(DiDiNavigationV2 navigation) {
        return navigation.cachedRouteInfo;
    }

    public static int getLastTopLineMargin(DiDiNavigationV2 navigation) {
        return navigation.lastTopLineMargin;
    }

    public static Context getViewContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    /**
     * The static setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static DynamicRouteListener.RouteSimpleInfo setCachedRouteInfo(DiDiNavigationV2 navigation,
            DynamicRouteListener.RouteSimpleInfo routeInfo) {
        navigation.cachedRouteInfo = routeInfo;
        return routeInfo;
    }

    public static int setLastTopLineMargin(DiDiNavigationV2 navigation, int margin) {
        navigation.lastTopLineMargin = margin;
        return margin;
    }

    public static Context getLayoutContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static int getDisplayMode(DiDiNavigationV2 navigation) {
        return navigation.displayMode;
    }

    public static String getErrorCodeText(DiDiNavigationV2 navigation) {
        return navigation.errorCodeText;
    }

    public static Context getResourcesContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static int setDisplayMode(DiDiNavigationV2 navigation, int mode) {
        navigation.displayMode = mode;
        return mode;
    }

    public static String setErrorCodeText(DiDiNavigationV2 navigation, String text) {
        navigation.errorCodeText = text;
        return text;
    }

    public static Context getStringContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static Context getDrawableContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static DiDiNavigationContract.NavigationCallbacks.EventListener getEventListener(DiDiNavigationV2 navigation) {
        return navigation.eventListener;
    }

    public static Context getColorContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static DynamicRouteListener.TextParam setTextParam(DiDiNavigationV2 navigation,
            DynamicRouteListener.TextParam textParam) {
        navigation.textParam = textParam;
        return textParam;
    }

    public static StringBuilder getDefaultBottomText(DiDiNavigationV2 navigation) {
        return navigation.defaultBottomText;
    }

    public static Context getDimensionContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static DynamicRouteListener getDynamicRouteListener(DiDiNavigationV2 navigation) {
        return navigation.dynamicRouteListener;
    }

    public static boolean setAvoidJamEnabled(DiDiNavigationV2 navigation, boolean enabled) {
        navigation.avoidJamEnabled = enabled;
        return enabled;
    }

    public static Context getThemeContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static boolean isAllowRefreshRoute(DiDiNavigationV2 navigation) {
        return navigation.isAllowRefreshRoute;
    }

    public static void invokeApplyText(DiDiNavigationV2 navigation, String text) {
        navigation.applyText(text);
    }

    public static Context getInflaterContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static boolean isFullAllMode(DiDiNavigationV2 navigation) {
        return navigation.isFullAllMode;
    }

    public static DiDiNavigationContract.NavigationCallbacks.ActionListener getActionListener(DiDiNavigationV2 navigation) {
        return navigation.actionListener;
    }

    public static Context getMapContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static boolean setFullAllMode(DiDiNavigationV2 navigation, boolean value) {
        navigation.isFullAllMode = value;
        return value;
    }

    public static NavigationTrafficResult setNavigationTrafficResult(DiDiNavigationV2 navigation,
            NavigationTrafficResult result) {
        navigation.navigationTrafficResult = result;
        return result;
    }

    public static Context getVoiceContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static int getDynamicViewMode(DiDiNavigationV2 navigation) {
        return navigation.dynamicViewMode;
    }

    /**
     * Raw List parameters are stored unchecked into typed fields, so the elements must be
     * RouteItem here and RouteOverlay in setRouteOverlays, or the error only shows when an element
     * is read.
     */
    public static List setDriverRouteList(DiDiNavigationV2 navigation, List list) {
        navigation.driverRouteList = list;
        return list;
    }

    public static Context getLocationContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static int setDynamicViewMode(DiDiNavigationV2 navigation, int mode) {
        navigation.dynamicViewMode = mode;
        return mode;
    }

    public static boolean isExchangeToLandscape(DiDiNavigationV2 navigation) {
        return navigation.isExchangeToLandscape;
    }

    public static Context getSettingsContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    /**
     * Passes all arguments through unchanged to the instance handleDynamicRoute method.
     */
    public static void invokeHandleDynamicRoute(DiDiNavigationV2 navigation, long routeId, String text, int first,
            int second, int third, long time, DynamicRouteListener.TextParam param) {
        navigation.handleDynamicRoute(routeId, text, first, second, third, time, param);
    }

    public static boolean setExchangeToLandscape(DiDiNavigationV2 navigation, boolean value) {
        navigation.isExchangeToLandscape = value;
        return value;
    }

    public static NavEndInfo getNavEndInfo(DiDiNavigationV2 navigation) {
        return navigation.navEndInfo;
    }

    public static int getNavigationBottomHeight(DiDiNavigationV2 navigation) {
        return navigation.navigationBottomHeight;
    }

    public static NavigationAdapter.ViewMode getViewMode(DiDiNavigationV2 navigation) {
        return navigation.viewMode;
    }

    public static Context getReportContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static NavEndInfo setNavEndInfo(DiDiNavigationV2 navigation, NavEndInfo navEndInfo) {
        navigation.navEndInfo = navEndInfo;
        return navEndInfo;
    }

    public static int getNavigationHeight(DiDiNavigationV2 navigation) {
        return navigation.navigationHeight;
    }

    public static NavigationAdapter.ViewMode setViewMode(DiDiNavigationV2 navigation,
            NavigationAdapter.ViewMode viewMode) {
        navigation.viewMode = viewMode;
        return viewMode;
    }

    public static Context getTrackContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static boolean invokeCheckText(DiDiNavigationV2 navigation, String text) {
        return navigation.checkText(text);
    }

    /**
     * routeOverlays is nullable, and passing null is allowed here.
     */
    public static List setRouteOverlays(DiDiNavigationV2 navigation, List list) {
        navigation.routeOverlays = list;
        return list;
    }

    public static boolean isDialogPending(DiDiNavigationV2 navigation) {
        return navigation.hasDialogPending;
    }

    public static Context getStatusContext(DiDiNavigationV2 navigation) {
        return navigation.context;
    }

    public static void invokeUpdateIcon(DiDiNavigationV2 navigation, Drawable drawable, String text) {
        navigation.updateIcon(drawable, text);
    }

    public static boolean isNavigating(DiDiNavigationV2 navigation) {
        return navigation.isNavigating;
    }
}
