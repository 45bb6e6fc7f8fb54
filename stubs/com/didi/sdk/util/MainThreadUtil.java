// Stand-in for the common utilities' main-thread helper: posts work to the main looper.
package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadUtil() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }
}
