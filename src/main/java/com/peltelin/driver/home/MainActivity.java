/*
 * Runs the app's home screen and ties its lifetime to app-wide services. onCreate sets the layout,
 * publishes the instance through a static soft reference, registers push and calendar listeners,
 * starts reports, and schedules a delayed task that registers the order-safety receiver. onResume
 * decides, from login state, server time and passport state, whether to open sign-in, handle a
 * time error, cancel the delayed task, or start push. onDestroy undoes what onCreate and the
 * delayed task set up. Signature checking follows a config toggle: the config is parsed off the
 * main thread, and a failed check starts verification back on it.
 */
package com.peltelin.driver.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ActivityRegistry;
import com.didi.sdk.business.api.AnalyticsHub;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.ContextHolder;
import com.didi.sdk.business.api.ForegroundMonitor;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.api.PendingFlagStore;
import com.didi.sdk.business.api.SchemeJumpHelper;
import com.didi.sdk.business.api.StartupHelper;
import com.didi.sdk.business.api.TimeSource;
import com.didi.sdk.business.api.TtsManager;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.home.api.CalendarNoticeApi;
import com.didi.sdk.business.core.home.api.HomeDataApi;
import com.didi.sdk.business.core.home.component.widgets.banner.BannerManager;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.passport.PassportState;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.tools.performance.launch.LaunchTracker;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.upgrade.sdk.UpgradeSDK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltelin.driver.R;
import com.peltelin.driver.app.MineTorApplication;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.app.third.im.ImInitHelper;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.push.ServingNoLocationDmcMsgReceiver;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.other.recoverreport.RecoverReportManager;
import com.peltelin.driver.rallator.SecurityCallReceiver;
import com.peltelin.driver.util.CommonUtils;
import com.peltelin.driver.util.EventTracker;
import com.peltelin.driver.util.MemoryDetectManager;
import com.peltelin.driver.util.NotificationPermissionManager;
import com.peltelin.driver.util.SignVerifier;
import com.peltelin.driver.util.SystemInfoHelper;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import app.config8.ApplicationHolder;

import appinit.AppInitializer;

import homecomponent.HomeComponentListener;

import homemsg.DetectCallback;

import deviceinfo.DeviceInfo;

import featureflags.DriverFeatureFlags;

import messaging.WiApiService;

import messagelistener.WiPushListener;

import orderrecovery.OrderRecovery;

import orderstatus.OrderStatusListener;

import pendingorder.PendingOrderManager;

import push.PushClient;

import safety.SafetyManager;

import sfc.SfcNavigator;

import statelistener.StateListenerA;
import statelistener.StateListenerB;
import statelistener.StateListenerC;

/**
 * 主页activity，继承自RawActivity
 */
public class MainActivity extends RawActivity implements ForegroundMonitor.ForegroundListener {

    /**
     * Set in onCreate to the newest instance; as a soft reference it may be cleared by the garbage
     * collector, so readers must expect null even after creation.
     */
    public static SoftReference<MainActivity> activeRef;

    /**
     * 4000 ms after onCreate the deferred task registers the safety receiver, unless onResume or
     * onDestroy removes it first.
     */
    public static final long STARTUP_DELAY_MS = 4000L;
    /**
     * Short gap between moving the task back and finishing every registered activity when the
     * driver is offline.
     */
    public static final long BACK_EXIT_DELAY_MS = 100L;

    /**
     * Built during instance construction, before onCreate, so ContextHolder must already hold a
     * context at that point.
     */
    public final SignVerifier signVerifier = new SignVerifier(ContextHolder.getContext().getPackageName());
    /**
     * The toggle is read once at construction, with onSignCheckToggle passed as its callback;
     * onCreate also calls that handler directly with this same toggle.
     */
    public final IToggle signCheckToggle = ConfigCenter.getInstance().getToggle("minetor_apk_sign_check", this::onSignCheckToggle);

