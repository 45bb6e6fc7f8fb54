/*
 * Launch activity that picks where the app goes from the stored privacy-consent state: the consent
 * dialog, a rejection prompt, the post-rejection page, or the business layer's normal launch.
 * onCreate finishes at once on a duplicate launcher start. Otherwise it initializes the privacy
 * manager and schedules routing through a background task that posts back to the main thread. The
 * dialog's buttons save the user's choice. Declining opens the rejected-home page. Accepting
 * restarts the launcher entry after 500 ms and kills the current process. The dialog field is
 * shared by showPrivacyDialog, the button callbacks (through getDialog) and onDestroy.
 */
package com.peltelin.driver.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.api.BusinessInfo;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.didi.sdk.tools.utils.DetectCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting;
import com.peltelin.driver.R;
import com.peltelin.driver.app.MineTorApplication;
import com.peltelin.driver.other.privacy.PrivacyPermisSpUtil;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.peltelin.driver.other.privacy.PrivacyWebActivity;
import com.peltelin.driver.ui.PrivacyDialog;
import com.peltelin.driver.ui.PrivacyLinkListener;
import com.peltelin.driver.ui.PrivacyProtocolRejectedHomeActivity;
import com.peltelin.driver.util.EventTracker;
import com.peltelin.driver.util.SystemInfoHelper;

import app.config8.AppConfig;

/**
 * 应用入口Activity
 * 功能：根据隐私协议状态决定显示隐私弹窗、拒绝后的页面或进入主应用
 */
public class LauncherActivity extends FragmentActivity {

    public static final String TAG = "LauncherActivity";
    public static final int POST_DELAY_MS = 500;

    /**
     * Set only by showPrivacyDialog and cleared in onDestroy, so it is null whenever the dialog
     * was never shown.
     */
    public PrivacyDialog dialog;
    /**
     * Bound to the main looper so the delayed restart in onConfirm runs on the UI thread;
     * onDestroy removes every pending callback, so destroying the activity within those 500 ms
     * cancels the restart.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 启动LauncherActivity
     *
     * @param context 上下文
     * @param waitingTargetIntent 目标Intent
     * @return 是否成功启动
     */
    public static boolean actionStart(Context context, Intent waitingTargetIntent) {
        // A null waitingTargetIntent falls back to the business layer's launch intent; either way
        // the intent is turned into an explicit MAIN/LAUNCHER intent for this class, keeping its
        // extras, and the method always returns true.
        PrivacyProtocolManager.instance.logInfo("LauncherActivity actionStart");
        Intent intent = waitingTargetIntent;
        if (intent == null) {
            intent = BusinessApi.getInstance().getLaunchIntent(context);
        }
        intent.setPackage(context.getPackageName());
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, LauncherActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair wipes the existing task so
        // this activity becomes its root, and isLauncherIntent then returns false instead of
        // finishing it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Duplicate check, fullscreen flag, manager init and then deferred routing, in that order;
     * routing runs after a hop through a background thread, so the dialog is shown only once this
     * method has returned.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检查是否为重复启动
        if (isLauncherIntent()) {
            // For example, a launcher tap that lands in a task which already has other activities
            // on top: finishing here returns the user to that task instead of routing a second
            // time.
            finish();
            return;
        }

        // 设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 初始化隐私协议管理器
        PrivacyProtocolManager.instance.init();

        // 调度路由决策
        Schedulers.runInBackground(this::scheduleRouting);
    }

    /**
     * Back is swallowed so the user cannot leave the consent dialog or the launcher without
     * choosing.
     */
    @Override
    public void onBackPressed() {
        // 阻止返回键
    }

