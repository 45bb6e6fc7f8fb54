/*
 * Fixed build constants for the security-report module: debug off, package name, product code,
 * build type and channel alias.
 */
package tl;

public final class SecurityConfig {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.didi.sdk.business.securityreport";
    public static final String PRODUCT_CODE = "kf";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL_ALIAS = "hh";

}
