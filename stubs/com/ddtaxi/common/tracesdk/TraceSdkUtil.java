// Stand-in for the trace SDK's utilities: the source tag of this app (its package name).
package com.ddtaxi.common.tracesdk;

import android.content.Context;

public class TraceSdkUtil {
    public static String getSourceTag(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
