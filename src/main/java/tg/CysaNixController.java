/*
 * Runs one process-wide controller that decides when the floating assistant window is shown or
 * hidden. The constructor loads the per-driver switch state from key-value storage, builds the
 * adapter and WindowHelper, and subscribes to login, online/listening and permission events. Those
 * events, plus foreground changes once registerStateListener has been called, lead into
 * showWindowIfAllowed, refreshWindow or a WindowStateHandler. switcherOn is the shared gate: the
 * show and hide calls flip it in memory at once and persist it later through SwitcherStateSaver. A
 * WindowStateHandler shows the window only while the app is backgrounded, a driver is logged in,
 * the switch is on and the adapter reports permission.
 */
package tg;

import android.app.Activity;
import android.content.Context;

import assistantapi.CysaNixManager;
import assistantapi.CysaNixService;
import bubble.BubbleListener;

import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.api.AppStateApi;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.DriverSession;
import com.didi.sdk.business.api.KVStorageApi;
import com.didi.sdk.business.api.PermissionContract;
import com.didi.sdk.business.api.StorageFactory;
import com.didi.sdk.business.api.WindowStateApi;
import com.didi.sdk.business.api.WindowStateManager;
import com.didi.sdk.business.core.assistantwindow.adapter.AssistantWindowAdapter;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.tools.ActivityStarter;
import com.didi.sdk.tools.utils.DeviceUtils;
import com.didi.sdk.tools.utils.Schedulers;

/**
 * CysaNix published service impl.
 */
