package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

import java.util.List;

/**
 * Login home page presenter interface
 */
public interface ILoginHomePresenter extends ILoginBasePresenter {

    /**
     * Handle other login options click
     */
    void onOtherLoginClick();

    /**
     * Refresh third-party login list
     */
    void refreshThirdPartyLogins();

    /**
     * Get third-party login list
     */
    List<AbsThirdPartyLoginBase> getThirdPartyLogins();
}
