/*
 * Logging helpers under the "AccessSecurity" tag. The shorter overloads supply TAG and forward to
 * the tagged ones. logException hands the throwable to CrashReporter.report, and PositionUtils
 * uses it to record positioning failures.
 */
package app.codec;

import dz.CrashReporter;

public class SecurityLog {
    public static final String TAG = "AccessSecurity";

    public static void error(String message, Throwable tr) {
        // Forwards to logWithThrowable with the default tag.
        logWithThrowable(TAG, message, tr);
    }

    public static void debug(String message) {
        log(TAG, message);
    }

    public static void warn(String tag, String message) {

    }

    public static void info(String tag, String message) {

    }

    public static void logWithThrowable(String tag, String message, Throwable tr) {

    }


    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {

    }

    public static void info(String message) {
        info(TAG, message);
    }

    public static void warn(String message) {
        warn(TAG, message);
    }

    public static void logException(Throwable e) {
        CrashReporter.report(e);
    }
}
