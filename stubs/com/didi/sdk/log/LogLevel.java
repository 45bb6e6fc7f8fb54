// Stand-in for the logging SDK's log level: everything written (FULL) or nothing (NONE).
package com.didi.sdk.log;

public enum LogLevel {
    FULL,
    NONE
}
