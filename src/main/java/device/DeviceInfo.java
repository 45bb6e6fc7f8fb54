/*
 * Extends the shared device facts with the device brand and the address of the security service.
 * That address comes from the app manifest's meta-data when present, else from a system property,
 * else from a built-in default.
 */
package device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The device facts of {@link app.deviceinfo.DeviceInfo}, plus the brand and the security
 * service's address.
 */
public class DeviceInfo extends app.deviceinfo.DeviceInfo {

    /** System property that points the security service at a server; default is this machine. */
    public static final String SECURITY_URL_PROPERTY = "security.url";

    public static String getBrandName() {
        return Build.BRAND;
    }

    public static String getDefaultSecurityUrl() {
        return System.getProperty(SECURITY_URL_PROPERTY, "http://127.0.0.1/");
    }

    /**
     * The manifest's meta-data "SECURITY_URL" when the app names one, else the default.
     */
    public static String getSecurityUrlFor(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both checks are needed: an app without any meta-data has a null bundle, and a bundle
            // without the key returns null from getString. Either case falls through to the
            // property-based default.
            if (info.metaData != null && info.metaData.getString("SECURITY_URL") != null) {
                return info.metaData.getString("SECURITY_URL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls back to the default below
        }
        return getDefaultSecurityUrl();
    }
}
