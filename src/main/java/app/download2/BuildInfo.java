/*
 * Fixed build constants for a release build: an empty flavor, debugging off, the version code and
 * name, and the application ID.
 */
package app.download2;

public final class BuildInfo {
    public static final String FLAVOR = "";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "0.1.9";
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.xiaoju.speech.download";
}
