// Stand-in for the performance SDK's version helper: notes the Android version that launches are measured on.
package com.didi.tools.performance.launch;

import android.os.Build;

public class VersionUtil {

    static volatile int version;

    public static void init() {
        version = Build.VERSION.SDK_INT;
    }
}
