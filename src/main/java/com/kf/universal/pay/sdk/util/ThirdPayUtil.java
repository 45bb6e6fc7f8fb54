/*
 * One static check that decides whether a package is installed by asking the package manager for
 * it.
 */
package com.kf.universal.pay.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks for the apps of the third-party pay channels.
 */
public final class ThirdPayUtil {

    private ThirdPayUtil() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or null name returns false instead of throwing.
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
