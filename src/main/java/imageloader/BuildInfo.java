/*
 * Fixed build constants for the image loader module: application id, release build type with no
 * flavor, version code and name, and DEBUG off.
 */
package imageloader;

public final class BuildInfo {
  public static final String APPLICATION_ID = "com.example.saimageloader";
  /**
   * Same value as APPLICATION_ID under a deprecated name.
   */
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.example.saimageloader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.8";
  public static final boolean DEBUG = false;
  }
