package app.voice;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.security.carface";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "example";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.6.0";
  @Deprecated
  public static final String PACKAGE_NAME = "com.example.security.carface";
}
