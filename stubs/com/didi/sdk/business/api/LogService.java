// Stand-in for the business SDK's log service: keeps the log config and, for an uncaught crash, writes the config's crash message to the Android log before the default handler runs.
package com.didi.sdk.business.api;

import android.util.Log;

public class LogService {
    private static final LogService INSTANCE = new LogService();
    private volatile LogConfig config;

    public static LogService getInstance() {
        return INSTANCE;
    }

    public synchronized void init(LogConfig config) {
        boolean first = this.config == null;
        this.config = config;
        if (first) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                LogConfig current = this.config;
                if (current != null && current.getCrashMessageProvider() != null) {
                    Log.e("LogService", current.getCrashMessageProvider().getCrashMessage(throwable));
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
    }
}
