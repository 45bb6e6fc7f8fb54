/*
 * Holds compile-time constants for a release build, with debug mode and console output switched
 * off.
 */
package app.logging;

public final class LogConfig2 {

    public static final String PACKAGE_NAME = "com.didi.hawaii.log";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG_MODE = false;
    public static final boolean ENABLE_CONSOLE = false;

}
