package re;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.acme.safety.jalnovel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "acme";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.acme.safety.jalnovel";
}