    @Override
    public void onDestroy() {
        // 清理资源
        handler.removeCallbacksAndMessages(null);
        // Dismissing a still-showing dialog before the window goes away avoids leaking it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    // ==================== 核心路由加决策 ====================

    /**
     * 隐私协议接受
     */
    public void acceptPrivacy() {
        // Only persists the flag; the process restart that follows a confirm is done by the dialog
        // callback.
        PrivacyPermisSpUtil.getInstance().setPrivacySigned(true);
    }

    /**
     * 隐私协议拒绝
     */
    public void declinePrivacy() {
        // Called from the cancel button before tracking; finish() does not run onDestroy
        // synchronously, so the dialog field is still set when the callback dismisses it
        // afterwards.
        PrivacyPermisSpUtil.getInstance().setPrivacySigned(false);
        PrivacyProtocolRejectedHomeActivity.start(this);
        finish();
    }

    /**
     * Handles routing state 3: opens the same rejected-home page as declinePrivacy but leaves the
     * stored signed flag unchanged.
     */
    public final void openSetupPage() {
        PrivacyProtocolManager.instance.logInfo(
            "LauncherActivity onCreate() -> targetPage: LAUNCHER_SETUP_PAGE_BROWSE");
        PrivacyProtocolRejectedHomeActivity.start(this);
        finish();
    }

    /**
     * 显示隐私协议拒绝弹窗
     */
    public final void showPrivacyRejected() {
        // Handles routing state 2: the manager shows its own reject dialog, and this activity is
        // not finished.
        PrivacyProtocolManager.instance.showRejectDialog(this);
    }

    /**
     * 启动主应用
     */
    public final void startMainApp() {
        // 1. 应用初始化
        MineTorApplication.getInstance().onCreate();

        // 2. 延迟3秒执行
        Schedulers.runDelayed(EventTracker::trackLaunchSwitch, 3000L);

        // 3. 交由业务层处理启动Intent
        BusinessApi.getInstance().handleLaunch(this, getIntent());

        // 4. 关闭当前Activity
        finish();
    }

    /**
     * 显示隐私协议弹窗
     */
    public final void showPrivacyDialog() {
        // 显示隐私弹窗
        dialog = new PrivacyDialog(this);

        // 设置链接点击监听器
        dialog.setLinkListener(new PrivacyLinkListener() {
            @Override
            public void onUserAgreementClick() {
                // ✅ 用户协议 Web 页面配置
                String webTitle;
                String webUrl;
                // Region checks run in a fixed order, HXZ first, then DLL, then the default; DLL
                // and the default share the configured URL and differ only in title.
                if (BusinessInfo.getInstance().isHxzRegion()) {
                    webTitle = getString(R.string.hxz_main_driver_privacy_agree_title);
                    // The HXZ URL comes from a format resource filled with the literal
                    // "appversion" and the current version name.
                    webUrl = getResources().getString(
                        R.string.kf_privacy_protocols_link,
                        "appversion",
                        BusinessInfo.getInstance().getVersionName()
                    );
                } else if (BusinessInfo.getInstance().isDllRegion()) {
                    webTitle = getString(R.string.dll_main_driver_privacy_agree_title);
                    webUrl = AppConfig.getDriverPrivacyWebUrl();
                } else {
                    webTitle = getString(R.string.hh_main_driver_privacy_agree_link_title);
                    webUrl = AppConfig.getDriverPrivacyWebUrl();
                }

                // 上报用户协议点击埋点
                EventTracker.trackHomePrivacyPopupLinkClick(
                    getString(R.string.hh_main_driver_privacy_agree_title,
                        BusinessInfo.getInstance().getAppName()),
                    webTitle
                );

                // 打开隐私页面 Web 页面
                PrivacyWebActivity.start(LauncherActivity.this, webTitle, webUrl);
            }

            // Outside the HXZ region this link click does nothing: no page opens and no event is
            // tracked.
            @Override
            public void onPrivacyLinkClick() {
                // ✅ 隐私政策 Web 页面配置（仅HXZ区域）
                if (BusinessInfo.getInstance().isHxzRegion()) {
                    String webTitle = getString(R.string.kf_privacy_protocols_link);
                    String webUrl = getResources().getString(R.string.kf_privacy_protocols_personal_info_rule_link);

                    // 上报隐私政策链接点击埋点
                    EventTracker.trackHomePrivacyPopupLinkClick(
                        getString(R.string.hh_main_driver_privacy_agree_title,
                            BusinessInfo.getInstance().getAppName()),
                        getString(R.string.hh_main_driver_privacy_link)
                    );

                    // 打开隐私政策页面
                    PrivacyWebActivity.start(LauncherActivity.this, webTitle, webUrl);
                }
            }
        });

        // 设置按钮监听器
        dialog.setDialogListener(new KfDialog.ButtonListener() {
            @Override
            public void cancel() {
                // 拒绝隐私协议
                if (DetectCallback.isFastClick()) {
                    // The fast-click guard drops rapid repeat taps, so the choice is not recorded,
                    // saved or tracked twice.
                    return;
                }

                // 🔑 记录用户拒绝的选择
                PrivacyProtocolManager.instance.recordChoice(3);

                // 🔑 清除隐私授权状态并进入拒绝后的页面
                declinePrivacy();

                // 上报埋点
                EventTracker.trackHomePrivacyPopupButtonClick(
                    getResources().getString(R.string.hh_main_driver_privacy_agree_title,
                        BusinessInfo.getInstance().getAppName()),
                    getString(R.string.hh_main_privacy_disagree)
                );
                // The dialog is read back through getDialog because the field still holds it, even
                // after declinePrivacy has called finish().
                getDialog(LauncherActivity.this).dismiss();
            }

            @Override
            public void onConfirm() {
                // 同意隐私协议
                if (DetectCallback.isFastClick()) {
                    // Same guard as cancel; confirm records choice 2 where cancel records 3.
                    return;
                }

                // 🔑 记录用户同意的选择
               PrivacyProtocolManager.instance.recordChoice(2);

                // 📍 保存隐私授权
                acceptPrivacy();

                // 上报埋点
                EventTracker.trackHomePrivacyPopupButtonClick(
                    getResources().getString(R.string.hh_main_driver_privacy_agree_title,
                        BusinessInfo.getInstance().getAppName()),
                    getString(R.string.hh_main_privacy_agree)
                );
                // After dismissing, a 500 ms delay precedes the restart, and the handler's pending
                // post is dropped if onDestroy runs first.
                getDialog(LauncherActivity.this).dismiss();
                // 延迟后重新启动并结束当前进程
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Starts the package's launcher entry, then finishes and ends this
                        // process, so the next start runs routing again in a fresh process against
                        // the newly saved flag.
                        SystemInfoHelper.startLauncherInPackage(LauncherActivity.this);
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }, 500L);
            }
        });

