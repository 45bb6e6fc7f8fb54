// Stand-in for the foundation SDK's screen scale: the display density of the device.
package com.didi.sdk.util;

import android.content.Context;

public class ScaleUtils {

    public static float getScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
