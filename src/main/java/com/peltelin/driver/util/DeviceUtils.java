/*
 * Two static helpers over the inherited lookup: a pass-through service getter, and a power-saver
 * check made against the application context.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.os.PowerManager;

import com.peltelin.driver.app.MineTorApplication;

/**
 * System services, and whether the device lets the app speak from the background.
 */
public class DeviceUtils extends SystemServiceUtil {

    /**
     * Same result as getSystemService, including null for a null context.
     */
    public static Object getService(Context context, String serviceName) {
        return getSystemService(context, serviceName);
    }

    /**
     * Background speech is held back while the battery saver restricts background work.
     */
    public static boolean isBackgroundTtsDisabled() {
        Context context = MineTorApplication.getInstance();
        PowerManager powerManager = (PowerManager) getSystemService(context, Context.POWER_SERVICE);
        // A missing power service counts as not restricted, so speech stays allowed.
        return powerManager != null && powerManager.isPowerSaveMode();
    }
}
