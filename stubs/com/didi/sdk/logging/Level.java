// Stand-in for the logging SDK's log levels, ordered by severity with their numeric level and short name.
package com.didi.sdk.logging;

public enum Level {
    TRACE(1, "T"),
    VERBOSE(2, "V"),
    DEBUG(3, "D"),
    INFO(4, "I"),
    WARN(5, "W"),
    ERROR(6, "E");

    public final int level;
    public final String name;

    Level(int level, String name) {
        this.level = level;
        this.name = name;
    }
}
