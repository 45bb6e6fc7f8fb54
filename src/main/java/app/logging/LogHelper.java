/*
 * Provides static helpers that write messages through one shared logger created on first use,
 * prefixing either a caller-supplied tag or the current thread's name. Both print helpers fetch
 * the logger through getLogger and silently skip the message when it is null.
 */
package app.logging;

import logger.Logger2;

public final class LogHelper {

    public static Logger2 logger;

    public static void printWithTag (String tag, String message) {
        Logger2 logger = getLogger();
        if (logger != null) {
            logger.log(tag + " " + message);
        }
    }

    public static String getThreadName () {
        return Thread.currentThread().getName();
    }

    /**
     * Synchronized so that concurrent first callers create the logger only once; after that, the
     * cached instance in the public field is returned.
     */
    public static synchronized Logger2 getLogger() {
        if (logger != null) {
            return logger;
        }
        logger = com.didi.sdk.logging.LoggerFactory.getLogger("", "hawaii");
        return logger;
    }

    public static void printlnWithThread(String message) {
        Logger2 logger = getLogger();
        if (logger != null) {
            logger.println("[" + getThreadName() + "] " + message);
        }
    }

}
