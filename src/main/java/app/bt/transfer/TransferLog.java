/*
 * Forwards log and debug messages to one shared static TransferLogger. Messages are silently
 * dropped while no logger is set.
 */
package app.bt.transfer;

import transferapi.TransferLogger;

public class TransferLog {

    public static TransferLogger logger;

    public static void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }

    public static void debug(String message) {
        if (logger != null) {
            logger.debug(message);
        }
    }
}
