package app.config;

public final class BuildConfig {
  public static final String libraryPackageName = "com.qiyi.xhook";
  @Deprecated
  public static final String applicationId = "com.qiyi.xhook";
  public static final String flavor = "";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
  public static final boolean debug = false;
  public static final String buildType = "release";
}
