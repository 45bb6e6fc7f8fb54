/*
 * Holds fixed build metadata as compile-time constants: package name, version name and code, build
 * type, flavor and a debug flag.
 */
package app.build4;

public final class BuildInfo {
	public static final String PACKAGE_NAME = "com.didi.map.nettransformation";
	public static final String VERSION_NAME = "0.0.27";
	public static final int VERSION_CODE = -1;
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final boolean IS_DEBUG = false;
}