    /**
     * A disallowed toggle ends here; otherwise JSON parsing and the signature check run on a
     * background thread, keeping them off the UI thread.
     */
    public final void onSignCheckToggle(@NonNull IToggle iToggle) {
        if (!iToggle.allow()) {
            return;
        }
        Schedulers.runOnBackground(
                () -> verifySignConfig(iToggle)
        );
    }

    /**
     * Null when no instance was ever created or the soft reference has been cleared.
     */
    public static MainActivity getActiveInstance() {
        if (activeRef != null) {
            return activeRef.get();
        }
        return null;
    }

    /**
     * Clears the pending flag in PendingFlagStore each time the home screen is created.
     */
    public final void clearPendingFlag() {
        PendingFlagStore.getInstance().setPending(false);
    }

    /**
     * Gives the same result as getActiveInstance, null included.
     */
    public static MainActivity getCurrentInstance() {
        if (activeRef != null) {
            return activeRef.get();
        }
        return null;
    }

    /**
     * Each listener is built once per instance, and the same objects go to registerListeners and
     * unregisterListeners, so removal can match what was added.
     */
    public final ServingNoLocationDmcMsgReceiver noLocationMsgReceiver = new ServingNoLocationDmcMsgReceiver();
    public final OrderStatusListener orderListener = new OrderStatusListener();
    public final WiPushListener wiPushListener = new WiPushListener();

    public final SecurityCallReceiver rallaTorListener = new SecurityCallReceiver();

    public final StateListenerA stateListenerA = new StateListenerA();
    public final StateListenerB stateListenerB = new StateListenerB();
    public final StateListenerC stateListenerC = new StateListenerC();

    public final HomeComponentListener homeComponentListener = new HomeComponentListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Marked before super.onCreate so the tracked launch span also covers framework setup.
        LaunchTracker.markMainActivityCreateStart(getClass().getName());
        super.onCreate(savedInstanceState);
        isFullScreen = false;

        // Home screen shows a title bar with no back button and a transparent status bar.
        rawConfig = new Config.Builder()
                .setShowTitleBar(true)
                .setShowBack(false)
                .setTransparentStatus(true)
                .build();

        setContentView(R.layout.hh_main_main_activity_layout);

        EventTracker.trackMainContainerLoadSuccessSwitch();
        // From here on getActiveInstance and getCurrentInstance return this activity.
        activeRef = new SoftReference<>(this);

        LocationReportBusinessService.getInstance().reportNow();
        ImInitHelper.INSTANCE.init(getApplicationContext());
        clearPendingFlag();

        OnlineStateBusinessService.getInstance().fetchOnlineStatus();

        // The safety receiver is registered only after this delay; a login in progress at
        // onResume, or destruction, removes the task before it runs.
        Schedulers.runDelayed(deferredStartupTask, STARTUP_DELAY_MS);

        StartupHelper.getInstance().init();
        AudioRecordService.getInstance().pauseRecording();

        // Both start and finish of order recovery clear the OrderRecovery cache and may request
        // notification permission; cancellation does nothing.
        BroadOrderBusinessService.getInstance().setRecoveryCallback(new BroadOrderBusinessServiceProvider.RecoveryCallback() {

            @Override
            public void onRecoveryCancelled() {

            }

            @Override
            public void onRecoveryFinished() {
                OrderRecovery.getInstance().clearCache();
                NotificationPermissionManager.requestNotificationPermissionIfNeeded();
            }

            @Override
            public void onRecoveryStarted() {
                OrderRecovery.getInstance().clearCache();
                NotificationPermissionManager.requestNotificationPermissionIfNeeded();
            }
        });

