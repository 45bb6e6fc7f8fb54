/*
 * Reads device and app facts from the system on every call, without caching. Package data comes
 * through PackageManager, hardware and OS from Build, the Android id from secure settings, and
 * foreground state from the process's memory state. context() resolves to what initContext stored,
 * else the application, and the many wrappers differ only in name. A missing context or missing
 * package data gives "" or 0 instead of an exception.
 */
package app.deviceinfo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.peltelin.driver.app.MineTorApplication;

import java.util.TimeZone;

/**
 * Device and app facts read from the system. The "For" variants read through the given context;
 * the others use the context given to {@link #initContext}, or the application.
 */
public class DeviceInfo {

    public static volatile Context appContext;

    public static void initContext(Context context) {
        if (context != null) {
            // The application context is preferred, so a stored activity context cannot outlive
            // its screen; the given context is used only when it has none.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context context() {
        Context context = appContext;
        // Falls back to the application when initContext was never called or was given null.
        return context != null ? context : MineTorApplication.getInstance();
    }

    /** The app's package name. */
    public static String getAppNameFor(Context context) {
        // A null context gives "". getAppName, getPackageName and getPackageNameFor all end up
        // here.
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppName() {
        return getAppNameFor(context());
    }

    public static String getPackageNameFor(Context context) {
        return getAppNameFor(context);
    }

    public static String getPackageName() {
        return getAppNameFor(context());
    }

    /** The app's version name, "" when unknown. */
    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // Blank when the package lookup fails or the manifest sets no version name.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion() {
        return getAppVersion(context());
    }

    public static String getAppVersionFor(Context context) {
        return getAppVersion(context);
    }

    public static String getAppVersionNow() {
        return getAppVersion(context());
    }

    public static String getVersionName(Context context) {
        return getAppVersion(context);
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        PackageInfo info = packageInfo(context());
        // Reads the deprecated int versionCode; 0 when the package data cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    /** The release channel written in the manifest's meta-data "CHANNEL", "" without one. */
    public static String getChannelFor(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.get returns the raw typed value, so a numeric channel such as 1001 is read as
            // a number and comes back as "1001".
            Object channel = metaData == null ? null : metaData.get("CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The OS release, e.g. "14". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersionFor(Context context) {
        return getOsVersion();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBrandFor(Context context) {
        return getBrand();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getModelFor(Context context) {
        return getModel();
    }

    public static String getPhoneModelFor(Context context) {
        return getModel();
    }

    /** Maker and model, e.g. "Google Pixel 7". */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static int getCpuCoreCount(Context context) {
        // Counts processors currently available to the runtime; this number can change while the
        // app runs.
        return Runtime.getRuntime().availableProcessors();
    }

    /** The settings' Android id, "" without a context. */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdFor(Context context) {
        if (context == null) {
            return "";
        }
        // A null from settings is turned into "", so callers never see null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The per-app heap limit in megabytes. */
    public static int getMemoryClassValue() {
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass gives megabytes, e.g. 256; 0 when the service is unavailable.
        return manager == null ? 0 : manager.getMemoryClass();
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static boolean isDebugFor(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the installed app's flags; a null context counts as not
        // debuggable.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** True while none of the app's screens is visible. */
    public static boolean isBackgroundNow() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills in this process's importance. Anything ranked less important than
        // IMPORTANCE_VISIBLE, such as a service or cached process, counts as background, so a
        // visible but unfocused screen still counts as foreground.
        ActivityManager.getMyMemoryState(info);
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    public static boolean isBackgroundState() {
        return isBackgroundNow();
    }

    /**
     * Shared by the version getters; flags 0 asks only for the basic package data.
     */
    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
