/*
 * Declares one check of whether a named device-info item is collected.
 */
package app.deviceinfo;

import com.didichuxing.security.safecollector.DeviceInfoNameEnum;

public interface DeviceInfoChecker {
    boolean isCollected(DeviceInfoNameEnum name);
}
