/*
 * Compile-time constants for a release build with debug mode off: the default name and suffix are
 * empty strings, and the default version is -1.
 */
package app.config9;

public final class AppConfig {
    public static final String buildType = "release";
    public static final boolean debugMode = false;
    public static final String defaultName = "";
    public static final int defaultVersion = -1;
    public static final String defaultSuffix = "";
    public static final String apolloBundle = "sdk.didi.com.b_apollo";
}
