/*
 * Holds compile-time constants for the order selector module's release build, with debugging off
 * and a fixed flavor and product code.
 */
package app.orderselector;

/**
 * Build parameters of the order selector module.
 */
public final class OrderSelectorBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.sdk.business.core.orderselector";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kf";
  public static final String PRODUCT_CODE = "hh";
}
