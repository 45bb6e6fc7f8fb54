// Stand-in for the business SDK's user info provider: the signed-in user's id and phone, backed by LoginManager.
package com.didi.sdk.business.api;

public class UserInfoProvider {
    private static final UserInfoProvider INSTANCE = new UserInfoProvider();

    public static UserInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getPhone() {
        return LoginManager.getInstance().getPhone();
    }

    public String getUserId() {
        return LoginManager.getInstance().getUid();
    }

    public String getUid() {
        return LoginManager.getInstance().getUid();
    }
}
