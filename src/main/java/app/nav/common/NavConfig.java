/*
 * Returns DeviceInfo's current app version string and version code; neither method reads the
 * Context it is given.
 */
package app.nav.common;

import android.content.Context;

import app.deviceinfo.DeviceInfo;

public class NavConfig {
    public static String getConfigString(final Context context) {
        return DeviceInfo.getAppVersionNow();
    }

    public static int getConfigInt(final Context context) {
        return DeviceInfo.getAppVersionCode();
    }
}
