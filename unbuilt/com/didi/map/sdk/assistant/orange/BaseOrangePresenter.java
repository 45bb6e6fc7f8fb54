/*
 * Shared base for the assistant presenters: it holds page, host and status state, reacts to
 * lifecycle callbacks and answers capability checks for assistant actions. onCreate must run first
 * with non-null Params. It builds the permission checker and view helper and takes the host,
 * callback and container from the params. It then either runs the subclass's initVoice and reports
 * the init result, or sets status 400 when voice assist is not allowed. It also registers a local
 * broadcast receiver for setting changes and an EventBus subscription for account events, and
 * onDestroy undoes both. setStatus passes each status to the status listener and the host, while
 * the check methods read a MediaStatusChecker and write exeStatus 0, 1 or 2 into an
 * ActionExecResult.
 */
package com.didi.map.sdk.assistant.orange;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.orange.sug.FloatOrangeView;
import com.didi.map.setting.sdk.MapSettingHelper;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.lang.ref.WeakReference;

import appinfo.AppInfoHolder;
import assistant.AssistantManager;
import app.assistant2.ClientInfo;
import app.assistant2.PermissionChecker;
import app.flags.FlagHolder;
import host.HostCallback;
import host.HostListener;
import log.AssistantLogger;
import media.FocusManager;
import media.MediaStatusChecker;
import modesettings.VoiceViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses supply initVoice, the log tag, the scene name and the reactions to account and
 * setting changes. Hooks such as getGravity, createFloatView, getPageName and getClientName return
 * defaults here that subclasses can override.
 */
public abstract class BaseOrangePresenter implements OrangeAssistant {
    /**
     * No code in this class reads these client names; a subclass can return one from
     * getClientName, and a non-empty result there replaces the version-code fallback in
     * reportAssistantInfo.
     */
    public static final String DIDI_CLIENT        = "DidiClient";
    public static final String OLD_MAN_CLIENT    = "OldManClient";
    public static final String DRIVER_CLIENT     = "DriverClient";
    public static final String DOLPHIN_CLIENT    = "DolphinClient";
    public static final String TAXI_DIDI_CLIENT  = "TaxiDidiClient";
    /**
     * 父容器
     */
    public       ViewGroup          rootContainer;
    public       Context            context;
    public       String             pageName;
    /**
     * Starts at -1 until the first setStatus; canResumeAssistant treats -1 as resumable because it
     * is not in the blocked set.
     */
    public       int                status       = -1;
    public       AssistantHost assistantHost;
    /**
     * Read by isInit, logInfo and the resource-download callback in onCreate; this class never
     * assigns it, so it stays false unless a subclass sets it.
     */
    public       boolean            initialized  = false;
    public       boolean            paused       = false;
    public       boolean            hidden       = false;
    /**
     * Held weakly so the presenter does not keep the fragment alive; it stays null when the
     * two-argument constructor is used.
     */
    public       WeakReference<Fragment> fragmentRef;
    /**
     * 结果回调接口
     */
    public HostCallback hostCallback;
    public HostListener hostListener;
    // permission
    public PermissionChecker permissionChecker;

    /**
     * 状态回调接口
     */
    public StatusChanger statusListener;

    public VoiceViewHelper voiceViewHelper;

    /**
     * Bound to the main looper; onDestroy removes every pending callback and message posted
     * through it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // 监听设置的广播
    public BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        // Registered only through LocalBroadcastManager in onCreate, so only in-process broadcasts
        // reach it; the action is checked again here before the extra is read.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                logInfo("can not receive mapsetting");
                return;
            }
            String action = intent.getAction();
            if (!TextUtils.equals("android.intent.action.SettingDirectionReceiver", action)) {
                return;
            }
            String tag = intent.getStringExtra("setting_nav_tag");
            if (TextUtils.isEmpty(tag)) {
                return;
            }

            // Only the "voice_assist" tag is handled; any other non-empty tag falls through the
            // switch with no effect.
            switch (tag) {
                case "voice_assist":// 语音助手 打开/关闭
                    // Uses the presenter's own context, because the receiver's context parameter
                    // shadows the field.
                    boolean isAllow = isAllowVoiceAssist(BaseOrangePresenter.this.context);
                    logInfo("setting config changed isAllowVoiceAssist=" + isAllow);
                    if (isAllow) {
                        onVoiceAssistEnabled();
                    } else {
                        onVoiceAssistDisabled();
                    }
                    break;
            }
        }
    };
    public RpcPoiBaseInfo poiInfo;
    public RpcPoiBaseInfo currentPoiInfo;

    public BaseOrangePresenter(Context context, String pageName) {
        this(context, pageName, null);
    }

    /**
     * Construction only stores the context, the page name and the optional fragment, so
     * permissionChecker, voiceViewHelper, assistantHost and hostCallback stay null until onCreate.
     * logInfo calls getLogTag here, so a subclass's getLogTag runs before that subclass's own
     * field initializers and must not depend on them.
     */
    public BaseOrangePresenter(Context context, String pageName, @Nullable Fragment fragment) {
        logInfo("*****init start**** fragment=" + fragment);
        this.context = context;
        this.pageName = pageName;
        if (fragment != null) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
        logInfo("*****init end****");
    }

