// Stand-in for the business SDK's driver info provider: business line, cooperation mode, phone and car type of the signed-in driver.
package com.didi.sdk.business.api;

public class DriverInfoProvider {
    private static final DriverInfoProvider INSTANCE = new DriverInfoProvider();

    public static DriverInfoProvider getInstance() {
        return INSTANCE;
    }

    public int getBusinessId() {
        return BusinessApi.getInstance().getBusinessId();
    }

    /** No cooperation mode is known without the driver profile service. */
    public int getCoopMode() {
        return 0;
    }

    public String getPhone() {
        return LoginManager.getInstance().getPhone();
    }

    /** No car type is known without the driver profile service. */
    public int getCarType() {
        return 0;
    }
}
