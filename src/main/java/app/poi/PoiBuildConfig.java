/*
 * Fixed build constants for the POI module: a release build with debug and mock switches off,
 * version values, and the development and production service hosts.
 */
package app.poi;

public final class PoiBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sdk.poibase";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "5.0.0";
  public static final boolean MOCK_ENABLED = false;
  public static final String DEV_HOST = "http://203.0.113.40:8095";
  public static final String PROD_HOST = "https://poi.map.example";
}
