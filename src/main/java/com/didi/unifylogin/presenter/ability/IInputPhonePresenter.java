package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

import java.util.List;

/**
 * Input phone number page Presenter interface
 */
public interface IInputPhonePresenter extends ILoginBasePresenter {

    /**
     * Check phone number validity
     */
    void checkPhone();

    /**
     * Select country
     */
    void selectCountry(int nationCode);

    /**
     * Handle third-party Login Click
     */
    void onThirdPartyLoginClick(AbsThirdPartyLoginBase item);

    /**
     * Refresh third-party login list
     */
    void refreshThirdPartyLogins();

    /**
     * Get third-party login list
     */
    List<AbsThirdPartyLoginBase> getThirdPartyLogins();
}
