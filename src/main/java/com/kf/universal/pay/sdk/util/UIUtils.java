/*
 * Static helpers that read the context's display metrics; both need a non-null context.
 */
package com.kf.universal.pay.sdk.util;

import android.content.Context;

/**
 * Screen sizes in pixels for the pay views.
 */
public final class UIUtils {

    private UIUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Rounded to the nearest pixel. */
    public static int dip2pxInt(Context context, float dip) {
        // Multiplies by density and rounds: 10 dip at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
