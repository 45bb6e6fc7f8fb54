// Stand-in for the logging SDK's logger factory: one named logger per name, writing to the Android log (the SDK's log files are not kept).
package com.didi.sdk.logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

public final class LoggerFactory {
    private static final Map<String, Logger> LOGGERS = new ConcurrentHashMap<>();

    private LoggerFactory() {
    }

    public static Logger getLogger(String name) {
        String key = name == null ? "" : name;
        Logger logger = LOGGERS.get(key);
        if (logger == null) {
            logger = new Logger(key);
            Logger prev = LOGGERS.putIfAbsent(key, logger);
            if (prev != null) {
                logger = prev;
            }
        }
        return logger;
    }

    /** The file name picks the SDK's log file; here every logger writes to the Android log. */
    public static Logger getLogger(String name, String fileName) {
        return getLogger(name);
    }
}
