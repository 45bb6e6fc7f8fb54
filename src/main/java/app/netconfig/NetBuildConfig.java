package app.netconfig;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class NetBuildConfig {
  /**
   * Generated constants; DEBUG stays false for this release build type.
   */
  public static final String APPLICATION_ID = "com.didi.sdk.netintegration";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;
}
