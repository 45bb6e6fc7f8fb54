/*
 * Routes SDK log messages either to a remote Logger from LoggerFactory or to a LocFileLogger. The
 * file logger is used when the ApolloProxy file-logging flag is on or when the remote logger could
 * not be created, and every method tests that same condition. init records the process name and
 * starts the file logger's thread, setFileLogDir gives it a directory, and release stops it. The
 * warning, error, exception and tag methods have empty bodies, so only the info and debug paths
 * produce output, and the enabled switch turns those off for the whole process.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.logging.LoggerFactory;

import java.io.File;

import deviceinfo.DeviceInfo;

import logging.Logger;

public class LogHelper {
    public static final boolean VERBOSE = false;
    /**
     * These two flags are read once, when the class initializes; changes made later through
     * ApolloProxy do not affect them.
     */
    public static final boolean USE_FILE_LOGGER = ApolloProxy.getInstance().isFileLoggerEnabled();
    public static final boolean SKIP_DEBUG = ApolloProxy.getInstance().isSkipDebugLog();
    public static Logger remoteLogger = null;
    public static LocFileLogger fileLogger = new LocFileLogger();

    public static String processName = null;
    public static boolean enabled = true;

    static {
        // Catching Throwable means even a missing logging class leaves remoteLogger null, which
        // switches every path to the file logger.
        try {
            remoteLogger = LoggerFactory.getLogger("DIDI_LOC_SDK", "locsdk");
        } catch (Throwable t) {
            // fail, do nothing
        }
    }

    public static void logWithTagPair(String tag, String msg) {
    }

    public static void logWithTag(String tag, String msg) {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }

        processName = DeviceInfo.getAppNameFor(context);

        if (USE_FILE_LOGGER || null == remoteLogger) {
            fileLogger.init(context);
        }
    }


    public static void logInfo(String message) {
        if(!enabled){
            return ;
        }
        if (TextUtils.isEmpty(message)) {
            return ;
        }
        // Info lines are gated by this switch on every call but ignore the excluded-process rule
        // that logInternal applies.
        if (!ApolloProxy.getInstance().isInfoLogEnabled()) {
            return;
        }
        if (USE_FILE_LOGGER || null == remoteLogger) {
            fileLogger.logInfo(message);
        } else {
            remoteLogger.info(message);
        }
    }

    public static void logDebug(String message) {
        logInternal(message, false);
    }

    public static void logInternal(String message, boolean isDebugLevel) {
        if(!enabled){
            return ;
        }
        if (TextUtils.isEmpty(message)) {
            return ;
        }
        // In an excluded process a line is dropped when SKIP_DEBUG or isDebugLevel is true;
        // logDebug and log pass false, so for example with SKIP_DEBUG false a logDebug line is
        // still written there.
        if (Utils.isExcludedProcess(processName) && (SKIP_DEBUG || isDebugLevel)) {
            return;
        }
        if (USE_FILE_LOGGER || null == remoteLogger) {
            // Debug lines go out at info level as well, tagged "I" in the file.
            fileLogger.logInfo(message);
        } else {
            remoteLogger.info(message);
        }
    }

    public static void logWarning(String message) {

    }

    public static void logWarning(String message, String throwableInfo) {

    }

    public static void logError(String message) {
    }

    public static void logException(Throwable throwable) {

    }

    public static void release() {
        if (USE_FILE_LOGGER || null == remoteLogger) {
            fileLogger.release();
        }
    }

    public static void setFileLogDir(File logDir) {
        // A null directory is ignored, so a directory set earlier stays in use.
        if (null == logDir) {
            return ;
        }

        if (USE_FILE_LOGGER || null == remoteLogger) {
            fileLogger.setLogDir(logDir);
        }
    }

    public static void setEnabled(boolean enable){
        enabled = enable;
    }

    public static void log(String message) {
        logInternal(message, false);
    }

    /** With force the line is written at info level, otherwise like log. */
    public static void log(String message, boolean force) {
        // With force true the line goes through logInfo and the isInfoLogEnabled gate; without it,
        // it goes through logInternal and the process rules.
        if (force) {
            logInfo(message);
        } else {
            log(message);
        }
    }

    public static void logInfo(String message, boolean force) {
        log(message, force);
    }

    public static void info(String message) {
        logInfo(message);
    }

    public static void debug(String message) {
        logDebug(message);
    }

    /**
     * Forwards to logWarning, whose body is empty, so nothing is recorded.
     */
    public static void logWarn(String message) {
        logWarning(message);
    }

    public static void setDebug(boolean debug) {
        Utils.setDebugLogEnabled(debug);
    }

    public static void setLogFile(File logDir) {
        setFileLogDir(logDir);
    }

    public static void close() {
        release();
    }
}
