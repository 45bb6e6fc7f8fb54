/*
 * Holds fixed build-time constants that identify the package, build type, flavor and version, with
 * the debug flag set to false.
 */
package app.immersive;

/**
 * Build time constants
 */
public final class BuildInfo {

    public static final String PACKAGE_NAME = "com.didi.sdk.immersive";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;

}
