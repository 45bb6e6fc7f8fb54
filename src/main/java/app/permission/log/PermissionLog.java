/*
 * Static logging front end whose flags are shared across the whole process. logWarnWithReport,
 * logErrorReport and logMessage check logEnabled, then pass the message to a Logger2 that they
 * fetch from LoggerFactory on each call under logTag. The level helpers and tagged methods instead
 * route into writeLog, which produces no output. The untagged level helpers also require
 * debugEnabled.
 */
package app.permission.log;

import android.util.Log;

import androidx.annotation.NonNull;

import com.didi.sdk.logging.LoggerFactory;

import logging.Logger2;

/**
 * Common logger class. You can easily disable the log and specify a tag.
 */
public class PermissionLog {
    public static final boolean dubug_logging = false;
    public static boolean logEnabled = true;

    /**
     * Off by default; set through setStackTraceEnabled, it also gates dumpStackTrace.
     */
    public static boolean debugEnabled;
    public static String logTag = "Permission_log";

    public static void setLogTag(String tag) { logTag = tag; }

    public static void setLogEnabled(boolean enabled) { logEnabled = enabled; }

    public static void setStackTraceEnabled(boolean enabled) { debugEnabled = enabled; }

    public static void logVerboseDefault(String msg) { logWithPriority(Log.VERBOSE, msg); }

    public static void logDebugDefault(String msg) { logWithPriority(Log.DEBUG, msg); }

    public static void logInfoDefault(String msg) { logWithPriority(Log.INFO, msg); }

    public static void logWarnDefault(String msg) { logWithPriority(Log.WARN, msg); }

    public static void logErrorDefault(String msg) { logWithPriority(Log.ERROR, msg); }

    public static void logWarnWithReport(String msg) {
        if (!logEnabled) {
            return;
        }
        Logger2 logger = LoggerFactory.getLogger(logTag);
        // A warning goes both to writeLog and to the logger, while logErrorReport sends only to
        // the logger.
        writeLog(Log.WARN, logTag, msg);
        logger.warn("%s", msg);
    }

    public static void logErrorReport(String msg) {
        if (!logEnabled) {
            return;
        }
        Logger2 logger = LoggerFactory.getLogger(logTag);
        logger.error("%s", msg);
    }

    public static void dumpStackTrace() {
        if (!debugEnabled) {
            return;
        }
        // The Throwable is never thrown; it only captures the current call stack for
        // printStackTrace to print to standard error.
        Throwable t = new Throwable("Don't panic, just print the stack trace.");
        t.printStackTrace();
    }

    public static void logMessage(String msg) {
        if (!logEnabled) {
            return;
        }
        Logger2 logger = LoggerFactory.getLogger(logTag);
        logger.debug("%s", msg);
    }

    public static void logDebugTagged(String tag, String msg) { writeLog(Log.DEBUG, tag, msg); }

    public static void logWarnTagged(String tag, String msg) { writeLog(Log.WARN, tag, msg); }

    public static void logErrorTagged(String tag, String msg) { writeLog(Log.ERROR, tag, msg); }

    public static void logInfo(String tag, String msg) { writeLog(Log.INFO, tag, msg); }

    public static void logVerboseTagged(String tag, String msg) { writeLog(Log.VERBOSE, tag, msg); }

    /**
     * Gated by neither flag; appends t's stack trace after a newline and writes at DEBUG.
     */
    public static void logWithThrowable(String tag, String msg, Throwable t) {
        msg = msg + "\n" + Log.getStackTraceString(t);
        writeLog(Log.DEBUG, tag, msg);
    }

    public static void logWithPriority(int priority, String msg) {
        if (!debugEnabled) {
            return;
        }
        writeLog(priority, logTag, msg);
    }

    public static void writeLog(int priority, @NonNull String tag, String msg) {
        // No local output.
    }

}
