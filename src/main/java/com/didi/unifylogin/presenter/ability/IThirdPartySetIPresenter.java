package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Third-party account binding and unbinding page presenter interface
 */
public interface IThirdPartySetIPresenter extends ILoginBasePresenter {

    /**
     * Handle third-party account bind event
     *
     * @param item third-party account to be bound
     */
    void bindThirdPartyAccount(AbsThirdPartyLoginBase item);

    /**
     * Handle third-party account unbind event
     *
     * @param item third-party account to be unbound
     */
    void unbindThirdPartyAccount(AbsThirdPartyLoginBase item);

    /**
     * Skip third-party account binding
     */
    void skipBinding();
}
