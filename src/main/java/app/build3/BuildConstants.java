/*
 * Fixed build-time values for a release build with debugging off; the two package-name constants
 * hold the same string, so either name yields the same value.
 */
package app.build3;

public final class BuildConstants {

    public static final boolean DEBUG_ENABLED = false;

    public static final String BUILD_TYPE = "release";

    public static final String EMPTY_TAG = "";
    public static final String EMPTY_SUFFIX = "";

    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.example.safety.god.module_protocol";

    public static final String MODULE_PROTOCOL_PACKAGE = "com.example.safety.god.module_protocol";

    public static final String VERSION_NAME = "0.1.8";

    public static final int NO_SELECTION = -1;
}
