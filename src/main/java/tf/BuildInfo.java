/*
 * Fixed build metadata for the release configuration; each value is a compile-time constant, so
 * javac inlines it wherever it is used.
 */
package tf;

public final class BuildInfo {
    public static final String PACKAGE_NAME = "com.didi.sdk.audiorecorder";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.3.6";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "kfdriver";
}
