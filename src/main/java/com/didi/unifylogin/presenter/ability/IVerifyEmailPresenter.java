package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Verify email address presenter
 */
public interface IVerifyEmailPresenter extends ILoginBasePresenter {

    /**
     * Send verification email
     */
    void sendVerifyEmail();
}
