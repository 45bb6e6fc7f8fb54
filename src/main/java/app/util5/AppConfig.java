/*
 * Fixed build constants, all compile-time values: package name, version code and name, build type,
 * flavor and a debug switch.
 */
package app.util5;

public final class AppConfig {

    public static final String PACKAGE_NAME = "com.didi.dr.util";

    public static final int VERSION_CODE = 1;

    public static final String BUILD_TYPE = "release";

    public static final String flavor = "";

    public static final boolean debug = false;

    public static final String version = "1.0";
}
