/*
 * Holds fixed build metadata as compile-time constants: application id, release build type,
 * debugging off, an empty flavor, and the version name and code.
 */
package app.buildinfo3;

public final class BuildInfo {
  public static final String APPLICATION_ID = "com.xiaoju.speechoffline";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "0.1.5.6";
  public static final int VERSION_CODE = 1;
}
