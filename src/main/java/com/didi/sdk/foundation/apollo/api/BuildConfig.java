package com.didi.sdk.foundation.apollo.api;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.didi.sdk.foundation.apollo.api";
  public static final String buildType = "release";
  public static final String channel = "hh";
  public static final String versionName = "kf";
}