        // 设置隐私弹窗模型
        PrivacyDialog.Model model = new PrivacyDialog.Model();
        // The content differs by region: HXZ content is parsed as HTML, while DLL and the default
        // fill plain format strings with the app name and AppConfig.getAppName2().
        if (BusinessInfo.getInstance().isHxzRegion()) {
            // 配置HXZ区域的隐私弹窗内容
            model.title = getResources().getString(R.string.hxz_main_driver_privacy_agree_title);
            model.content = Html.fromHtml(getResources().getString(R.string.hxz_main_driver_privacy_content));
            model.linkText = getString(R.string.hxz_main_driver_privacy_link);
        } else if (BusinessInfo.getInstance().isDllRegion()) {
            // 配置DLL区域的隐私弹窗内容
            model.title = getResources().getString(R.string.dll_main_driver_privacy_agree_title);
            model.content = getResources().
                    getString(
                            R.string.dll_main_driver_privacy_content,
                            BusinessInfo.getInstance().getAppName(), AppConfig.getAppName2());
            model.linkText  = getString(R.string.dll_main_driver_privacy_link);
        } else {
            // 默认区域配置
            // 配置隐私弹窗标题
            model.title = getResources().getString(
                R.string.hh_main_driver_privacy_agree_title,
                BusinessInfo.getInstance().getAppName()
            );
            model.content = getResources().getString(
                    R.string.hh_main_driver_privacy_content,
                    BusinessInfo.getInstance().getAppName(),
                    AppConfig.getAppName2());
            // 链接文本
            model.linkText = getString(R.string.hh_main_driver_privacy_link);
        }

        // The model is applied before show() so the dialog opens with the region's title, content
        // and link text.
        dialog.setModel(model);
        dialog.show();

        // 标记用户状态为未确定并上报弹窗曝光
        Omega.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateUndetermined);
        // The exposure event is sent only after the dialog is shown, right after the user state is
        // set to undetermined.
        EventTracker.trackHomePrivacyPopupSwitch(
            getResources().getString(R.string.hh_main_driver_privacy_agree_title,
                BusinessInfo.getInstance().getAppName())
        );
    }

    // ==================== 工具方法 ====================

    /**
     * 检查是否是重复启动
     */
    public final boolean isLauncherIntent() {
        // The task root is never treated as a duplicate, whatever its action or categories.
        if (isTaskRoot()) {
            return false;
        }

        Intent intent = getIntent();
        // Both a LAUNCHER category and a MAIN action are required; a non-root start that lacks
        // either one still goes on to routing.
        return intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction());
    }

    /**
     * 调度路由决策
     */
    public final void scheduleRouting() {
        // Called from the background task and posts routing back to the main thread, because
        // routing creates and shows UI.
        Schedulers.runOnMainThread(this::routeByPrivacyState);
    }

    /**
     * 根据隐私状态路由（核心方法）
     *
     * 状态流转：
     * 1 -> 显示隐私弹窗
     * 2 -> 交由隐私协议管理器显示拒绝提示
     * 3 -> 打开拒绝后的浏览页面
     * 4 -> 启动主应用
     */
    public final void routeByPrivacyState() {
        // A state outside 1–4 matches no case, so nothing is shown and the fullscreen activity
        // stays open with Back ignored.
        int privacyState = PrivacyProtocolManager.instance.getPrivacyState();
        switch (privacyState) {
            case 1:
                // 显示隐私弹窗
                showPrivacyDialog();
                break;
            case 2:
                // 显示拒绝提示
                showPrivacyRejected();
                break;
            case 3:
                // 打开拒绝后的浏览页面
                openSetupPage();
                break;
            // State 4 runs the application's onCreate, schedules a launch-tracking event 3000 ms
            // later, hands this activity's intent to the business layer's handleLaunch and
            // finishes.
            case 4:
                // 正常启动主应用
                startMainApp();
                break;
        }
    }

    // ==================== Getter方法 ====================

    public static PrivacyDialog getDialog(LauncherActivity activity) {
        // Returns the field as is: null if the dialog was never shown or onDestroy has already
        // cleared it.
        return activity.dialog;
    }
}