    public void releaseFocus() {
        // Does nothing when no context was given.
        if (context != null) {
            FocusManager.getInstance(context).requestFocusForFlag(4, 1);
        }
    }

    @Override
    public void onVoiceUnavailable() {
        VoiceManager.getInstance().setMode(2);
    }

    @Override
    @CallSuper
    public void onCreate(Params params) {
        logInfo("onCreate params=" + params);

        // With null params the method returns before anything is registered, so no setting
        // receiver or EventBus subscription exists for this instance.
        if (params == null) {
            logInfo("ERROR! YOU MUST INPUT PARAMS WHEN ONCREATE!");
            return;
        }

        permissionChecker = new PermissionChecker(context);
        voiceViewHelper = new VoiceViewHelper();

        this.assistantHost = params.getAssistantHost();
        this.hostCallback = params.getHostCallback();
        this.rootContainer = params.getRootContainer();

        // When allowed, initVoice runs before canUseVoice is checked, and both branches call
        // onInitResult, so client info is reported either way.
        boolean isAllow = isAllowVoiceAssist(context);
        if (isAllow) {
            initVoice();
            if (AssistantManager.getInstance(context).canUseVoice(context)) {
                onInitResult(true);
            } else {
                onInitResult(false);
                // 资源下载完成后再预热
                VoiceManager.getInstance().downloadResources(context, new Runnable() {
                    @Override
                    public void run() {
                        if (!initialized) {
                            logInfo("download ok but isInit is false");
                            return;
                        }
                        // 调用预热方法
                        AssistantManager.getInstance(context).warmUp();
                    }
                });
            }
        } else {
            // info:点地图配置关闭语音助手
            setStatus(400);
        }

        // Registered whether or not voice assist is allowed, so a later setting change can still
        // reach onVoiceAssistEnabled.
        LocalBroadcastManager.getInstance(context).registerReceiver(settingReceiver, new IntentFilter
                ("android.intent.action.SettingDirectionReceiver"));

        // The isRegistered guard matters because greenrobot EventBus throws when the same
        // subscriber registers twice, which would happen if onCreate ran again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Subclasses must call super so the client info is sent; the result flag itself is not used
     * here.
     */
    @CallSuper
    public void onInitResult(boolean result) {
        reportAssistantInfo();
    }

    public abstract void initVoice();

    public abstract String getLogTag();

    public abstract String getSceneName();

    public int getPageType() {
        return 1;
    }

    /**
     * Appends a snapshot of initialized, hidden, paused, page name and status to every line, and
     * calls getLogTag each time.
     */
    public void logInfo(String log) {
        AssistantLogger.getInstance().log(getLogTag(),
                log + " isInit=" + initialized + " isHide=" + hidden + " isPaused=" + paused
                        + "mCurrentPageName=" + pageName + " mCurrentState" + status
                        + " this is " + this);
    }

    @Override
    public boolean attachKeyboardView(Bundle bundle) {

        // Needs an Activity that is neither finishing nor destroyed, because the float view is
        // added to that window's content view; each failed precondition logs and returns false.
        if (!(context instanceof Activity)) {
            logInfo("attachKeyboardView for mContext is not activity ");
            return false;
        }
        Activity activity = ((Activity) context);
        if (activity.isFinishing() || activity.isDestroyed()) {
            logInfo("attachKeyboardView for mContext is activity is finished");
            return false;
        }

        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        if (rootView == null) {
            logInfo("attachKeyboardView for rootView is null");
            return false;
        }

        ViewGroup vg = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (vg == null) {
            logInfo("attachKeyboardView for contentView  is null");
            return false;
        }

        // Any float view already carrying this id is removed first, so repeated calls leave
        // exactly one attached.
        View view = vg.findViewById(R.id.ddvoice_orange_icon_on_keyboard_id);
        if (view != null) {
            logInfo("attachKeyboardView has already attach");
            vg.removeView(view);
        }

        //添加悬浮球
        FloatOrangeView float1 = createFloatView(bundle);

        // Added invisible; nothing in this class makes it visible, so showing it is left to the
        // view or to subclasses.
        float1.setVisibility(View.INVISIBLE);
        float1.setId(R.id.ddvoice_orange_icon_on_keyboard_id);

        // The float view spans the full width, wraps its height and is placed by getGravity, which
        // defaults to the top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = getGravity();
        vg.addView(float1, params);

        //监听悬浮球的状态
        if (this instanceof KeyboardAware) {
            setStatusListener(float1);
        }
        return true;
    }

    public int getGravity() {
        return Gravity.TOP;
    }

    public FloatOrangeView createFloatView(Bundle bundle) {
        return new FloatOrangeView(context, bundle);
    }

    @Override
    @CallSuper
    public void onShow() {
        logInfo("onShow");
    }

    @CallSuper
    @Override
    public void onHide() {
        logInfo("onHide");
    }

    @Override
    @CallSuper
    public void setStatusListener(StatusChanger behavior) {
        // Replaces any earlier listener without notifying it; passing null clears the listener and
        // skips onAttached.
        this.statusListener = behavior;
        if (behavior != null) {
            behavior.onAttached(this);
        }
    }

    @Override
    public boolean isInit() {
        return initialized;
    }

    /**
     * Stores the status and then notifies the listener and the host in that order; repeated values
     * are not filtered out, so setting the same status twice notifies both twice.
     */
    public void setStatus(int status) {
        logInfo("setStatus status=" + status);
        this.status = status;
        if (statusListener != null) {
            statusListener.setStatus(status);
        }
        if (assistantHost != null) {
            assistantHost.onStatusChanged(status);
        }
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * 当前状态允许恢复时返回 true
     */
    public boolean canResumeAssistant() {
        logInfo("canResumeAssistant");
        if (status == 400
                || status == 200
                || status == 300
                || status == 500) {
            logWarning("can not resume assistant for current state is " + status);
            return false;
        }
        return true;
    }

    /**
     * 动作结果tts
     */
    public void handleActionResult(ActionResult actionResult) {
        // The default failure text is filled in only when there is no skip text; a non-empty
        // actionFailTts is kept as it is.
        String tts = actionResult.actionSkipTts;
        if (TextUtils.isEmpty(tts)) {
            if (TextUtils.isEmpty(actionResult.actionFailTts)) {
                actionResult.actionFailTts = "抱歉，执行失败，请重试";
            }
        }

        // The skip text, which may be empty, is passed along with the action result, so TtsHelper
        // receives both texts.
        TtsHelper.speak(actionResult, VoiceManager.getInstance().displayContext, 3, tts);
    }

    @Override
    @CallSuper
    public void onResume() {
        logInfo("onResume");
    }

    /**
     * Acts only once a host exists, only for request code 1004, and only when the first requested
     * permission is RECORD_AUDIO; a grant then calls onPermissionGranted on the host and a denial
     * is ignored.
     */
    public void onPermissionResult(int code, String[] permissions, int[] grantResults) {
        if (assistantHost == null) {
            return;
        }
        if (code != 1004) {
            return;
        }
        if (permissions.length > 0) {
            if (Manifest.permission.RECORD_AUDIO.equalsIgnoreCase(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    assistantHost.onPermissionGranted();
                }
            }
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        logInfo("onDestroy");
        mainHandler.removeCallbacksAndMessages(null);

        LocalBroadcastManager.getInstance(context).unregisterReceiver(settingReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @CallSuper
    @Override
    public void onPause() {
        logInfo("onPause");
    }

    /**
     * Unlike logInfo, adds no state snapshot to the message.
     */
    public void logWarning(String logInfo) {
        AssistantLogger.getInstance().log(getLogTag(), logInfo);
    }

    public abstract void onAccountChanged();

    public abstract void onVoiceAssistEnabled();

    public abstract void onVoiceAssistDisabled();

    /**
     * An empty result makes reportAssistantInfo use the app id as the page code.
     */
    public String getPageName() {
        return "";
    }

    /**
     * An empty result makes reportAssistantInfo use the app version code as the client code.
     */
    public String getClientName() {
        return "";
    }

    public void reportAssistantInfo() {
        // Example: with both hooks returning "" and a version code of 123, clientCode becomes
        // "123" and pageCode becomes the app id; a non-empty override is used as it is.
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.text = "2";
        clientInfo.clientCode = TextUtils.isEmpty(getClientName()) ? AppInfoHolder.getInstance().getAppInfo().getVersionCode() + "" : getClientName();
        clientInfo.pageCode = TextUtils.isEmpty(getPageName()) ? AppInfoHolder.getInstance().getAppInfo().getAppId() : getPageName();
        AssistantManager.getInstance(context).setRequestConfig(clientInfo);
    }

    /**
     * 获取位点
     */
    public Latlng getCurrentLatlng() {
        Latlng curPosition = null;
        if (assistantHost != null) {
            curPosition = assistantHost.getLatlng();
        }
        return curPosition;
    }

    /**
     * 按状态检查结果设置到ActionExecResult中
     */
    public void checkOrangeStatus(ActionExecResult actionExecResult) {
        MediaStatusChecker checker = new MediaStatusChecker(context);

        int mapState = checker.getMicState();

        if (mapState == -1) {
            actionExecResult.exeStatus = 2;
            return;
        }

        if (mapState == 0) {
            actionExecResult.exeStatus = 1;
            return;
        }

        boolean avaliable = checker.isOrangeInstalled();

        if (avaliable) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }

    }

    /**
     * 按状态检查结果设置到ActionExecResult中
     */
    public void checkMicStatus(ActionExecResult actionExecResult) {
        MediaStatusChecker checker = new MediaStatusChecker(context);

        int mapState = checker.getMicState();

        if (mapState == -1) {
            actionExecResult.exeStatus = 2;
            return;
        }

        if (mapState == 0) {
            actionExecResult.exeStatus = 1;
            return;
        }

        boolean avaliable = checker.isMicAvailable();

        if (avaliable) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }

    }

    /**
     * 按状态检查结果设置到ActionExecResult中
     */
    public void checkMapStatus(ActionExecResult actionExecResult) {
        MediaStatusChecker checker = new MediaStatusChecker(context);

        int mapState = checker.getMicState();

        if (mapState == -1) {
            actionExecResult.exeStatus = 2;
            return;
        }

        if (mapState == 255) {
            actionExecResult.exeStatus = 1;
            return;
        }

        boolean avaliable = checker.isGpsOn();

        if (avaliable) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }

    }

    /**
     * 按状态检查结果设置到ActionExecResult中
     */
    public void checkLocationStatus(ActionExecResult actionExecResult) {
        MediaStatusChecker checker = new MediaStatusChecker(context);

        int mapState = checker.getMicState();

        if (mapState == -1) {
            actionExecResult.exeStatus = 2;
            return;
        }

        if (mapState == 255) {
            actionExecResult.exeStatus = 1;
            return;
        }

        boolean avaliable = checker.isLocationAvailable();

        if (avaliable) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }

    }

    /**
     * 比较两端状态并设置到ActionExecResult中
     */
    public void checkVoiceStatus(ActionExecResult actionExecResult) {
        MediaStatusChecker checker = new MediaStatusChecker(context);

        int orangeState = checker.getOrangeState();
        int mapState = checker.getMapState();

        if (orangeState == -1 || mapState == -1) {
            actionExecResult.exeStatus = 2;
            return;
        }

        if (orangeState == mapState) {// 两端状态相同,不需要设置
            actionExecResult.exeStatus = 1;
        } else {
            boolean available = checker.isMapReady();
            if (available) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;

            }

        }

    }

