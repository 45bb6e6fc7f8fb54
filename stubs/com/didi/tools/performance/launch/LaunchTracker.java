// Stand-in for the performance SDK's launch tracker: keeps the time of each launch milestone per page and logs it.
package com.didi.tools.performance.launch;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class LaunchTracker {
    private static final String TAG = "LaunchTracker";
    private static final Map<String, Long> MARKS = new LinkedHashMap<>();

    public static void onActivityCreate(String page) {
        mark("create:" + page);
    }

    public static void onActivityDestroy(String page) {
        mark("destroy:" + page);
    }

    public static void markMainActivityCreateStart(String page) {
        mark("mainCreate:" + page);
    }

    public static void markWindowFocus(String page) {
        mark("windowFocus:" + page);
    }

    private static synchronized void mark(String name) {
        long now = SystemClock.elapsedRealtime();
        MARKS.put(name, now);
        Log.d(TAG, name + " at " + now);
    }
}
