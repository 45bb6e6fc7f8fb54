/*
 * Single-method contract that supplies the current driver's user id to navigation events.
 */
package driver.api;

/**
 * The driver whose id the navigation page's events carry (handed to the driving SDK's params).
 */
public interface DriverTracker {
    String getUserId();
}
