package app.tasks;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName =  "com.huawei.hmf.tasks";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 1;
  public static final String versionName = "";
}
