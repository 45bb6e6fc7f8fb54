// Stand-in for the business SDK's login service: login-state listeners are handed to the login manager.
package com.didi.sdk.business.api;

public class LoginServiceProvider {
    private static final LoginServiceProvider INSTANCE = new LoginServiceProvider();

    public static LoginServiceProvider getInstance() {
        return INSTANCE;
    }

    public void addLoginStateListener(LoginApi.LoginStateListener listener) {
        LoginManager.getInstance().addLoginStateListener(listener::onLoginStateChanged);
    }
}
