/*
 * Static pass-throughs that return the app name, version and channel for a context from
 * DeviceInfo, with no logic of their own.
 */
package app.nav.common;

import android.content.Context;
import app.deviceinfo.DeviceInfo;

public class AppInfoHelper {

    public static String getAppName(Context context) {
        return DeviceInfo.getAppNameFor(context);
    }

    public static String getAppVersion(Context context) {
        return DeviceInfo.getAppVersion(context);
    }

    public static String getChannel(Context context) {
        return DeviceInfo.getChannelFor(context);
    }
}
