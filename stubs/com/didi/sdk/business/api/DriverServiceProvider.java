// Stand-in for the business SDK's driver profile: the signed-in driver's id and name.
package com.didi.sdk.business.api;

public class DriverServiceProvider {
    private static final DriverServiceProvider INSTANCE = new DriverServiceProvider();

    public static DriverServiceProvider getInstance() {
        return INSTANCE;
    }

    /** The driver's uid as a number; 0 when not signed in or not numeric. */
    public long getId() {
        try {
            return Long.parseLong(LoginManager.getInstance().getUid());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The name the driver is shown with: the signed-in phone number (no other name is known here). */
    public String getName() {
        return LoginManager.getInstance().getPhone();
    }
}
