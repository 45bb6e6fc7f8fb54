/*
 * Asks the platform PackageManager about the app's own package name, with no extra flags. The
 * result always has two elements, prefilled with "" so that a failed lookup still returns a usable
 * array. Only the not-found case is caught, so other exceptions reach the caller, such as the one
 * from a null context.
 */
package com.didi.dr.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the installed app's own package data.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** The app's version name and version code, in that order; "" for each when they can't be read. */
    public static String[] getVersionInfo(Context context) {
        String[] info = {"", ""};
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be null in the package data, so null is mapped to "".
            info[0] = pi.versionName == null ? "" : pi.versionName;
            // The integer code is written in decimal, so 120 becomes "120"; it has no null case.
            info[1] = String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: nothing to read
        }
        return info;
    }
}
