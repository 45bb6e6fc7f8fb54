package y40;

/**
 * Constants fixed at build time; DEBUG false means debug-only paths stay off in this build.
 */
public final class BuildInfo {

    /**
     * Package name.
     */
    public static final String PACKAGE_NAME = "com.didiglobal.carrot";

    public static final boolean DEBUG = false;

    /**
     * Build type, for example 'debug' or 'release'.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Version name of the build.
     */
    public static final String VERSION_NAME = "0.0.0.1.18.9";
}
