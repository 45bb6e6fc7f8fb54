/*
 * Contract for one page of the login flow: building its view, setting its title, buttons, tips,
 * errors, progress and background, and exposing its login state, host activity and messenger.
 * Input handling (submit, validation, clearing, reset) sits beside helpers that show messages,
 * tips, errors and dialogs, while liveness comes from ILoginBaseView.
 */
package com.didi.unifylogin.base.view.ability;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;

public interface ILoginBaseFragment extends ILoginBaseView {

    /**
     * Builds the page view from the given inflater into the container.
     */
    View createView(LayoutInflater inflater, ViewGroup container);

    void setTitle(CharSequence text);

    void setTitleRes(int res);

    void setBackClickListener(View.OnClickListener listener);

    void setViewEnabled(View view, boolean enable);

    // 设置用户交互输入部分是否可用,例如输入框等
    void setLoginEnabled(boolean enable);

    // 设置整个页面是否可返回
    void setBackVisible(boolean visible);

    // 设置 "下一步" 按钮显示文案的资源 id
    void setButtonText(int res);

    // 设置 "下一步" 按钮显示文案
    void setSubmitText(CharSequence text);

    // 设置页面加载进度条是否可见
    void setProgressVisible(boolean visible);

    // 获取当前页面登录状态
    LoginState getLoginState();

    AbsLoginBaseActivity getHostActivity();

    /**
     * Returns the page's messenger, the same type the host activity receives in onStateChanged and
     * showFragment.
     */
    FragmentMessenger getMessenger();

    // 设置当前页面 "下一步" 按钮显示监听器
    void setNextClickListener(View.OnClickListener listener);

    /**
     * Takes an int visibility value rather than a boolean, unlike the other visibility setters
     * here.
     */
    void setNavigationVisible(int visibility);

    // 设置当前页面 "下一步" 按钮是否可见
    void setRightButtonVisible(boolean visible);

    // 设置当前页面 "下一步" 按钮文案
    void setRightText(CharSequence text);

    // 设置当前页面 "下一步" 按钮显示资源, 适用非文本按钮
    void setRightButtonRes(int res);

    // 设置当前页面错误展示文案
    void setErrorText(String text);

    // 设置当前页面输入区域提示信息
    void setTip(CharSequence tip);

    void setStep(int step);

    void setCountryCode(String code);

    void setPhoneNumber(String phone);

    void setSubtitle(String subtitle);

    // 设置页面主动触发 "下一步" 事件
    void submit();

    // 校验输入是否有效
    boolean isInputValid();

    // 触发页面 Back 操作
    void goBack();

    // 重置业务逻辑
    void resetState();

    /**
     * Kept separate from isBackEnabled, so a page can report on the login flow and on going back
     * independently.
     */
    boolean isLoginFlowEnabled();

    boolean isBackEnabled();

    boolean hasInput();

    boolean isActive();

    void clearInput();

    FragmentBgStyle getBackgroundStyle();

    void setBackgroundColor(int color);

    void showMessage(String message);

    void showTip(String message);

    void showError(String message);

    /**
     * Two-button dialog: each button text is paired with its own click listener, negative with
     * negativeClick and positive with positiveClick.
     */
    void showDialog(String title, String message, String negative, String positive, View.OnClickListener negativeClick, View.OnClickListener positiveClick);

    /**
     * Single-button counterpart of showDialog, with one confirm text and its listener.
     */
    void showConfirmDialog(String title, String message, String confirm, View.OnClickListener confirmClick);

}
