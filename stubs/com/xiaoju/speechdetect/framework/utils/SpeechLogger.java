// Stand-in for the speech detection SDK's logger: lines go to the Android log.
package com.xiaoju.speechdetect.framework.utils;

import android.util.Log;

public final class SpeechLogger {
    private static final String TAG = "SpeechDetect";

    private SpeechLogger() {
    }

    public static void logV(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void logD(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logI(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logE(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
