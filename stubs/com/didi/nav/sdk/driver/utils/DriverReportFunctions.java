// Stand-in for the navigation SDK's driver reporting: each report becomes a log line.
package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.util.Log;

public class DriverReportFunctions {
    private static final String TAG = "DriverReport";

    public static void reportMapReady(Context context) {
        Log.i(TAG, "map ready");
    }

    public static void reportNavStatus(Context context, boolean navigating, Object scene, boolean full, int priority) {
        Log.i(TAG, "nav status navigating=" + navigating + ", scene=" + scene + ", full=" + full + ", priority=" + priority);
    }
}