    /**
     * 比较两端状态并设置到ActionExecResult中
     */
    public void checkAssistantStatus(ActionExecResult actionExecResult) {
        MediaStatusChecker checker = new MediaStatusChecker(context);

        int orangeState = checker.getOrangeState();
        int mapState = checker.getMapState();

        if (orangeState == -1 || mapState == -1) {
            actionExecResult.exeStatus = 2;
            return;
        }

        if (orangeState == mapState) {// 两端状态相同,不需要设置
            actionExecResult.exeStatus = 1;
        } else {
            boolean available = checker.isNetworkOk();
            if (available) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;

            }

        }

    }

    /**
     * 按状态检查结果设置到ActionExecResult中
     */
    public void checkAudioStatus(ActionExecResult actionExecResult) {
        MediaStatusChecker checker = new MediaStatusChecker(context);

        int mapState = checker.getOrangeState();

        if (mapState == -1) {
            actionExecResult.exeStatus = 2;
            return;
        }

        if (mapState == 0) {
            actionExecResult.exeStatus = 1;
            return;
        }

        boolean avaliable = checker.isOrangeReady();

        if (avaliable) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }

    }

    /**
     * 按状态检查结果设置到ActionExecResult中
     */
    public void checkOnlineStatus(ActionExecResult actionExecResult) {
        MediaStatusChecker checker = new MediaStatusChecker(context);

        int mapState = checker.getOrangeState();

        if (mapState == -1) {
            actionExecResult.exeStatus = 2;
            return;
        }

        if (mapState == 0) {
            actionExecResult.exeStatus = 1;
            return;
        }

        boolean avaliable = checker.isOrangeOnline();

        if (avaliable) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }

    }

    /**
     * 是否开启语音助手
     */
    public boolean isAllowVoiceAssist(Context context) {
        return true;
    }

    /**
     * @return 点地图设置不允许访问时返回false
     */
    public boolean isSettingsAllowed() {
        return !MapSettingHelper.isSettingDisabled();
    }

    /**
     * 收到账户相关的消息
     */
    @Subscribe
    public void onAssistantAccountEvent(FlagHolder instance) {
        if (instance == null) {// 预防空
            return;
        }
        onAccountChanged();
    }

    @Nullable
    public Fragment getFragment() {
        if (fragmentRef != null) {
            return fragmentRef.get();
        }
        return null;
    }
}
