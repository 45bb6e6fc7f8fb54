/*
 * Adds one user-info submit action to the filler login base presenter.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

/**
 * Input user information presenter
 */
public interface IInputInfoPresenter extends ILoginBaseFillerPresenter {

    void submitUserInfo();
}
