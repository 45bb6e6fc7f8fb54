// Stand-in for the logging SDK's settings: the size at which a log file rolls over to the next one.
package com.didi.sdk.logging;

public final class LoggingSettings {
    private static final LoggingSettings INSTANCE = new LoggingSettings();

    public volatile long maxFileSize = 5L * 1024 * 1024;

    public static LoggingSettings getInstance() {
        return INSTANCE;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }
}
