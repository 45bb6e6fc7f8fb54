/*
 * The one lookup that the service helper subclasses inherit; it holds no state.
 */
package com.peltelin.driver.util;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Looks up Android system services by name ({@link Context#WINDOW_SERVICE}, "connectivity", ...).
 * The other service helpers of this package share this lookup.
 */
public class SystemServiceUtil {

    /**
     * Returns the system service of that name, or null when the context is null or the service is unknown.
     */
    @Nullable
    public static Object getSystemService(Context context, String serviceName) {
        // A null context returns null, so callers must null-check and cast the result, as
        // DeviceUtils does for PowerManager.
        if (context == null) {
            return null;
        }
        return context.getSystemService(serviceName);
    }
}
