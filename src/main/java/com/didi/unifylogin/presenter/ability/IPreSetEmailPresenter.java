package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Set email preparation page presenter interface
 */
public interface IPreSetEmailPresenter extends ILoginBasePresenter {

    /**
     * Start setting email
     */
    void setEmail();

    /**
     * Handle skip click
     */
    void onSkipClick();
}
