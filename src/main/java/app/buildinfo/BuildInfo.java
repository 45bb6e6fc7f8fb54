/*
 * Holds fixed constants for a release build: version code 1, version name "1.0", debug turned off,
 * and one identifier repeated in two fields.
 */
package app.buildinfo;

public final class BuildInfo {
    @Deprecated
    public static final String APPLICATION_ID = "com.kwai.kwaiutil";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.kwai.kwaiutil";
}
