/*
 * Answers whether an activity is gone or going, and names the active network's type; every method
 * is static and keeps no state.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Checks whether an activity can still be used, and names the current network.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Null, finishing or destroyed activities are invalid. */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * isActivityInvalid and isUnavailable give exactly the answer of isInvalid.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isUnavailable(Activity activity) {
        return isInvalid(activity);
    }

    /**
     * Checks only null and finishing, not destroyed, so it can return false where isInvalid
     * returns true.
     */
    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static final class NetworkInfo {
        private NetworkInfo() {
        }

        /** "WIFI", "MOBILE", … or "NONE" when offline. */
        @SuppressWarnings("deprecation")
        public static String getNetworkTypeName(Context context) {
            if (context == null) {
                return "NONE";
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service and no active network both read as offline; the platform class is
            // written in full because this nested class has the same simple name.
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
        }
    }
}
