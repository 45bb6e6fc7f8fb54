/*
 * Declares what a login host activity must offer. It covers back and control enabling, cancelling,
 * and reacting to login state transitions that carry a FragmentMessenger. It also covers switching
 * fragments by id and reporting its scene and keyboard visibility.
 */
package com.didi.unifylogin.base.view.ability;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

public interface ILoginBaseActivity extends ILoginBaseView {
    boolean isBackEnabled(); // 是否允许用户主动返回

    void setLoginEnabled(boolean enable); // 设置用户部分控件是否可点击

    void setBackVisible(boolean visible); // 设置返回按钮是否显示

    void onCancel(); // 执行用户登录取消步骤

    void onStateChanged(LoginState oldState, LoginState newState, FragmentMessenger messenger); //  登录业务步骤改变时触发该方法

    /**
     * Reports the current login state, the same type passed as oldState and newState to
     * onStateChanged.
     */
    LoginState getState();

    void showFragment(int fragmentId, FragmentMessenger messenger);// 切换Fragment

    LoginScene getLoginScene(); // 获取登录Scene场景

    boolean isKeyboardVisible();
}
