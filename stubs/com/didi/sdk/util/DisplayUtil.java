// Stand-in for the common SDK's display utility: dp/px conversion with the device's display density.
package com.didi.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * getDensity(context);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * getDensity(context));
    }
}
