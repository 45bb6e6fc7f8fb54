// Stand-in for the sign-in SDK's base of its login-step presenters.
package com.didi.unifylogin.base.presenter;

public interface ILoginBasePresenter {
}
