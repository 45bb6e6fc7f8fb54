/*
 * Fixed compile-time build metadata: a release build type, debug off, an empty flavor, a package
 * name repeated in a deprecated field, and version code 1 named 1.0.
 */
package app.permission;

public final class PermissionConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.didi.permission";
    public static final String PACKAGE_NAME = "com.didi.permission";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
