/*
 * Static identity helpers layered on the inherited service lookup. Each returns text and absorbs a
 * missing context or package name instead of throwing; getSerialNumber needs no context at all.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Device identity: Android id, serial, and the device part of the user agent.
 */
public class DeviceUtil extends DeviceInfoUtil {

    /**
     * The settings' Android id, or "" without a context.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The secure setting can be absent, so null is turned into "" and callers never receive
        // null.
        return id == null ? "" : id;
    }

    /**
     * The build serial as the OS reports it without the phone-state permission.
     */
    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * User agent suffix after the app prefix: "/versionName (model; Android release)".
     */
    public static String getDeviceSuffix(Context context) {
        String versionName = "";
        if (context != null) {
            try {
                // Flag 0 asks for no extra package data; only versionName is read, and a null name
                // leaves "".
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (info.versionName != null) {
                    versionName = info.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "";
            }
        }
        // Without a context or a version name the result starts "/ (", e.g. "/ (model; Android
        // 12)"; with version 3.1 it reads "/3.1 (model; Android 12)".
        return "/" + versionName + " (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";
    }
}
