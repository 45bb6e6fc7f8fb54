// Stand-in for the trip-safety tracking SDK's tracker contract: the app key and secret and the driver that the host hands in.
package com.didichuxing.tracklib;

public interface ITrackerContext {

    String getAppKey();

    String getAppSecret();

    /** The driver's fields; a host that gives none leaves them unset. */
    default String getToken() {
        return null;
    }

    default String getDriverId() {
        return null;
    }

    default int getBizType() {
        return -1;
    }

    default int getDataSourceType() {
        return 0;
    }

    default Country getCountry() {
        return null;
    }

    default GPSCoordinate getGPSCoordinate() {
        return null;
    }

    default AppSource getAppSource() {
        return null;
    }
}
