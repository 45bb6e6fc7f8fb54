/*
 * Holds compile-time constants for a release, non-debug build at version name 1.0 and code 1, plus
 * a fixed package-name string.
 */
package app.config7;

public final class LibraryBuildConfig {
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String REFRESH_FOOTER_PACKAGE = "com.scwang.smart.refresh.footer.classics";
}
