/*
 * Carries out the login actions by starting the matching activity of the login module. For pages
 * that report an outcome, it registers the caller's listener with ListenerManager. Launches from a
 * context that is not an Activity get FLAG_ACTIVITY_NEW_TASK, mostly through the shared startPage
 * helper. startBizLogin and startSetPhone first check the store's login state to choose a page,
 * and logout hands off to LoginOutManager.
 */
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.entrance.BizAuthorActivity;
import com.didi.unifylogin.entrance.CancelActivity;
import com.didi.unifylogin.entrance.MultiFactorAuthActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.entrance.SetEmailActivity;
import com.didi.unifylogin.entrance.SetPhoneActivity;
import com.didi.unifylogin.entrance.SetPwdActivity;
import com.didi.unifylogin.entrance.ThirdPartySetActivity;
import com.didi.unifylogin.entrance.VerifyCodeActivity;
import com.didi.unifylogin.externalfunction.LoginOutManager;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;

import java.util.Map;

import annotations.Registration;

@Registration(ILoginActionApi.class)
public class LoginActionApi implements ILoginActionApi {


    @Override
    public void startLoginForFragment(@NonNull Fragment fragment, int requestCode) {
        // Starting through the fragment, not its activity, routes the result to that fragment's
        // onActivityResult under requestCode.
        Intent intent = new Intent(fragment.getActivity(), OneLoginActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startThirdPartySet(@NonNull Context context) {
        startPage(context, ThirdPartySetActivity.class);
    }

    @Override
    public void startVerifyCode(@NonNull Context context, String cell,  Map<String, Object> extras, LoginListeners.VerifyCodeListener listener) {
        // The listener and id are stored before the launch, so they are already set when the new
        // page runs; the phone argument is what gets stored as the third-party id.
        ListenerManager.setVerifyCodeListener(listener);
        LoginThirdApi.setThirdPartyId(cell);
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        // Android rejects starting an activity from a non-Activity context, such as the
        // Application, unless FLAG_ACTIVITY_NEW_TASK is set; an Activity context keeps the page in
        // the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The caller's extras are handed to the tracking helper before launch, so they can travel
        // with the verification events.
        LoginOmegaUtil.addOmegaParams(extras);
        context.startActivity(intent);
    }

    @Override
    public void startOneLogin(@NonNull Context context) {
        startPage(context, OneLoginActivity.class);
    }



    @Override
    public void startSetEmail(@NonNull Context context, LoginListeners.ModifyEmailListener listener) {
        Intent intent = new Intent(context, SetEmailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The listener is registered after the launch call, the reverse of startVerifyCode;
        // startActivity returns before the new page is created, so registration still comes first.
        ListenerManager.setModifyEmailListener(listener);
    }


    @Override
    public void startOneLoginWithState(@NonNull Context context, int state) {
        Intent intent = new Intent(context, OneLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only this entry passes the flow step, under LoginState.LOGIN_PAGE_STATE; startOneLogin
        // sends no state extra.
        intent.putExtra(LoginState.LOGIN_PAGE_STATE, state);
        context.startActivity(intent);
    }

    @Override
    public void startSetPassword(@NonNull Context context, LoginListeners.ModifyPasswordListener listener) {
        startPage(context, SetPwdActivity.class);
        ListenerManager.setModifyPasswordListener(listener);
    }

    @Override
    public void startMultiFactorAuth(@NonNull Context context, int scene, String sessionId, LoginListeners.MultiFactorListener listener) {
        Intent intent = new Intent(context, MultiFactorAuthActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The keys mfa_scene and verify_session_id are literal strings, so the receiving page must
        // read them under exactly these names.
        intent.putExtra("mfa_scene", scene);
        intent.putExtra("verify_session_id", sessionId);
        context.startActivity(intent);
        ListenerManager.setMultiFactorListener(listener);
    }

    @Override
    public void startBizLogin(Context context, int bizId) {

        LoginLog.log("startBizLogin bizId:" + bizId);

        // The biz id is stored before any check, so it is kept even when no page opens. Trace:
        // logged out starts OneLoginActivity; logged in but not authorized for bizId starts
        // BizAuthorActivity; logged in and authorized starts nothing, and the call only logs and
        // stores the id.
        LoginStore.getInstance().setBizId(bizId);

        if (!OneLoginFacade.getStoreApi().isLogin()) {
            LoginLog.log("startBizLogin login activity");
            // 跳登录
            startPage(context, OneLoginActivity.class);
        } else if (!OneLoginFacade.getStoreApi().isBizAuthorized(bizId)) {
            // 跳业务授权页面
            LoginLog.log("startBizLogin BizAuthor activity");
            startPage(context, BizAuthorActivity.class);
        }
    }

    /**
     * 废弃
     *
     * @param activity
     */
    @Override
    public void startLoginForActivity(@NonNull Activity activity, int requestCode) {
        // Same result-based launch as startLoginForFragment, but the result goes to the activity's
        // own onActivityResult.
        Intent intent = new Intent(activity, OneLoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void logout(Context context) {
        // A new LoginOutManager is built on each call, so this class holds no logout state between
        // calls.
        new LoginOutManager().logout(context);
    }

    @Override
    public void startCancelAcc(@NonNull Context context, LoginListeners.CancelAccFinishListener listener) {
        // The page is launched before the listener is registered, the same order as
        // startSetPassword.
        startPage(context, CancelActivity.class);
        ListenerManager.setCancelAccFinishListener(listener);
    }

    /**
     * Shared launcher for pages that need no extras; it is final, so subclasses cannot drop the
     * new-task handling for non-Activity contexts.
     */
    public final void startPage(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void startSetPhone(@NonNull Context context, LoginListeners.SetCellListener listener) {

        // 若当前未登录，则跳一键登录
        if (!OneLoginFacade.getStoreApi().isLogin()) {
            // When logged out, the listener is never registered and only the one-login page opens;
            // this call does not open SetPhoneActivity afterwards.
            OneLoginFacade.getActionApi().startOneLogin(context);
            return;
        }

        startPage(context, SetPhoneActivity.class);
        ListenerManager.setCellListener(listener);
    }

}
