/*
 * Compile-time build constants for this library; being static final literals, they are inlined
 * into any code that reads them.
 */
package com.didi.sdk.business.core.home.api;

public final class HomeBuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "kf";

  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.home.api";

  public static final String PRODUCT_PREFIX = "hh";
}
