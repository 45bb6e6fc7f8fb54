/*
 * Fixed build constants; VersionLogger logs VERSION_NAME_FULL and FLAVOR from here.
 */
package app.assistant2;

public final class BuildInfo {
    public static final String VERSION_NAME_FULL = "0.0.557";
    public static final String APPLICATION_ID = "com.didi.map.sdk.assistant";
    public static final String FLAVOR_SUFFIX = "";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;

    public static final String FLAVOR = "driver";

    public static final String BASE_URL = "https://poi.map.example";
    /**
     * The backup base URL currently holds the same value as BASE_URL.
     */
    public static final String BASE_URL_BACKUP = "https://poi.map.example";

    /**
     * Constant false, so any branch guarded by it takes the non-debug path.
     */
    public static final boolean DEBUG = false;
}
