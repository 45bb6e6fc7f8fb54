/*
 * Constant build values for the release type: application ID, build type, a false debug flag, and
 * version code and name.
 */
package app.quality;

public final class QualityBuildConfig {
  // Fields from build type: release
  public static final String APPLICATION_ID = "com.didichuxing.mas.sdk.quality.collect";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
