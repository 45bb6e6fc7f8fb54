/*
 * Tells from the screen's dpi whether the larger icons apply.
 */
package com.sdk.address.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

    /** True on screens denser than xhdpi, which get the 3x icons. */
    public static boolean isHighDensity(Context context) {
        // The comparison is strict, so a screen of exactly xhdpi (320 dpi) is not high density.
        return context.getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_XHIGH;
    }
}
