// Stand-in for the map SDK's thread check: logs a warning when an SDK call arrives off the main thread.
package com.didi.map.outer.model;

import android.os.Looper;
import android.util.Log;

public class MainThreadChecker {
    public static void checkMainThread(String caller) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.w("MainThreadChecker", caller + " called off the main thread: " + Thread.currentThread().getName());
        }
    }
}
