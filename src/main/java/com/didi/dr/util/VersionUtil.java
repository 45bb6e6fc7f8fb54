/*
 * Delegates straight to PackageUtils.getVersionInfo, so each call returns a new two-element array
 * with "" wherever a value can't be read.
 */
package com.didi.dr.util;

import android.content.Context;

/**
 * The app's version, as request parameters send it.
 */
public final class VersionUtil {
    private VersionUtil() {
    }

    /** The version name and the version code, in that order. */
    public static String[] getVersionNames(Context context) {
        return PackageUtils.getVersionInfo(context);
    }
}
