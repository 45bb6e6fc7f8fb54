/*
 * Build constants for a release build with no flavor and with both debug flags off, and since each
 * is a compile-time constant, its value is copied into the code that reads it.
 */
package app.mapconfig2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class MapBuildConfig {
  public static final String APPLICATION_ID = "com.didi.sdk.map.didimap";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final boolean IS_DEBUG = false;

  public static final boolean IS_TEST_BUILD = false;
}
