/*
 * Build-time constants for this library's release configuration; DEBUG is false here, and
 * SdkEntry.isLogEnabled returns it as the logging switch.
 */
package jalnovel;

public final class SdkBuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.security.jalnovel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "acme";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "12.5.2";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.security.jalnovel";
}
