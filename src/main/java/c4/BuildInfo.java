/*
 * Compile-time constants describing this build: a release build with debugging off, no flavor, its
 * package name, a version code and a version name.
 */
package c4;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String PACKAGE_NAME = "com.didi.loc.business";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "0.01.037.3";
}
