package app.bt.transfer;

public final class BuildConfig {
  public static final boolean debuggable = false;
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final String applicationId = "com.example.loc.transfer.adapter.service";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
}
