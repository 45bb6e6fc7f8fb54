// Stand-in for the native C logger's entry: the native library is not in this build, so it is never available and makes no logger.
package com.didi.sdk.logging.logger2;

import app.logging3.LogService;

public final class CLoggerProtocol {

    private CLoggerProtocol() {
    }

    public static boolean isAvailable() {
        return false;
    }

    public static LogService createLogger() {
        return null;
    }
}