public class CysaNixController extends OnlineStateBusinessServiceProvider.OnlineStateListenerAdapter2 // 听单状态回调
        implements AppStateApi.AppState.ForegroundListener, // 前后台切换回调
        AppStateApi.LoginListener,      // 司机端登录状态回调
        PermissionContract.PermissionListener { // 权限回调


    /**
     * Both names start with appPrefix. The same storage is handed to the adapter, and the switch
     * key gets the driver id appended, so each driver id has its own stored switch value.
     */
    private final static String backgroundPrefName = AssistantBuildConfig.appPrefix + "_assistant_window_bg";
    private final static String switcherStateKey = AssistantBuildConfig.appPrefix + "_assistant_window_switcher_state";
    private final static boolean enabledByDefault = true;

    private final Context appContext;
    private final AssistantWindowAdapter assistantAdapter;
    private final WindowHelper windowHelper;
    private final KVStorageApi.Storage preferences;
    /**
     * In-memory copy of the switch, read by shouldShowWindow. SwitcherStateSaver reads it when the
     * task runs, not when it was scheduled, so the latest value is the one written.
     */
    private boolean switcherOn;

    /**
     * Created lazily on the first save and reused, so every save schedules the same Runnable
     * instance.
     */
    private Runnable saveStateTask;
    /**
     * Created on the first enable and kept after removal, so enabling again registers the same
     * handler object.
     */
    private WindowStateApi.StateListener stateCallback;

    /**
     * Private, so the only instance comes from SingletonHolder. The adapter is assigned before
     * windowHelper and updateStateListener because both depend on it, the latter through
     * isAdapterReady.
     */
    private CysaNixController() {
        appContext = AppContextHolder.getInstance().getAppContext();
        preferences = StorageFactory.getInstance().getStorage(backgroundPrefName);
        // 从 sp 中读取用户上次保存的开关状态
        switcherOn = preferences.getBoolean(switcherStateKey + DriverSession.getInstance().getId(), enabledByDefault);
        // 仪表盘组件
        assistantAdapter = AssistantWindowAdapter.create(appContext, preferences);

        windowHelper = new WindowHelper(assistantAdapter);
        // Registers the window-state handler only when the stored switch was on. For example, a
        // driver who last hid the window starts with no handler registered.
        updateStateListener(switcherOn);

        DriverSession.getInstance().addLoginListener(this);// 登录状态改变监听回调
        OnlineStateBusinessService.getInstance().addListener(this);// 听单状态改变监听回调
        ConfigManager.getInstance().addListener(2, this); // 权限变化监听回调
    }

    /**
     * Uses the lazy holder idiom: INSTANCE is built on the first call, and class initialization
     * makes that construction happen only once.
     */
    public static CysaNixController getController() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Starts the activity only when the adapter exists, the switch is on, permission is granted
     * and the screen is not off. It is called when the driver goes online or starts listening.
     */
    public void showWindowIfAllowed() {
        if (assistantAdapter == null) return;
        if (shouldShowWindow()) {
            if (!DeviceUtils.ScreenState.isScreenOff(appContext)) {
                ActivityStarter.start(appContext);
            }
        }
    }

    /**
     * On completion it turns the switch on, schedules the save and registers the state handler
     * before the caller's onComplete. With no adapter the caller still gets onComplete, with a
     * null Activity.
     */
    public void showWindowOrFallback(final CysaNixService.ShowCallback fallback) {
        if (assistantAdapter != null) {
            assistantAdapter.open(new CysaNixService.ShowCallback() {
                @Override
                public void onComplete(Activity activity) {
                    saveSwitcherState(true);
                    updateStateListener(true);
                    if (fallback != null) fallback.onComplete(activity);
                }

                @Override
                public void onCancel(Activity activity) {
                    if (fallback != null) fallback.onCancel(activity);
                }
            });
        } else {
            if (fallback != null) fallback.onComplete(null);
        }
    }

    /**
     * Same flow as showWindowOrFallback but through the adapter's three-argument open. With no
     * adapter, neither callback method is called.
     */
    public void showWindow(final CysaNixService.ShowCallback fallback) {
        if (assistantAdapter != null) {
            assistantAdapter.open(true, new CysaNixService.ShowCallback() {
                @Override
                public void onComplete(Activity activity) {
                    saveSwitcherState(true);
                    updateStateListener(true);
                    if (fallback != null) fallback.onComplete(activity);
                }

                @Override
                public void onCancel(Activity activity) {
                    if (fallback != null) fallback.onCancel(activity);
                }
            }, true);
        }
    }

    /**
     * The switch goes off and the handler is removed before the hide. After that,
     * handleWindowHidden fails shouldShowWindow, so a later state change cannot show the window
     * again.
     */
    public void hideWindow() {
        if (assistantAdapter == null) return;
        saveSwitcherState(false);
        updateStateListener(false);
        assistantAdapter.hide();
    }

    /**
     * Refreshes only while the app is in the foreground; a call made in the background does
     * nothing.
     */
    public void refreshWindow() {
        if (assistantAdapter == null) return;
        if (DriverSession.getInstance().getAppStateMonitor().isForeground()) {
            assistantAdapter.refresh();
        }
    }

    public void setBubbleListener(BubbleListener listener) {
        windowHelper.setListener(listener);
    }

    public void registerStateListener() {
        // 前后台切换监听回调
        DriverSession.getInstance().getAppStateMonitor().addForegroundListener(this);
    }

    public boolean canShowWindow() {
        return assistantAdapter.hasPermission(appContext);
    }

    /**
     * The short-circuit order keeps canShowWindow from running when the adapter is null or the
     * switch is off.
     */
    public boolean shouldShowWindow() {
        return assistantAdapter != null && switcherOn && canShowWindow();
    }

    public boolean isAdapterReady() {
        return assistantAdapter != null;
    }

    public boolean isAssistantShowing() {
        return assistantAdapter != null && assistantAdapter.isShowing();
    }

    public void addShowListener(CysaNixService.ShowCallback listener) {
        assistantAdapter.open(listener);
    }

    @Override
    public void onPermissionDenied(PermissionContract.Permission permission) {
        // no use
    }

    @Override
    public void onPermissionGranted(PermissionContract.Permission permission) {
        // Reacts to a granted permission through CysaNixManager rather than by calling this
        // controller directly.
        CysaNixManager.getInstance().showWindowIfAllowed();
    }

    /**
     * 切换到前台则通知 window 显示/隐藏 window
     *
     * @param isForeground true 切换到前台，false 退至后台
     */
    @Override
    public void onForegroundChanged(boolean isForeground) {
        // Maps foreground to state 1 and background to state 2 for WindowStateHandler. With the
        // screen off the change is not forwarded, but refreshWindow below still runs.
        if (stateCallback != null && !DeviceUtils.ScreenState.isScreenOff(appContext)) {
            stateCallback.onStateChanged(isForeground ? 1 : 2);
        }
        refreshWindow();
    }

    /**
     * 听单状态改变回调
     *
     * @param orderStatus true 在听单中，false 不在听单
     */

    @Override
    public void onListeningStateChanged(boolean orderStatus) {
        // Only entering the listening state (or going online, below) can show the window; leaving
        // either state does nothing here.
        if (orderStatus) {
            showWindowIfAllowed();
        }
    }

    @Override
    public void onOnlineStateChanged(boolean online) {
        if (online) {
            showWindowIfAllowed();
        }
    }

    /**
     * Adds the handler to WindowStateManager when enabled and removes it when disabled. Does
     * nothing when there is no adapter.
     */
    private void updateStateListener(boolean enabled) {
        if (!isAdapterReady()) return;
        if (enabled) {
            if (stateCallback == null) {
                stateCallback = new WindowStateHandler();
            }
            WindowStateManager.getInstance().addListener(stateCallback);
        } else {
            if (stateCallback != null) {
                WindowStateManager.getInstance().removeListener(stateCallback);
            }
        }
    }

    /**
     * Updates the flag at once but defers the write by saveDelayMillis (1000 ms). The storage key
     * uses the driver id read when the task runs.
     */
    private void saveSwitcherState(boolean isOn) {
        switcherOn = isOn;
        if (saveStateTask == null) saveStateTask = new SwitcherStateSaver();
        Schedulers.runDelayed(saveStateTask, SwitcherStateSaver.saveDelayMillis);
    }

    /**
     * 监听司机登录状态变化
     *
     * @param isLogin true,logIn false, logOut
     */
    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // Logging out hides the window but leaves switcherOn and the stored switch unchanged.
        if (!isLogin && assistantAdapter != null) assistantAdapter.hide();
    }

    private static class SingletonHolder {
        private static final CysaNixController INSTANCE = new CysaNixController();

        private SingletonHolder() {
        }
    }


    /**
     * Receives state 1 or 2 from WindowStateManager; any other value is ignored.
     */
    private class WindowStateHandler implements WindowStateApi.StateListener {
        // 1: 切换到前台，2: 退至后台
        @Override
        public void onStateChanged(int newState) {
            if (newState == 2) {
                handleWindowHidden();
            } else if (newState == 1) {
                handleWindowShown();
            }
        }

        /**
         * The window only shows when the app is in the background, a driver is logged in, and the
         * switch and permission allow it.
         */
        private void handleWindowHidden() {
            // The helper is refreshed on every state-2 change, even when the checks below keep the
            // window hidden.
            windowHelper.refresh();
            DriverSession context = DriverSession.getInstance();
            // Example: backgrounded, logged in, switch on and permission granted leads to show; if
            // any one is false, nothing happens.
            if (!context.getAppStateMonitor().isForeground()
                    && context.isLoggedIn()
                    && shouldShowWindow()) {
                assistantAdapter.show();
            }
        }

        private void handleWindowShown() {
            if (assistantAdapter != null) assistantAdapter.hide();
        }

    }


    /**
     * A non-static inner class, so run can read the controller's preferences and switcherOn.
     */
    private class SwitcherStateSaver implements Runnable {
        private static final long saveDelayMillis = 1000L;

        @Override
        public void run() {
            preferences.putBoolean(switcherStateKey + DriverSession.getInstance().getId(), switcherOn);
        }
    }

}
