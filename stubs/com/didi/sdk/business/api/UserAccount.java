// Stand-in for the business SDK's user account: the signed-in driver's phone and sign-in state, read from LoginManager, with its listeners.
package com.didi.sdk.business.api;

public class UserAccount {
    private static final UserAccount INSTANCE = new UserAccount();

    public static UserAccount getInstance() {
        return INSTANCE;
    }

    public String getPhone() {
        return LoginManager.getInstance().getPhone();
    }

    public boolean isLoggedIn() {
        return LoginManager.getInstance().isLoggedIn();
    }

    public void registerLoginStateListener(LoginCallbacks.LoginStateListener listener) {
        LoginManager.getInstance().addLoginStateListener(listener::onLoginStateChanged);
    }

    /** Told on each change to signed in. */
    public void registerLoginSuccessListener(LoginCallbacks.LoginSuccessListener listener) {
        LoginManager.getInstance().addLoginStateListener(isLogin -> {
            if (isLogin) {
                listener.onLoginSuccess();
            }
        });
    }
}
