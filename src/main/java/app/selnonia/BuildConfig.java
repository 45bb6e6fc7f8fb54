package app.selnonia;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.selnonia.api";
  public static final String VIDEO_ENCODE_MODULE = "kf";

  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "hh";
  public static final boolean DEBUG = false;
}
