/*
 * Logging facade whose short methods forward to tagged variants under the "SecurityChecker" tag.
 * Each tagged variant returns at once when TrackUtils.isCollectAllowed() is false.
 */
package app.track.util;

public class SecurityLog {
    public static final String TAG = "SecurityChecker";

    public static void warning(String message) {
        logWarning(TAG, message);
    }

    /**
     * Sends plain messages through logException with a null throwable, so both kinds of message
     * pass the same gate.
     */
    public static void logMessage(String tag, String message) {
        logException(tag, message, null);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        if (!TrackUtils.isCollectAllowed()) return;
    }

    public static void logWarning(String tag, String message) {
        if (!TrackUtils.isCollectAllowed()) return;
    }

    public static void info(String message) {
        logInfo(TAG, message);
    }

    public static void logError(String tag, String message) {
        if (!TrackUtils.isCollectAllowed()) return;
    }

    public static void logInfo(String tag, String message) {
        if (!TrackUtils.isCollectAllowed()) return;
    }

    public static void error(String message) {
        logError(TAG, message);
    }
}
