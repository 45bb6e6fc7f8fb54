package com.didi.sdk.business.core.broadorder.filter.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean debug = false;
  public static final String APPLICATION_ID = "com.didi.sdk.business.core.broadorder.filter.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kf";
  public static final String channel = "hh";
}
