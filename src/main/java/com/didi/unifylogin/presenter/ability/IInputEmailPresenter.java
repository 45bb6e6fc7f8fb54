/*
 * Adds one email submission action to the shared login base presenter contract.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Input email address presenter
 */
public interface IInputEmailPresenter extends ILoginBasePresenter {

    void submitEmail();
}
