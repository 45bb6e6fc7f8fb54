// Stand-in for the business SDK's device info: the Android id, locale and OS version of this device.
package com.didi.sdk.business.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public static DeviceInfo instance() {
        return INSTANCE;
    }

    public static String getDeviceIdFor(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getPackageName() {
        Context context = BusinessApi.application();
        return context == null ? "" : context.getPackageName();
    }

    public static String getOsVersionFor(Context context) {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceId() {
        return getDeviceIdFor(BusinessApi.application());
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    /** The IMEI needs a privileged permission that this app does not hold, so there is none. */
    public String getImei() {
        return null;
    }
}
