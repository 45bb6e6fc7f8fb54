/*
 * Holds fixed build constants: version code and name, flavor, build type, application id,
 * SWARM_VERSION and the debug flag.
 */
package q30;

public final class BuildInfo {
    public static final int VERSION_CODE = 1;

    public static final String APP_VERSION = "0.0.1";
    public static final String FLAVOR_NAME = "";
    public static final String BUILD_TYPE = "release";
    public static final String APP_ID = "com.example.swarm.launcher";
    public static final String SWARM_VERSION = "0.0.32";
    public static final boolean DEBUG = false;
}
