// Stand-in for the business SDK's location provider entry that the push module's supplier hands on; one instance.
package com.didi.sdk.business.api;

public class LocationProvider {
    private static final LocationProvider INSTANCE = new LocationProvider();

    public static LocationProvider getInstance() {
        return INSTANCE;
    }
}
