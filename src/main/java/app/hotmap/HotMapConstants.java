/*
 * Compile-time constants for the hotmap module: a package name string, a disabled debug flag and
 * build labels.
 */
package app.hotmap;

public final class HotMapConstants {

    public static final String PACKAGE_NAME = "com.didi.sdk.business.core.hotmap.api";

    public static final boolean DEBUG = false;

    public static final String ENCODE_FLAVOR = "kf";

    public static final String BUILD_TYPE = "release";

    public static final String MODULE_CODE = "hh";
}
