package com.didichuxing.bigdata.dp.locsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Fields from build type: release
  public static final String flavor = "";
  public static final String APPLICATION_ID = "com.didichuxing.bigdata.dp.locsdk";
  public static final boolean debug = false;
  public static final String VERSION_NAME = "4.0.2.81-honghu";
  /**
   * 构建打包的时间戳
   */
  public static final String buildTime = "202510291714";
  public static final String BUILD_TYPE = "release";
  /**
   * Contains the constant value 1761729262839
   */
  public static final long buildTimestamp = 1761729262839L;
}
