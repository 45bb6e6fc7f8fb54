/*
 * Holds fixed constants for the logger module: a release build type, logging switched off, and its
 * module and package identifiers.
 */
package com.didi.sdk.foundation.logger;

public final class LoggerConfig {
    public static final String buildType = "release";
    public static final boolean enabled = false;
    public static final String code = "hh";
    public static final String moduleName = "kf";
    public static final String packageName = "com.didi.sdk.foundation.logger";
}
