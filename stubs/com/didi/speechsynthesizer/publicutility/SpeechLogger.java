// Stand-in for the speech-synthesis SDK's logger: writes to logcat under "SpeechSynth" at or above its level.
package com.didi.speechsynthesizer.publicutility;

import android.util.Log;

public class SpeechLogger {
    private static final String TAG = "SpeechSynth";
    private static volatile int logLevel = Log.DEBUG;

    /** The lowest android.util.Log level written. */
    public static int getLogLevel() {
        return logLevel;
    }

    public static void logV(String msg) {
        log(Log.VERBOSE, TAG, msg);
    }

    public static void logD(String msg) {
        log(Log.DEBUG, TAG, msg);
    }

    public static void logD(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void logI(String msg) {
        log(Log.INFO, TAG, msg);
    }

    public static void logW(String msg) {
        log(Log.WARN, TAG, msg);
    }

    public static void logE(String msg) {
        log(Log.ERROR, TAG, msg);
    }

    private static void log(int level, String tag, String msg) {
        if (level >= logLevel) {
            Log.println(level, tag, String.valueOf(msg));
        }
    }
}
