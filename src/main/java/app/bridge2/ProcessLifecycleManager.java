/*
 * Keeps the app's lifecycle in one registered object: it relays foreground and background changes
 * from App to registered listeners, stops services when the user logs out, and offers exit paths
 * that release resources, finish activities and optionally kill the process. Construction
 * registers with App at once but with the login service only after a delay, so a logout before
 * that registration does not reach onLoginStateChanged. stopServices is shared by both exit paths
 * and by logout, so anything added there runs in all three cases.
 */
package app.bridge2;

import android.os.Process;

import app.config8.App;
import app.config8.AppHelper;
import app.rallator.RallaTorManager;

import autojudge.OrderAutoJudgeController;
import cleanup.LogoutCleaner;

import com.didi.sdk.business.api.AppLifecycleApi;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LoginApi;
import com.didi.sdk.business.api.LoginServiceProvider;
import com.didi.sdk.business.api.SharedResourceManager;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.didi.sdk.foundation.tools.ActivityUtilKt;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.omega.sdk.uicomponents.floatingview.FloatingViewApi;
import com.peltelin.driver.app.MineTorApplication;

import annotations.Registration;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

@Registration(AppLifecycleApi.class)
public class ProcessLifecycleManager implements AppLifecycleApi, LoginApi.LoginStateListener, App.AppStateListener {

    /**
     * A copy-on-write set lets listeners be added or removed from any thread, even during
     * dispatch, and holds each listener at most once.
     */
    public CopyOnWriteArraySet<ForegroundListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * The App state listener is active as soon as the constructor returns; the login listener is
     * attached later by registerSelf on the scheduler.
     */
    public ProcessLifecycleManager() {
        App.getInstance().addStateListener(this);
        // 延迟 150ms 注册登录状态监听
        Schedulers.postDelayed(this::registerSelf, 150L);
    }

    private void registerSelf() {
        LoginServiceProvider.getInstance().addLoginStateListener(this);
    }

    @Override
    public void addForegroundListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean isAppForeground() {
        return MineTorApplication.getApplicationContext().isRunningInForeground();
    }

    //后台状态变化监听
    @Override
    public void onStateChanged(int state) {
        // Only 1 passes through; any other value is reported as 2, so listeners only ever see 1 or
        // 2. For example 0 or 3 both arrive as 2.
        if (state != 1) {
            state = 2;
        }

        // Dispatch runs over a snapshot, so a listener that adds or removes listeners inside its
        // callback changes only later dispatches.
        for (ForegroundListener listener : new ArrayList<>(listeners)) {
            listener.onForegroundStateChanged(state);
        }
    }

    @Override
    public void exitApp() {
        // Clears audio playback and shared resources, finishes every activity and resets the
        // auto-judge state before stopping services; the process itself keeps running unless
        // exitAndKillProcess is used.
        MsgAudioPlayer.getInstance().clear();
        SharedResourceManager.getInstance().release();
        BaseRawActivity.finishAllActivities();
        OrderAutoJudgeController.getInstance().resetState();
        stopServices();
    }

    @Override
    public void exitAndKillProcess() {
        exitApp();
        // The kill comes after exitApp so all cleanup finishes first.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void removeForegroundListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void bringToFrontIfBackground() {
        // Leaves the task alone when the app is already in the foreground.
        if (!this.isAppForeground()) {
            ActivityUtilKt.bringAppToFront();
        }
    }

    @Override
    public void stopServices() {
        ConfigCenter2.getInstance().stop();
        // Only these three steps are guarded: an exception in any of them is printed and skips the
        // rest of the block, while the floating view and RallaTorManager steps still run. The
        // ConfigCenter2 stop sits outside the guard, so a failure there propagates to the caller.
        try {
            OrderAutoJudgeController.getInstance().stopPush();
            LogoutCleaner.clear();
            UploadServiceController.stopService(MineTorApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The floating view is torn down only when it is enabled.
        if (AppHelper.isFloatingViewEnabled()) {
            FloatingViewApi.uninit();
        }
        RallaTorManager.getInstance().stop();
    }

    @Override
    public boolean isMainProcess() {
        return MineTorApplication.getApplicationContext().isMainProcess();
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // Only logout has an effect here; logging in starts nothing.
        if (!isLogin) {
            this.stopServices();
        }
    }
}
