// Stand-in for the driving SDK's parameters: the signed-in driver, which comes from the sign-in service (a plain stand-in here: no driver is signed in, so the ids are empty).
package com.didi.nav.driving.sdk.params;

public class DrivingParams {
    private static final DrivingParams INSTANCE = new DrivingParams();
    private final User user = new User();
    private Object driverInfo;
    private Object driverTracker;
    private Object locationInfo;
    private Object userInfo;

    /** The signed-in user. */
    public static class User {
        private String userId = "";

        public String getUserId() {
            return userId;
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

    @SuppressWarnings("unchecked")
    public <T> T getLocationInfo() {
        return (T) locationInfo;
    }

    @SuppressWarnings("unchecked")
    public <T> T getUserInfo() {
        return (T) userInfo;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDriverTracker() {
        return (T) driverTracker;
    }
}
