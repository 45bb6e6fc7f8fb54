/*
 * Deprecated contract that reports availability, online state and a status text.
 */
package driver.api;

import annotations.Keep;

@Deprecated
@Keep
public interface DriverStatus {

    boolean isAvailable();

    String getStatusText();

    boolean isOnline();
}
