// Stand-in for the business SDK's account manager: the login token and login/session listeners, backed by LoginManager and SessionManager.
package com.didi.sdk.business.api;

public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

    public String getToken() {
        return LoginManager.getInstance().getToken();
    }

    public void addLoginStateListener(AccountListeners.LoginStateListener listener) {
        LoginManager.getInstance().addLoginStateListener(listener::onLoginStateChanged);
    }

    public void addSessionListener(AccountListeners.SessionListener listener) {
        SessionManager.getInstance().addSessionListener(listener);
    }
}
