/*
 * Keeps one process-wide checker; register replaces it, and volatile makes the newest one visible
 * to every thread.
 */
package deviceinfo;

import app.deviceinfo.DeviceInfoChecker;

/**
 * Holds the checker that says which device-information items may be collected.
 */
public final class DeviceInfoRegistry {

    public static volatile DeviceInfoChecker checker;

    public static void register(DeviceInfoChecker deviceInfoChecker) {
        checker = deviceInfoChecker;
    }
}
