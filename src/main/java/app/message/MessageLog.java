/*
 * Forwards debug, info, warn and error messages to one shared logger named MessageCenter, giving
 * the message code a single log tag.
 */
package app.message;

import logging.Logger2;

public class MessageLog {

    public static Logger2 LOG = com.didi.sdk.logging.LoggerFactory.getLogger("MessageCenter");

    public static void debug(String content) {
        LOG.debug(content);
    }

    public static void info(String content) {
        LOG.info(content);
    }

    public static void warn(String content) {
        LOG.warn(content);
    }

    public static void error(String content) {
        LOG.error(content);
    }

}
