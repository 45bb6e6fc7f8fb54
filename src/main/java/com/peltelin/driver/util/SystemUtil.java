/*
 * Adds a permission check to the inherited service lookup.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * System service lookup and runtime permission checks.
 */
public class SystemUtil extends SystemServiceUtil {

    /**
     * Same as getSystemService, including null for a null context.
     */
    public static Object getSystemServiceCompat(Context context, String serviceName) {
        return getSystemService(context, serviceName);
    }

    /**
     * True when the app holds the given runtime permission.
     */
    public static boolean checkPermission(Context context, String permission) {
        // A null context answers false instead of throwing, so callers can't tell it apart from a
        // denied permission.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
