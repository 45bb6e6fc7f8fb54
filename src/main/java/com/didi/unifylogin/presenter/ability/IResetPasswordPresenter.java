package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Reset password page Presenter interface
 */
public interface IResetPasswordPresenter extends ILoginBasePresenter {

    /**
     * Reset password
     */
    void resetPassword();
}
