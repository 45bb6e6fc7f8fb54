/*
 * Formats log messages and writes them to the Android log at debug, info or error level; the short
 * and long method names for a level behave the same.
 */
package app.poi;

import android.util.Log;

/**
 * Tagged log lines for the address and POI screens; a message with arguments is a format string.
 */
public class LogUtil2 {

    public static String format(String message, Object... args) {
        // With no arguments the message skips String.format, so a lone percent sign is logged as
        // written; a null message logs as null.
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return String.format(String.valueOf(message), args);
        } catch (RuntimeException e) {
            // A format that does not fit its arguments falls back to the message plus each
            // argument after a space: id=%d with argument x gives id=%d x.
            StringBuilder builder = new StringBuilder(String.valueOf(message));
            for (Object arg : args) {
                builder.append(' ').append(arg);
            }
            return builder.toString();
        }
    }

    public static void d(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void debug(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void logDebug(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void i(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void log(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void e(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }
}
