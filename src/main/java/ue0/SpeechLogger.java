/*
 * Static logging front end for the speech component. Each level method filters by a mutable
 * minimum level or by Android's per-tag loggability. It then builds a "tag|suffix" prefix and
 * passes the text, joined with a tab, to one shared Logger2. The tag and level are global static
 * state, so setTag and setLogLevel affect every later call from any caller.
 */
package ue0;

import android.util.Log;

import vq.Logger2;

public class SpeechLogger {

    public static final String DEFAULT_TAG = "speech";

    public static String tag = DEFAULT_TAG;
    /**
     * Minimum Android priority to emit. Log priorities rise from VERBOSE to ASSERT, so DEBUG lets
     * debug, info, warn and error through.
     */
    public static int logLevel = Log.DEBUG;


    public static Logger2 logger = com.didi.sdk.logging.LoggerFactory.getLogger("logback", DEFAULT_TAG);

    public static String getLogSuffix() {
        return "";
    }

    public static void setTag(String tag) {
        SpeechLogger.tag = tag;
    }

    public static void setLogLevel(int logLevel) {
        SpeechLogger.logLevel = logLevel;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void logDebug(String msg) {
        // Either check lets the message pass. isLoggable is always asked about DEBUG in all four
        // methods. For example, with logLevel set to Log.ERROR, logInfo still emits if DEBUG is
        // enabled for the tag.
        if (SpeechLogger.logLevel <= Log.DEBUG || Log.isLoggable(tag, Log.DEBUG)) {
            // With the default tag and empty suffix, the logger receives "speech|", then a tab,
            // then msg.
            logDebugTagged(tag + "|" + getLogSuffix(), msg);
        }
    }

    public static void logError(String msg) {
        if (SpeechLogger.logLevel <= Log.ERROR || Log.isLoggable(tag, Log.DEBUG)) {
            logErrorTagged(tag + "|" + getLogSuffix(), msg);
        }
    }

    public static void logInfo(String msg) {
        if (SpeechLogger.logLevel <= Log.INFO || Log.isLoggable(tag, Log.DEBUG)) {
            logInfoTagged(tag + "|" + getLogSuffix(), msg);
        }
    }

    public static void logWarn(String msg) {
        if (SpeechLogger.logLevel <= Log.WARN || Log.isLoggable(tag, Log.DEBUG)) {
            logWarnTagged(tag + "|" + getLogSuffix(), msg);
        }
    }


    /**
     * The Tagged variants skip the level filter entirely and use the tag exactly as the caller
     * passes it.
     */
    public static void logInfoTagged(String tag, String msg) {
        logger.info(tag + "\t" + msg);
    }

    public static void logDebugTagged(String tag, String msg) {
        logger.debug(tag + "\t" + msg);
    }

    public static void logWarnTagged(String tag, String msg) {
        logger.warn(tag + "\t" + msg);
    }

    public static void logErrorTagged(String tag, String msg) {
        logger.error(tag + "\t" + msg);
    }

}
