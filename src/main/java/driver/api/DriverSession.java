/*
 * Supplies a driver's identity strings, token, city id, and app and business type codes, plus
 * calls to start and stop tracking.
 */
package driver.api;

import annotations.Keep;

@Keep
public interface DriverSession {
    String getToken();

    String getUserId();

    String getDriverId();

    String getDriverName();

    String getDriverPhone();

    String getCityId();

    int getAppType();

    int getBizType();

    void startTracking();

    void stopTracking();
}
