// Stand-in for the business SDK's city config: no default city is configured here, so it answers 0 (no city).
package com.didi.sdk.business.api;

public class CityConfig {
    private static final CityConfig INSTANCE = new CityConfig();

    public static CityConfig getInstance() {
        return INSTANCE;
    }

    public int getDefaultCityId() {
        return 0;
    }
}
