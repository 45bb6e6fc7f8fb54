/*
 * Holds fixed build constants for a release build with debugging switched off.
 */
package app.config18;

public final class AppConfig {
    public static final String packageName = "com.didi.sdk.push_honor";
    public static final String buildType = "release";
    public static final boolean debugEnabled = false;
}
