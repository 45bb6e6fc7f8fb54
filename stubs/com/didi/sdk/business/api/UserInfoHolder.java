// Stand-in for the business SDK's user info holder: the signed-in user's ticket from LoginManager.
package com.didi.sdk.business.api;

public class UserInfoHolder {
    private static final UserInfoHolder INSTANCE = new UserInfoHolder();

    public static UserInfoHolder getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return LoginManager.getInstance().getToken();
    }
}