        // Handles a URI carried by the launch intent; onNewIntent repeats this for intents that
        // arrive later.
        handleSchemeIntent();
        // Paired with unregisterListeners in onDestroy.
        registerListeners();
        AppInitializer.init(getApplication());
        reportPureModeState();
        // 检测apk签名准确性
        onSignCheckToggle(signCheckToggle);
        HomeDataApi.getInstance().initialize();
        SfcNavigator.getInstance().clear();
        ActivityRegistry.getInstance().register(this);
        // With TRACKING on, tracking starts here once per creation; with it off, onStart starts it
        // instead on every start.
        if (DriverFeatureFlags.TRACKING.isEnabled()) {
            AnalyticsHub.getInstance().startTracking(this);
        }
        // Cancelled in onDestroy.
        MemoryDetectManager.startTimer();
        reportDeviceInfo();

        // The pending-order check at creation runs only when extended recording is enabled.
        if (AudioRecordServingCacheManager.INSTANCE.isExtendRecordEnabled()) {
            PendingOrderManager.getInstance().getChecker().checkPendingOrder();
        }

        RecoverReportManager.reportLastKill();
    }

    @Override
    public void onResume() {
        super.onResume();

        AppLogger.getLogger().debug(TAG, "Server time dValue " + TimeSource.getInstance().getServerTime().getDValue());

        // Bound on every resume; BannerManager.release in onDestroy ends it.
        BannerManager.bind(bannerCallback);

        // With no driver signed in, the sign-in screen opens over the home page.
        if (!LoginManager.getInstance().isLogin()) {
            OneLoginFacade.getActionApi().startOneLogin(this);
        }

        // An invalid server time takes precedence: neither the prompt nor push start happens on
        // this resume.
        if (TimeSource.getInstance().getServerTime().isInvalid()) {
            handleServerTimeError();
        } else {
            // 如果登录业务正在执行，取消app启动后的业务
            if (PassportState.isLoggingIn()) {
                handler.removeCallbacks(deferredStartupTask);
            } else {
                // Debuggable builds skip the pending prompt.
                if (!MineTorApplication.getApplicationContext().isDebuggable()) {
                    checkAndShowPrompt();
                }
                // Push is started on every resume with a valid server time and no login in
                // progress.
                PushClient.getInstance().startPush();
            }
        }
    }

    /**
     * Gives the banner code this activity as its context and the support fragment manager;
     * success, show and dismiss events need no handling here.
     */
    public final BannerManager.Callback bannerCallback = new BannerManager.Callback() {

        @NonNull
        @Override
        public Context getContext() {
            return MainActivity.this;
        }

        @Override
        public FragmentManager getFragmentManager() {
            return getSupportFragmentManager();
        }

        @Override
        public void onSucceed() {
        }

        @Override
        public void onShow() {

        }

        @Override
        public void onDismiss() {

        }

    };

    /**
     * The prompt appears only when ConfigCenter2 reports it is needed.
     */
    public final void checkAndShowPrompt() {
        if (ConfigCenter2.getInstance().needShowPrompt()) {
            showPendingPrompt();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opposite branch of the check in onCreate, so tracking starts on exactly one of the two
        // paths.
        if (!DriverFeatureFlags.TRACKING.isEnabled()) {
            AnalyticsHub.getInstance().startTracking(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Recorded before super so the focus time reflects the moment the window got focus.
        LaunchTracker.markWindowFocus(getClass().getName());
        super.onWindowFocusChanged(hasFocus);
        AppLogger.getLogger().debug(TAG, ">> onWindowFocusChanged " + hasFocus);
    }

    @Override
    public void onBackPressed() {
        // Failure to move the task back is swallowed so the online check below still runs.
        try {
            moveTaskToBack(true);
        } catch (Exception ignored) {
        }

        // An online driver keeps the app alive in the background; when offline, all activities are
        // finished 100 ms later.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            return;
        }

        Schedulers.runDelayed(MainActivity::exitHomeTask, BACK_EXIT_DELAY_MS);
    }

    /**
     * Finishes every activity held by ActivityRegistry, this one included.
     */
    public static void exitHomeTask() {
        ActivityRegistry.getInstance().finishAll();
    }

    /**
     * Reached only through deferredStartupTask; starts SafetyManager, turns on automatic time
     * settings, and listens on the application's local broadcasts for the show and hide
     * safety-dialog actions. onDestroy stops SafetyManager and unregisters the receiver.
     */
    private void registerSafetyReceiver() {
        SafetyManager.start();
        CommonUtils.enableAutoTimeSettings();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(ApplicationHolder.getApplication());
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("action_show_order_safety_dialog");
        iFilter.addAction("action_hidden_order_safety_dialog");
        lbm.registerReceiver(orderSafetyReceiver, iFilter);
        AppLogger.getLogger().flush();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, handleSchemeIntent would still read the original launch intent.
        setIntent(intent);
        handleSchemeIntent();
    }

    /**
     * Does nothing when the intent has no data URI or its scheme is not supported by
     * SchemeJumpHelper.
     */
    public final void handleSchemeIntent() {
        Intent formIntent = getIntent();

        Uri uri = formIntent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            if (SchemeJumpHelper.getInstance().isSupportedScheme(scheme)) {
                AppLogger.getLogger().info("doSchemeJump", "url\uff1a " + uri.toString());
                SchemeJumpHelper.getInstance().handleUri(uri);
            }
        }
    }

    /**
     * Acts only on the show action, and only while the current activity is a MainActivity.
     * Non-empty params_tts text is spoken through TtsManager; the dialog is shown only when the
     * app is in the background. Any exception is logged so the broadcast cannot crash the app.
     */
    public final BroadcastReceiver orderSafetyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A null intent and an intent without an action are both ignored.
            String action = intent == null ? null : intent.getAction();
            if (action == null) {
                return;
            }

            if ("action_show_order_safety_dialog".equals(action)
                    && BaseRawActivity.getCurrentActivity() != null
                    && BaseRawActivity.getCurrentActivity() instanceof MainActivity) {
                try {
                    String contentStr = intent.getStringExtra("params_tts");
                    if (!TextUtils.isEmpty(contentStr)) {
                        AppLogger.getLogger().info("Safety Dialog TTS Play:" + contentStr);
                        TtsManager.getInstance().speak(contentStr, 3);
                    }
                    if (SystemInfoHelper.isAppInBackground(MainActivity.this)) {
                        SystemInfoHelper.showOrderSafetyDialog(MainActivity.this);
                    }
                } catch (Exception e) {
                    AppLogger.getLogger().error("safety dialog action exception to play");
                    e.printStackTrace();
                }

            }
        }
    };

    @Override
    public void onDestroy() {
        AppLogger.getLogger().info("------mainActivity onDestroy--");
        SafetyManager.stop();
        // Kept in a try so a failure here does not stop the rest of teardown.
        try {
            LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).unregisterReceiver(orderSafetyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removing the task keeps it from registering the safety receiver after destruction when
        // the activity dies within the 4 s delay.
        handler.removeCallbacks(deferredStartupTask);

        UpgradeSDK.getInstance().release();

        BannerManager.release();
        unregisterListeners();
        HomeDataApi.getInstance().reset();
        AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
        ActivityRegistry.getInstance().unregister(this);

        MemoryDetectManager.cancelTimer();
        // super.onDestroy runs last, after all app-level registrations are released.
        super.onDestroy();
    }

    /**
     * Mirrors registerListeners one for one, with the same isDetected guard around the
     * WiApiService listener.
     */
    public final void unregisterListeners() {
        PushClient.getInstance().unregisterCallback(orderListener);
        PushClient.getInstance().unregisterCallback(rallaTorListener);
        PushClient.getInstance().unregisterCallback(noLocationMsgReceiver);
        PushClient.getInstance().removeReceiveListener(stateListenerA);
        PushClient.getInstance().removeReceiveListener(stateListenerB);
        PushClient.getInstance().removeReceiveListener(stateListenerC);
        if (!DetectCallback.INSTANCE.isDetected()) {
            WiApiService.getInstance().removeListener(wiPushListener);
        }

        CalendarNoticeApi.getInstance().removeListener(homeComponentListener);
    }

    /**
     * Only registers the safety receiver; scheduled in onCreate.
     */
    public final Runnable deferredStartupTask = () -> {
        registerSafetyReceiver();
    };

    /**
     * Adds three push callbacks and three receive listeners; the WiApiService listener is added
     * only while DetectCallback reports not detected.
     */
    public final void registerListeners() {
        PushClient.getInstance().registerCallback(orderListener);
        PushClient.getInstance().registerCallback(rallaTorListener);
        PushClient.getInstance().registerCallback(noLocationMsgReceiver);
        PushClient.getInstance().addReceiveListener(stateListenerA);
        PushClient.getInstance().addReceiveListener(stateListenerB);
        PushClient.getInstance().addReceiveListener(stateListenerC);
        if (!DetectCallback.INSTANCE.isDetected()) {
            WiApiService.getInstance().addListener(wiPushListener);
        }
        CalendarNoticeApi.getInstance().addListener(homeComponentListener);
    }

    @Override
    public void onForegroundStateChanged(int foregroundState) {
        // Only state value 1 triggers the check.
        if (foregroundState == 1) {
            // Checks only when cached orders exist and no check is already running, so checks do
            // not overlap.
            if (OrderCache.getInstance().hasOrders() && !PendingOrderManager.getInstance().isChecking()) {
                AppLogger.getLogger().verbose(TAG, "onForegroundStateChanged checkPendingOrder");
                PendingOrderManager.getInstance().getChecker().checkPendingOrder(null);
            }
        }
    }

    /**
     * Runs only when the hh_harmony_pure_mode config allows it. The secure setting defaults to -1,
     * so a missing setting is reported as -1 along with the device brand. Any exception is logged
     * and swallowed so onCreate continues.
     */
    public final void reportPureModeState() {
        try {
            boolean isEnable = ConfigCenter.getInstance().get("hh_harmony_pure_mode").allow();
            if (isEnable) {
                int retState = Settings.Secure.getInt(getContentResolver(), "pure_enhanced_mode_state", -1);
                Map<String, Object> params = new HashMap<>();
                params.put("pure_enhanced_mode_state", retState);
                params.put("brand", DeviceInfo.getBrand());
                AnalyticsHub.getInstance().trackEvent("hh_harmony_pure_mode_bt", params);
                AppLogger.getLogger().verbose(TAG, "brand = " + DeviceInfo.getBrand());
                AppLogger.getLogger().verbose(TAG, "pure_enhanced_mode_state = " + retState);
            }
        } catch (Exception e) {
            AppLogger.getLogger().error(TAG, e.toString());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Sends the CPU description as a single device-info analytics event.
     */
    public final void reportDeviceInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("cpu", DeviceInfo.getCpuInfo());
        AnalyticsHub.getInstance().trackEvent("tech_app_device_info_collect", params);
    }

    /**
     * Passes this activity to the verifier; reached through runOnMainThread from verifySignConfig.
     */
    public final void startSignVerification() {
        signVerifier.start(this);
    }

    /**
     * A missing sign_config falls back to "{}", which Gson turns into an empty map before check
     * runs. When check returns false, verification is posted to the main thread; when it returns
     * true nothing more happens.
     */
    public final void verifySignConfig(@NonNull IToggle iToggle) {
        String configInfo = iToggle.getExperiment().getString("sign_config", "{}");
        Map<String, String> params = new Gson().fromJson(configInfo, new TypeToken<Map<String, String>>() {
        }.getType());
        if (!signVerifier.check(this, params)) {
            Schedulers.runOnMainThread(this::startSignVerification);
        }
    }
}
