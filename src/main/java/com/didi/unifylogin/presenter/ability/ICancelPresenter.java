/*
 * Declares two cancel actions for a login presenter: a plain one, and one that also exits.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Cancel operations presenter
 */
public interface ICancelPresenter extends ILoginBasePresenter {

    void cancel();

    void cancelAndExit();
}
