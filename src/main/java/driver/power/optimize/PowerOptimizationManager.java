/*
 * Turns foreground/background changes and go-online/go-offline callbacks into power-save requests
 * for PowerSceneController. start adds the app-state listener at once and the online-state
 * listener 150 ms later. Exit requests run at once, while entry requests wait for a remotely
 * configured delay on delayHandler. Every entry or exit first clears delayHandler, so the newest
 * request cancels any pending delayed entry, and the scene controller then waits its own second
 * before acting.
 */
package driver.power.optimize;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppStateMonitor;
import com.didi.sdk.business.api.AppStateCallbacks;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * 省电优化Manager
 */
public class PowerOptimizationManager {
    public static final String LOG_PREFIX = "PowerOptimizationManager -> ";
    public static final String TOGGLE_POWER_OPTIMIZE = "hh_driver_power_optimize_for_new_driver";
    public static final int STATE_ONLINE = 1;
    public static final int UNIT_MS = 1000;
    public final PowerSceneController powerScene = new PowerSceneController();
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public final Runnable enterPowerSaveTask = () -> enterPowerSave();
    public final OnlineStateBusinessServiceProvider.OnlineStateListener onlineStateListener = new BackgroundOnlineStateListener();
    public final AppStateCallbacks.Listener appStateListener = new AppStateCallbacks.Listener() {
        @Override
        public void onAppStateChanged(int onlineState) {
            // A value of 1 leaves power save immediately; every other value goes through the
            // delayed entry path.
            if (onlineState == STATE_ONLINE) {
                exitPowerSave();
            } else {
                delayEnterPowerSave();
            }
        }
    };

    public PowerOptimizationManager() {
    }

    public static PowerOptimizationManager getInstance() {
        // Holder's field is created on the first getInstance call, and JVM class initialisation
        // makes that happen once across threads.
        return Holder.INSTANCE;
    }

    /**
     * 注册前后台状态与出收车状态的监听
     */
    public void start() {
        AppStateMonitor.getInstance().addListener(appStateListener);
        // Registration goes through Schedulers rather than delayHandler, so clearing delayHandler
        // never cancels it.
        Schedulers.runDelayed(this::registerOnlineStateListener, 150L);
    }

    public final void delayEnterPowerSave() {
        IToggle toggle = Apollo.getToggle(TOGGLE_POWER_OPTIMIZE);
        // Delay in seconds; it stays 1 when the toggle is off or has no experiment, and delay_time
        // also defaults to 1.
        int delayTime = 1;
        if (toggle.allow()) {
            if (toggle.getExperiment() != null) {
                delayTime = toggle.getExperiment().getParam("delay_time", 1);
            }
        }
        AppLogger.getInstance().log("driver is unaccessible, delay time = " + delayTime);

        // Earlier pending entries are cleared so only the latest timer fires; the long cast keeps
        // the product out of int overflow, e.g. delay_time 5 gives 5000 ms, about 6 s in all with
        // the controller's 1000 ms; 0 or less enters at once.
        if (delayTime > 0) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(enterPowerSaveTask, delayTime * (long) UNIT_MS);
        } else {
            enterPowerSave();
        }
    }

    public final void enterPowerSave() {
        AppLogger.getInstance().log("触发进入省电策略");
        delayHandler.removeCallbacksAndMessages(null);
        powerScene.scheduleSave();
    }

    public final void exitPowerSave() {
        AppLogger.getInstance().log("触发退出省电策略");
        // Clearing delayHandler cancels a delayed entry still waiting here, so returning within
        // the delay keeps power save from starting.
        delayHandler.removeCallbacksAndMessages(null);
        powerScene.scheduleExit();
    }

    public final void registerOnlineStateListener() {
        OnlineStateBusinessService.getInstance()
                .addOnlineStateListener(onlineStateListener);
    }

    public static class Holder {
        public static final PowerOptimizationManager INSTANCE = new PowerOptimizationManager();
    }

    public class BackgroundOnlineStateListener implements OnlineStateBusinessServiceProvider.OnlineStateListener, OnlineStateBusinessServiceProvider.Keep {
        @Override
        public void onStartOff(boolean succ, @Nullable Bundle bundle) {
            // Checks only that the app is in the background and ignores succ, so any start-off
            // callback there exits power save.
            if (!AppStateMonitor.getInstance().isForeground()) {
                AppLogger.getInstance().log("后台状态下出车成功，退出省电策略");
                exitPowerSave();
            }
        }

        @Override
        public void onEndOff(boolean succ, @Nullable Bundle bundle) {
            // Only a successful end-off while in the background schedules entry.
            if (succ && !AppStateMonitor.getInstance().isForeground()) {
                // 收车成功
                AppLogger.getInstance().log("后台状态下收车成功，进入省电策略");
                delayEnterPowerSave();
            }
        }
    }
}
