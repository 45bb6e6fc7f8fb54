// Stand-in for the base SDK's density helper: dp to pixels by the screen's density.
package com.didi.sdk.util;

import android.content.Context;

public class DensityUtil {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
