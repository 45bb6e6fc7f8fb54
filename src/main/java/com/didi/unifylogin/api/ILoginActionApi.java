/*
 * Declares what a host app can start in the login module: the login page, SMS code entry,
 * password, email and phone changes, multi-factor checks, business authorization and account
 * cancellation, plus logging out. Most page methods take a listener for that page's outcome, so
 * the caller passes its callback together with the launch. The two methods that take a request
 * code are the deprecated launches based on activity results.
 */
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

public interface ILoginActionApi {

    /**
     * Deprecated together with startLoginForActivity; the outcome goes through the fragment's
     * activity-result callback under requestCode rather than through a listener.
     */
    @Deprecated
    void startLoginForFragment(@NonNull Fragment fragment, int requestCode);

    /**
     *  第三方登录补全资料模块
     */
    void startThirdPartySet(@NonNull Context context);


    /**
     * 弹出验证码输入界面
     * @param listener 短信验证码输入结果的回调
     */
    void startVerifyCode(@NonNull Context context,  String phone, Map<String, Object> extras, LoginListeners.VerifyCodeListener listener);

    /**
     *  拉起登录页面
     */
    void startOneLogin(@NonNull Context context);

    /**
     * 弹出修改邮箱界面
     */
    void startSetEmail(@NonNull Context context, LoginListeners.ModifyEmailListener listener);

    /**
     *  拉起登录页面
     *
     *  @param state: 当前登录流程哪一步
     */
    void startOneLoginWithState(@NonNull Context context, int state);

    /**
     *  设置密码界面
     */
    void startSetPassword(@NonNull Context context, LoginListeners.ModifyPasswordListener listener);

    /**
     * 多因子验证界面
     * @param context
     * @param scene 走的是什么多因子验证
     * @param listener
     */
    void startMultiFactorAuth(@NonNull Context context, int scene, String sessionId, LoginListeners.MultiFactorListener listener);

    /**
     *  业务方授权界面
     */
    void startBizLogin(Context context, int bizId);
    /**
     * 废弃
     * @param activity 用于启动的Activity实例
     */
    @Deprecated
    void startLoginForActivity(@NonNull Activity activity, int requestCode);

    /**
     *  退出登录
     */
    void logout(Context context);

    /**
     *  注销页面
     */
    void startCancelAcc(@NonNull Context context, LoginListeners.CancelAccFinishListener listener);
    /**
     *  拉起换绑手机号页面
     * @param context
     * @param listener
     */
    void startSetPhone(@NonNull Context context, LoginListeners.SetCellListener listener);

}
