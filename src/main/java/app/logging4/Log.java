/*
 * Static entry points that forward logging calls to one Logger instance, created when the class
 * loads. Tagged loggers come from withDepth, either with an explicit depth or with the method
 * count read from the current settings. logMessage and exception share the logThrowable path, and
 * logMessage passes a null throwable.
 */
package app.logging4;

import android.content.Context;

/**
 * the log entry of sdk.
 */
public final class Log {

    public static final String TAG = "theone";

    public static final boolean ENABLED = false;

    /**
     * Every forwarding method below uses this one instance.
     */
    public static final Logger logger = new LoggerImpl();

    public static LogSettings getSettings() {
        return logger.getSettings();
    }

    public static void debug(String message, Object... args) {
        logger.debug(message, args);
    }

    public static void verbose(String message, Object... args) {
        logger.verbose(message, args);
    }

    public static LogSettings getTagSettings() {
        return logger.getSettingsFor(TAG);
    }

    public static void warn(String message, Object... args) {
        logger.warn(message, args);
    }

    /**
     * The depth is read from getSettings() at each call, so later settings changes affect later
     * tagged loggers.
     */
    public static Logger withTag(String tag) {
        return logger.withDepth(tag, getSettings().getMethodCount());
    }

    public static void log(String tag, String text) {
        // Builds a fresh tagged logger on each call, then logs the text through it.
        withTag(tag).log(text);
    }

    public static void error(String msg) {
        logger.error(msg);
    }


    public static void initContext(Context context) {

    }

    public static void info(String msg) {
        logger.info(msg);
    }

    public static void info(String msg, Object... args) {
        logger.info(msg, args);
    }

    public static void logMessage(String msg, Object... args) {
        logger.logThrowable(null, msg, args);
    }

    public static void exception(Throwable throwable, String msg, Object... args) {
        logger.logThrowable(throwable, msg, args);
    }

    public static void trace(String message, Object... args) {
        logger.trace(message, args);
    }

    public static Logger withTagDepth(String tag, int depth) {
        return logger.withDepth(tag, depth);
    }

    public static Logger withDepth(int depth) {
        // Passes a null tag, unlike withTagDepth.
        return logger.withDepth(null, depth);
    }

    public static void setTag(String tag) {

    }

    public static void releaseContext(Context context) {

    }

    public static LogSettings getSettingsFor(String tag) {
        return logger.getSettingsFor(tag);
    }

    public static void attachContext(Context context) {

    }
}
