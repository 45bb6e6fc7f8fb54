/*
 * Fixed build constants: application id, version name, build type, and debug turned off.
 */
package upgrade.config;

public final class BuildInfo {

    public static final String APPLICATION_ID = "com.didichuxing.upgrade";

    public static final boolean DEBUG = false;

    public static final String VERSION_NAME = "2.2.48-androidx";

    public static final String BUILD_TYPE = "release";

}
