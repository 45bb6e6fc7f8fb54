/*
 * Static wrappers around one shared Logger2. logInfo and logWarning build the text with
 * String.format, logMessage passes its text unchanged as a warning, and logError joins tag and
 * message with two spaces into a single error string.
 */
package o50;

import logging.Logger2;

public class LogHelper {
    public static final Logger2 logger = com.didi.sdk.logging.LoggerFactory.getLogger("Rabbit", "Carrot_Log");

    public static void logInfo(String tag, String format, Object...params) {
        logger.info(tag, String.format(format, params));
    }

    public static void logMessage(String tag, String msg) {
        logger.warn(tag, msg);
    }

    public static void logWarning(String tag, String format, Object... params) {
        logger.warn(tag, String.format(format, params));
    }

    public static void logError(String tag, String msg) {
        logger.error(tag +"  "+msg);
    }
}
