// Stand-in for the sign-in SDK's dimension helper: dp to pixels by the screen's density.
package com.didi.unifylogin.utils;

import android.content.Context;

public class DimensionUtils {

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }
}
