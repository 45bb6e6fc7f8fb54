// Stand-in for the sign-in SDK's base of the presenters of its fill-in steps.
package com.didi.unifylogin.base.presenter;

public interface ILoginBaseFillerPresenter extends ILoginBasePresenter {
}
