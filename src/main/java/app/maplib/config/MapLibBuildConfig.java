/*
 * Fixed release build values for the map library module: debug off, version code 1, version name
 * 1.0 and an empty flavor.
 */
package app.maplib.config;

/**
 * Build constants of the map library module.
 */
public final class MapLibBuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.didi.map.lib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.map.lib";
}
