// Stand-in for the business SDK's user info: the signed-in user from LoginManager and the city from the config center.
package com.didi.sdk.business.api;

public class UserInfo {
    private static final UserInfo INSTANCE = new UserInfo();

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return LoginManager.getInstance().getUid();
    }

    public String getUserId() {
        return LoginManager.getInstance().getUid();
    }

    public String getId() {
        return LoginManager.getInstance().getUid();
    }

    public String getDriverId() {
        return LoginManager.getInstance().getUid();
    }

    public String getPhone() {
        return LoginManager.getInstance().getPhone();
    }

    public String getToken() {
        return LoginManager.getInstance().getToken();
    }

    public String getTicket() {
        return LoginManager.getInstance().getTicket();
    }

    /** The current city id, or 0 when no city is known. */
    public int getCityId() {
        String city = ConfigCenter2.getInstance().getCityId();
        try {
            return city == null || city.isEmpty() ? 0 : Integer.parseInt(city);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void addLoginStateListener(LoginManager.LoginStateListener listener) {
        LoginManager.getInstance().addLoginStateListener(listener);
    }
}
