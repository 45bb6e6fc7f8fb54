// Stand-in for the map SDK base's display helper: dp to pixels with the context's density.
package com.didi.hawaii.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
