/*
 * Compile-time constants naming the debug flag, build type, two channel codes and the SDK API
 * package.
 */
package orderselector.strive;

public final class OrderSelectorBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String kfChannel = "kf";
  public static final String hhChannel = "hh";
  /**
   * SDK's API package name
   */
  public static final String API_PACKAGE = "com.didi.sdk.business.core.orderselector.api";
}
