/*
 * Fixed build values: package name, a debug flag of false and a release build type.
 */
package app.permission.log;

/**
 * Build config constants.
 */
public final class PermissionConstants {

    public static final String PACKAGE_NAME = "com.didi.permission.core";
    public static final boolean IS_DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
