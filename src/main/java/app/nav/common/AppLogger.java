/*
 * Sends leveled log lines to one named logger and drops any line whose level is below a threshold.
 * The threshold is read once, when the class loads, from a remote toggle. Each level method calls
 * log, which prefixes the message with a level letter and the sub-tag in brackets.
 */
package app.nav.common;

import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import vq.Logger2;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

public class AppLogger {
    public static Logger2 logger = LoggerFactory.getLogger("logback", "maprouter2");

    /**
     * When this toggle allows, its experiment's "level" parameter sets minLevel, and LEVEL_INFO is
     * the default.
     */
    public static final String LOG_LEVEL_TOGGLE = "maprouterv2_bamai_log_level";
    /**
     * Lowest level that is written. It is set only in the static block, so a changed toggle takes
     * effect only after the class is loaded again.
     */
    public static int minLevel;

    public static volatile boolean enabled = false;

    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARN = 5;
    public static final int LEVEL_ERROR = 6;
    static {
        IToggle toggle = Apollo.getToggle(LOG_LEVEL_TOGGLE);
        if (toggle.allow()) {
            minLevel = toggle.getExperiment().getParam("level", LEVEL_INFO).intValue();
        } else {
            minLevel = LEVEL_INFO;
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void logDebug(String subTag, String logMsg) {
        log(LEVEL_DEBUG, subTag, logMsg);
    }

    public static void logInfo(String subTag, String logMsg) {
        log(LEVEL_INFO, subTag, logMsg);
    }

    public static void logWarn(String subTag, String logMsg) {
        log(LEVEL_WARN, subTag, logMsg);
    }

    public static void logError(String subTag, String logMsg) {
        log(LEVEL_ERROR, subTag, logMsg);
    }

    /**
     * Example: with minLevel 4, logDebug is dropped and logWarn("Route", "x") writes "W/[Route] :
     * x". A level outside the four constants matches no case and writes nothing.
     */
    public static void log(int level, String subTag, String logMsg) {
        switch (level){
            case LEVEL_ERROR:
                if (level >= minLevel) logger.error("E/[" + subTag + "] : " + logMsg);
                break;
            case LEVEL_WARN:
                if (level >= minLevel) logger.warn("W/[" + subTag + "] : " + logMsg);
                break;
            case LEVEL_INFO:
                if (level >= minLevel) logger.info("I/[" + subTag + "] : " + logMsg);
                break;
            case LEVEL_DEBUG:
                if (level >= minLevel) logger.debug("D/[" + subTag + "] : " + logMsg);
                break;
        }
    }


    public static void logThrowable(String subTag, Throwable e) {
        CharArrayWriter cw = new CharArrayWriter();
        // The message goes first with no separator before the trace, and a null message is
        // appended as the text "null".
        cw.append(e.getMessage());
        PrintWriter pw = new PrintWriter(cw);
        e.printStackTrace(pw);
        pw.close();
        log(LEVEL_ERROR, subTag, cw.toString());
     }
}
