/*
 * Carries out power-save entry and recovery on the main looper. scheduleSave and scheduleExit each
 * post a MSG_SCENE message with the action in arg1, and handler runs trySaveScene or recoverScene
 * one second later. trySaveScene stops location and push through stopScene only when none of its
 * guards hold, while recoverScene restarts them.
 */
package driver.power.optimize;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.sdk.business.api.BusinessFacade;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.foundation.map.navi.NaviManager;

import og.PushManager;

import state.StateManager;

/**
 * 省电场景控制
 */
public class PowerSceneController {

    public static final String TAG = "PowerOptimization";
    public static final int ACTION_SAVE = 2;
    public static final int MSG_SCENE = 100;
    public static final int ACTION_RECOVER = 1;
    public static final int DELAY_MS = 1000;
    public static final int NO_SCENE = -1;
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both actions share what=MSG_SCENE and differ only in arg1; any other arg1 is
            // ignored.
            if (msg.arg1 == ACTION_RECOVER) {
                recoverScene();
            } else if (msg.arg1 == ACTION_SAVE) {
                trySaveScene();
            }
        }
    };

    public void scheduleSave() {
        AppLogger.getInstance().logTagged(TAG, "saveGPSAndSensor");
        // Removes every pending MSG_SCENE message, save or recover alike, so only this save stays
        // queued.
        handler.removeMessages(MSG_SCENE);
        Message enterGPSAndSensorSleepMsg = Message.obtain();
        enterGPSAndSensorSleepMsg.what = MSG_SCENE;
        enterGPSAndSensorSleepMsg.arg1 = ACTION_SAVE;
        handler.sendMessageDelayed(enterGPSAndSensorSleepMsg, DELAY_MS);
    }

    public final void recoverScene() {
        AppLogger.getInstance().logTagged(TAG, "recoveryScene");
        // Any Throwable is swallowed so the main-looper handler keeps running; if startLocate
        // throws, startPush is skipped.
        try {
            // Location starts only when not already running, while push is started every time.
            if (!ConfigCenter2.getInstance().isLocating()) {
                AppLogger.getInstance().logTagged(TAG, "start to locate");
                ConfigCenter2.getInstance().startLocate();
            }
            AppLogger.getInstance().logTagged(TAG, "recoveryScene: startPush");
            PushManager.getInstance().startPush();

        } catch (Throwable ignored) {
        }
    }

    public final void trySaveScene() {
        // Each guard returns without saving: online, StateManager active, navigating, or
        // background mode enabled while business status is enabled.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            return;
        }
        if (StateManager.getInstance().isActive()) {
            return;
        }
        if (NaviManager.getInstance().isNavigating()) {
            return;
        }
        // 下线状态
        if (ConfigCenter2.getInstance().isBackgroundEnabled()
                && !OnlineStateBusinessService.getInstance().isOnline()
                && BusinessFacade.getInstance()
                .getStatus()
                .isEnabled()) {
            return;
        }
        AppLogger.getInstance().logTagged(TAG, "进入省电策略");
        stopScene();
    }

    public void scheduleExit() {
        AppLogger.getInstance().logTagged(TAG, "退出省电策略");
        Message exitGPSAndSensorSleepMsg = Message.obtain();
        exitGPSAndSensorSleepMsg.what = MSG_SCENE;
        exitGPSAndSensorSleepMsg.arg1 = ACTION_RECOVER;
        handler.sendMessageDelayed(exitGPSAndSensorSleepMsg, DELAY_MS);
    }

    public final void stopScene() {
        AppLogger.getInstance().logTagged(TAG, "stopScene");

        // No guards here: location and push stop unconditionally, undoing what recoverScene
        // starts.
        ConfigCenter2.getInstance().stopLocate();
        PushManager.getInstance().stopPush();
    }
}
