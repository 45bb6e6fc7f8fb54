package app.config8;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.peltelin.yiqichuxing.driver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hundredfortysix64";
  public static final int VERSION_CODE = 1201260701;
  public static final String VERSION_NAME = "1.26.7";
}
