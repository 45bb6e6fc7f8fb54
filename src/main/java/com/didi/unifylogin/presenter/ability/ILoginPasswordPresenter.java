package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Input password page Presenter interface
 */
public interface ILoginPasswordPresenter extends ILoginBasePresenter {

    /**
     * Submit password
     */
    void submitPassword();

    /**
     * Handle forget password click
     */
    void onForgetPasswordClick();

    /**
     * Toggle password visibility
     */
    void togglePasswordVisibility();

    /**
     * Password content changed
     *
     * @param password current password
     */
    void onPasswordChanged(String password);
}
