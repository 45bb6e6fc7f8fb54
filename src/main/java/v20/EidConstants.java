/*
 * Compile-time build constants: debug flag, package name, build type, suffix and version; the
 * deprecated legacy package name equals PACKAGE_NAME.
 */
package v20;

public final class EidConstants {

    public static final boolean DEBUG_ENABLED = false;
    public static final String PACKAGE_NAME = "com.didichuxing.security.eid";
    public static final String BUILD_TYPE = "release";
    public static final String SUFFIX = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.30";
    @Deprecated
    public static final String PACKAGE_NAME_LEGACY = "com.didichuxing.security.eid";

}
