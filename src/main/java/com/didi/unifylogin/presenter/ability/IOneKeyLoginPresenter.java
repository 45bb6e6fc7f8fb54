package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

/**
 * One-key login page presenter interface
 */
public interface IOneKeyLoginPresenter extends ILoginHomePresenter {

    /**
     * One-key login click
     */
    void onOneKeyLoginClick();

    /**
     * Third-party login icon click
     */
    void onThirdPartyLoginClick(AbsThirdPartyLoginBase item);
}
