package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

/**
 * Identity certification preparation page presenter interface
 */
public interface IPreCertificationPresenter extends ILoginBaseFillerPresenter {

    /**
     * Skip certification
     */
    void skipCertification();

    /**
     * Certification code input
     *
     * @param code certification code
     */
    void inputCertificationCode(String code);
}
