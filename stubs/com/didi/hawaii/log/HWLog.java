// Stand-in for the map SDK's logger: writes every line to android.util.Log under its tag.
package com.didi.hawaii.log;

import android.content.Context;
import android.util.Log;

import com.didi.hawaii.basic.HWContextProvider;

import java.io.File;

public class HWLog {
    private static final String BINARY_TAG = "HWLog-binary";
    private static int logLevel = Log.INFO;

    public static void log(int level, String tag, String msg) {
        if (level >= logLevel) {
            Log.println(level, tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void print(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void logError(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void binary(byte type, byte[] data, long timestamp) {
        log(Log.INFO, BINARY_TAG, "type=" + type + ", bytes=" + (data == null ? 0 : data.length) + ", time=" + timestamp);
    }

    public static void logBinary(byte type, byte[] data, long timestamp) {
        binary(type, data, timestamp);
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static String getLogDir() {
        Context context = HWContextProvider.getContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "hwlog").getAbsolutePath();
    }
}
