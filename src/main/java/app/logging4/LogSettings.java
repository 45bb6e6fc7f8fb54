/*
 * Mutable options for log output: a method count, a method offset, thread info on or off, and a
 * log level. Setters return this, so calls can be chained.
 */
package app.logging4;

import com.didi.sdk.log.LogLevel;

/**
 * the log settings.
 */
public final class LogSettings {

    public int methodCount = 2;
    public boolean threadInfo = true;
    public int methodOffset = 0;
    public LogLevel logLevel = LogLevel.FULL;

    public LogSettings setLogLevel(LogLevel nextLevel) {
        logLevel = nextLevel;
        return this;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public LogSettings setMethodOffset(int methodOffset) {
        this.methodOffset = methodOffset;
        return this;
    }

    public boolean isThreadInfo() {
        return threadInfo;
    }

    public int getMethodOffset() {
        return methodOffset;
    }

    public LogSettings disableThreadInfo() {
        threadInfo = false;
        return this;
    }

    public LogSettings setMethodCount(int methodCount) {
        // Negative counts are clamped to zero, so -3 becomes 0 and 5 stays 5.
        this.methodCount = Math.max(methodCount, 0);
        return this;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }
}
