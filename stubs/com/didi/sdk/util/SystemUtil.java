// Stand-in for the common SDK's system info: app version, device model, screen size and permission checks of this device; no IMEI is readable.
package com.didi.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

public final class SystemUtil {
    /** Version of this utility's interface, reported as the SDK version. */
    public static final String VERSION = "1.0.0";

    private static volatile Context appContext;

    private SystemUtil() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static PackageInfo info(Context context) {
        Context c = context != null ? context : appContext;
        if (c == null) {
            return null;
        }
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        return getVersionName(null);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = info(null);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersion() {
        return VERSION;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The install channel; none is recorded in this build. */
    public static String getChannelId() {
        return "";
    }

    /** Reading the IMEI needs a privileged permission this app does not hold. */
    public static String getIMEI() {
        return "";
    }

    public static String getIMEI(Context context) {
        return getIMEI();
    }

    public static int getScreenHeight() {
        Context c = appContext;
        return (c != null ? c.getResources() : Resources.getSystem()).getDisplayMetrics().heightPixels;
    }

    public static boolean checkPermission(Context context, String permission) {
        Context c = context != null ? context : appContext;
        return c != null && c.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
