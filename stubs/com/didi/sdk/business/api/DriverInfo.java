// Stand-in for the business SDK's signed-in driver's info entry that the push module's supplier hands on; one instance.
package com.didi.sdk.business.api;

public class DriverInfo {
    private static final DriverInfo INSTANCE = new DriverInfo();

    public static DriverInfo getInstance() {
        return INSTANCE;
    }
}
