// Stand-in for the sign-in SDK's logger: writes to the Android log.
package com.didi.unifylogin.utils;

import android.util.Log;

public class LoginLog {
    private static final String TAG = "OneLogin";

    public static void write(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
