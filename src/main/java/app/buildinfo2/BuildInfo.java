/*
 * Holds fixed build constants for a release build with no flavor, version code 1 and debugging
 * switched off.
 */
package app.buildinfo2;

public final class BuildInfo {

    public static final String applicationId = "com.didi.support.device";
    /** Build Type */
    public static final String buildType = "release";

    /** Flavor */
    public static final String flavor = "";

    public static final int versionCode = 1;
    public static final String version = "1.0";

    public static final boolean debugEnabled = false;

}
