// Stand-in for the business SDK's user info service: the signed-in driver's phone, backed by LoginManager.
package com.didi.sdk.business.api;

public class UserInfoService {
    private static final UserInfoService INSTANCE = new UserInfoService();

    public static UserInfoService getInstance() {
        return INSTANCE;
    }

    public String getPhone() {
        return LoginManager.getInstance().getPhone();
    }
}
