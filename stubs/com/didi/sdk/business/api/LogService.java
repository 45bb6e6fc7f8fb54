// Stand-in for the business SDK's log service: keeps the log config, points the log files at the app's "logs" directory and, for an uncaught crash, writes the config's crash message and the stack to the Android log and the log file before the default handler runs.
package com.didi.sdk.business.api;

import android.app.Application;

import app.analytics.FileUtils;
import app.log.core.FileLogger;
import app.log.core.LogDirectory;

import com.didi.sdk.logging.LoggerFactory;

import java.io.File;

public class LogService {
    private static final LogService INSTANCE = new LogService();
    private volatile LogConfig config;

    public static LogService getInstance() {
        return INSTANCE;
    }

    public synchronized void init(LogConfig config) {
        boolean first = this.config == null;
        this.config = config;
        if (config.getContext() != null) {
            String process = Application.getProcessName();
            if (process != null) {
                FileLogger.processName = process;
            }
            LogDirectory.getInstance().setDirectory(new File(FileUtils.getStoragePath(config.getContext(), "logs")));
        }
        if (first) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                LogConfig current = this.config;
                if (current != null && current.getCrashMessageProvider() != null) {
                    LoggerFactory.getLogger("LogService").errorWithThrowable(
                            current.getCrashMessageProvider().getCrashMessage(throwable), throwable);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
    }
}
