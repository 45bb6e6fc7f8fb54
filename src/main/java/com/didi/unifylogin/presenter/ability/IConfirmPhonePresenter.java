package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Confirm phone presenter
 */
public interface IConfirmPhonePresenter extends ILoginBasePresenter {

    /** Confirm phone */
    void confirmPhone();
}
