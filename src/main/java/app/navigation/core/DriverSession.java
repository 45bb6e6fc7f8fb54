/*
 * Supplies the current driver's id, token and city id as strings.
 */
package app.navigation.core;

public interface DriverSession {
    String getDriverId();
    String getToken();
    String getCityId();
}
