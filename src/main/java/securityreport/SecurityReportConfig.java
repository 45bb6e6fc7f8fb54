/*
 * Holds compile-time constants for the security report module: release type, variant, module tag,
 * debug flag and API package name.
 */
package securityreport;

public final class SecurityReportConfig {
    public static final String releaseType = "release";

    public static final String variant = "hh";

    public static final String encodeModule = "kf";

    public static final boolean debugFlag = false;

    /**
     * api引入包名
     */
    public static final String apiPackage = "com.didi.sdk.business.securityreport.api";
}
