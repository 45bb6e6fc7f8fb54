/*
 * Holds fixed build constants: a release build type, debugging off, an empty flavor and version
 * code -1.
 */
package pelsadex;

public final class BuildInfo {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int versionCode = -1;
    public static final String applicationId = "com.didi.android.kfpanel";
}
