// Stand-in for the driving SDK's parameters: the signed-in driver, which comes from the sign-in service (the user info reads the business SDK's login).
package com.didi.nav.driving.sdk.params;

public class DrivingParams {
    private static final DrivingParams INSTANCE = new DrivingParams();
    private final User user = new User();
    private Object driverInfo;
    private Object driverTracker;
    private LocationInfo locationInfo;

    /** Where the driver is, as the host app tells the SDK: the city. */
    public static class LocationInfo {
        public String cityId;

        public String getCityId() {
            return cityId;
        }
    }
    private final UserInfo userInfo = new UserInfo();

    /** The signed-in user. */
    public static class User {
        private String userId = "";

        public String getUserId() {
            return userId;
        }
    }

    /** The signed-in driver's account, read from the business SDK's login and city on each call. */
    public static class UserInfo {
        public String getToken() {
            return com.didi.sdk.business.api.LoginManager.getInstance().getToken();
        }

        public String getPhone() {
            return com.didi.sdk.business.api.LoginManager.getInstance().getPhone();
        }

        public String getUserId() {
            return com.didi.sdk.business.api.LoginManager.getInstance().getUid();
        }

        public String getCityId() {
            return com.didi.sdk.business.api.ConfigCenter2.getInstance().getCityId();
        }
    }

    public static DrivingParams getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public String getDriverId() {
        return user.getUserId();
    }

    /** The driver's info (the driving SDK's driver info type). */
    @SuppressWarnings("unchecked")
    public <T> T getDriverInfo() {
        return (T) driverInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDriverTracker() {
        return (T) driverTracker;
    }
}
