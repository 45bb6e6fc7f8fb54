/*
 * Reads the power service and treats a non-interactive device as screen-off.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Device state checks.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static final class ScreenState {
        private ScreenState() {
        }

        /** Whether the screen is off (the device is not interactive). */
        public static boolean isScreenOff(Context context) {
            // The context must not be null; a missing service reads as screen on.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm != null && !pm.isInteractive();
        }
    }
}
