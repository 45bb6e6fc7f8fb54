// Stand-in for the foundation SDK's main-thread handler: runs a task on the main thread after a delay.
package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return HANDLER.postDelayed(runnable, delayMillis);
    }
}
