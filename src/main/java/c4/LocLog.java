/*
 * Static logging front end that forwards error, warning, info and debug messages to a logger
 * tagged "locbusiness" and drops verbose messages.
 */
package c4;

import logging.Logger2;

public class LocLog {
    public static Logger2 logger = null;

    static {
        // Any failure while obtaining the logger is swallowed, which leaves logger null, so each
        // method below quietly does nothing instead of failing class initialization.
        try {
            logger = com.didi.sdk.logging.LoggerFactory.getLogger("locbusiness");
        } catch (Throwable unused) {
        }
    }

    public static void logError(String str, Object... objArr) {
        // Reads the public field once, so a reassignment to null between the check and the call
        // cannot cause a NullPointerException.
        Logger2 logger2 = logger;
        if (logger2 != null) {
            logger2.error(str, objArr);
        }
    }

    public static void logInfo(String str, Object... objArr) {
        Logger2 logger2 = logger;
        if (logger2 != null) {
            logger2.info(str, objArr);
        }
    }

    public static void logWarning(String str, Object... objArr) {
        Logger2 logger2 = logger;
        if (logger2 != null) {
            logger2.warn(str, objArr);
        }
    }

    // Verbose output is disabled.
    public static void logVerbose(String str, Object... objArr) {
    }

    public static void logDebug(String str, Object... objArr) {
        Logger2 logger2 = logger;
        if (logger2 != null) {
            logger2.debug(str, objArr);
        }
    }
}
