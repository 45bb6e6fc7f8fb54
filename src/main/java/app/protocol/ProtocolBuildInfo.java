/*
 * Holds constants for a release, non-debug protocol build: its version string, a default code of
 * -1, and a package name that the deprecated legacy constant repeats.
 */
package app.protocol;

public final class ProtocolBuildInfo {

    public static final int DEFAULT_CODE = -1;

    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
    public static final String VARIANT = "";

    public static final String PROTOCOL_VERSION = "2.0.8.39";

    public static final String PACKAGE_NAME = "com.didi.safety.god.business_protocol";

    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.didi.safety.god.business_protocol";

}
