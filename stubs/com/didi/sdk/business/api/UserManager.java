// Stand-in for the business SDK's user manager: the signed-in user's id and login listeners, backed by LoginManager.
package com.didi.sdk.business.api;

public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return LoginManager.getInstance().getUid();
    }

    public String getId() {
        return LoginManager.getInstance().getUid();
    }

    public String getUid() {
        return LoginManager.getInstance().getUid();
    }

    public void addLoginListener(LoginApi.LoginListener listener) {
        LoginManager.getInstance().addLoginStateListener(listener::onLoginStateChanged);
    }
}
