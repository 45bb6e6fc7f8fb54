/*
 * Logs at the same levels as LogUtil2 and formats through LogUtil2.format, so both classes write
 * identical lines; error and logError are this class's names for the error level.
 */
package app.poi;

import android.util.Log;

/**
 * Tagged log lines; a message with arguments is a format string.
 */
public class Logger2 {

    /**
     * d, debug and logDebug all log at debug level; i, info and log all log at info level.
     */
    public static void d(String tag, String message, Object... args) {
        Log.d(tag, LogUtil2.format(message, args));
    }

    public static void debug(String tag, String message, Object... args) {
        Log.d(tag, LogUtil2.format(message, args));
    }

    public static void logDebug(String tag, String message, Object... args) {
        Log.d(tag, LogUtil2.format(message, args));
    }

    public static void i(String tag, String message, Object... args) {
        Log.i(tag, LogUtil2.format(message, args));
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, LogUtil2.format(message, args));
    }

    public static void log(String tag, String message, Object... args) {
        Log.i(tag, LogUtil2.format(message, args));
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, LogUtil2.format(message, args));
    }

    public static void logError(String tag, String message, Object... args) {
        Log.e(tag, LogUtil2.format(message, args));
    }
}
