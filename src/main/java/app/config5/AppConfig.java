/*
 * Compile-time constants: build type, flavor, module key, debug switch and a package name.
 */
package app.config5;

public final class AppConfig {
    public static final String ENCODE_MODULE = "kf";
    public static final String BUILD_TYPE_RELEASE = "release";
    public static final String HH_FLAVOR = "hh";
    public static final boolean DEBUG_ENABLED = false;
    public static final String BUSINESS_VIEW_PACKAGE = "com.didi.sdk.business.core.businessview.api";
}
