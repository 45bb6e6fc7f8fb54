// Stand-in for the trace SDK's logger: keeps the tag its lines go out under and writes them to logcat.
package com.ddtaxi.common.tracesdk;

import android.content.Context;
import android.util.Log;

public class TraceLogger {
    private static volatile String tag = "TraceSDK";

    public static void setTag(Context context, String newTag) {
        if (newTag != null && !newTag.isEmpty()) {
            tag = newTag;
        }
    }

    public static String getTag() {
        return tag;
    }

    public static void log(String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
