// Stand-in for the logging SDK's log level: error, warn, info and debug, numbered 1 to 4.
package com.kuaidadi.dss.log;

public enum LogLevel {
    ERROR(1),
    WARN(2),
    INFO(3),
    DEBUG(4);

    public final int value;

    LogLevel(int value) {
        this.value = value;
    }

    /** The level with that number; a number out of range is taken as debug. */
    public static LogLevel fromValue(int value) {
        for (LogLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return DEBUG;
    }
}
