package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Identity certification presenter
 */
public interface ICertificationPresenter extends ILoginBasePresenter {

    /** Start identity certification */
    void startCertification();
}
