/*
 * Compile-time constants for the library's application id, release build type, two flavor names
 * and a disabled debug switch.
 */
package com.didi.sdk.foundation.tools;

public final class BuildInfo {
  public static final String APPLICATION_ID = "com.didi.sdk.foundation.tools";
  public static final String BUILD_TYPE = "release";
  public static final String KF_FLAVOR = "kf";
  public static final String HH_FLAVOR = "hh";
  public static final boolean DEBUG = false;
}
