/*
 * Compile-time build constants for logging, marking a release build with debug off.
 */
package app.logging4;

public final class LogConfig {
    public static final int VERSION_CODE = 1;
    public static final String VERSION = "1.0";
    public static final String SDK_PACKAGE = "com.didi.sdk.log";
    public static final String BUILD_TYPE = "release";
    public static final String PREFIX = "";
    public static final boolean DEBUG_ENABLED = false;
}
