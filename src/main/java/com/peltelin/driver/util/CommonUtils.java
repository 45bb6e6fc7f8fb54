/*
 * Two unrelated static helpers with no shared state: decimal rounding through BigDecimal, and a
 * best-effort switch of the global time settings through the application's content resolver.
 */
package com.peltelin.driver.util;

import android.content.ContentResolver;
import android.provider.Settings;

import com.peltelin.driver.app.MineTorApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number rounding and the device's automatic time setting.
 */
public class CommonUtils {

    /**
     * Rounds half up to the given number of decimal places.
     */
    public static double roundDouble(double value, int places) {
        // NaN and infinity have no decimal form, and BigDecimal would throw on them, so they are
        // returned unchanged.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Going through the shortest decimal string avoids binary error: 2.675 rounds to 2.68
        // here, whereas new BigDecimal(2.675) is 2.67499... and would give 2.67; places -1 turns
        // 125.0 into 130.0.
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Turns on network-provided time and time zone; the system only lets privileged builds write
     * these settings, so otherwise they stay as the user set them.
     */
    public static void enableAutoTimeSettings() {
        ContentResolver resolver = MineTorApplication.getInstance().getContentResolver();
        try {
            // Each setting is written only when it is not already 1; a missing setting reads as 0
            // and so gets written.
            if (Settings.Global.getInt(resolver, Settings.Global.AUTO_TIME, 0) != 1) {
                Settings.Global.putInt(resolver, Settings.Global.AUTO_TIME, 1);
            }
            if (Settings.Global.getInt(resolver, Settings.Global.AUTO_TIME_ZONE, 0) != 1) {
                Settings.Global.putInt(resolver, Settings.Global.AUTO_TIME_ZONE, 1);
            }
        } catch (SecurityException e) {
            // WRITE_SECURE_SETTINGS is held by privileged builds only.
        }
    }
}
