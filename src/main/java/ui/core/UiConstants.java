/*
 * Compile-time build details for the UI core module; as constants they are copied into any class
 * that reads them.
 */
package ui.core;

public final class UiConstants {
    public static final String packageName = "com.didichuxing.ui.core";
    public static final String versionName = "1.0";
    public static final int layoutVersion = 1;
    public static final String buildType = "release";
    public static final String suffix = "";
    public static final boolean debugEnabled = false;
}
