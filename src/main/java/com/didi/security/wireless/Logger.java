package com.didi.security.wireless;

/**
 * Logging is disabled; both methods do nothing.
 */
public class Logger {

    /**
     * Has no effect, because both methods have empty bodies.
     */
    public static boolean enabled = false;

    public static void logInfo(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }
}
