package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Enter New Number page Presenter
 */
public interface IInputNewPhonePresenter extends ILoginBasePresenter {

    /**
     * Submit the new phone number entered on the page.
     */
    void submitNewPhone();
}
