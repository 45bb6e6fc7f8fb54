/*
 * Reads the current display width in pixels from the context's resources, fresh on each call.
 */
package com.sdk.address.util;

import android.content.Context;

/** Screen measures of the POI lists. */
public final class PoiUtil {
    private PoiUtil() {
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
