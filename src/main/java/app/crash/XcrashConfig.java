/*
 * Holds release-build constants: debug turned off and a library name string.
 */
package app.crash;

public final class XcrashConfig {
   public static final boolean debugEnabled = false;
   public static final String buildType = "release";
   public static final String libName = "xcrash.lib";
}
