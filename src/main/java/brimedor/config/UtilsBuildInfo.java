/*
 * Fixed build constants: release build type, library package, debuggable false.
 */
package brimedor.config;

public final class UtilsBuildInfo {

    public static final String buildType = "release";

    public static final String libraryPackage = "com.didi.sdk.brimedor";

    public static final boolean debuggable = false;
}
