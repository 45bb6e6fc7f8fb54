/*
 * Release build constants with debugging off, an application id and two short code strings.
 */
package app.sfc.api;

public final class SfcBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.sdk.business.core.sfc.api";
  public static final String BUILD_TYPE = "release";
  public static final String hhCode = "hh";
  public static final String kfCode = "kf";
}
