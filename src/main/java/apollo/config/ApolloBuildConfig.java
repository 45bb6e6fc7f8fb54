/*
 * Compile-time build constants: application id, release build type, empty flavor, version code 1
 * with name "1.0", and debugging switched off.
 */
package apollo.config;

public final class ApolloBuildConfig {
    public static final String APPLICATION_ID = "com.didichuxing.apollo";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.apollo";
    public static final boolean IS_DEBUG = false;
}
