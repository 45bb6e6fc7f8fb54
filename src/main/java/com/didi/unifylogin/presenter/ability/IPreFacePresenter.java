package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Face authentication preparation page presenter
 */
public interface IPreFacePresenter extends ILoginBasePresenter {

    /**
     * Start face authentication
     */
    void startFaceCheck();
}
