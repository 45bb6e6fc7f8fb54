/*
 * Fixed build constants for the face module: package name, product code, build type, channel alias
 * and a debug switch that is off.
 */
package faceverify;

public final class FaceConfig {

    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.face";
    public static final String PRODUCT_CODE = "kf";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL_ALIAS = "hh";
    public static final boolean DEBUG = false;

}
