/*
 * Compile-time constants giving the application id, a release build type and debug switched off.
 */
package app.config19;

/**
 * Build constants
 */
public final class AppBuildConfig {
    public static final String APPLICATION_ID = "com.didi.onehybrid.wal";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

}
