/*
 * Holds compile-time constants for the module: a log switch, a build code and type, a version
 * string and a package name.
 */
package app.screen.cutout;

public final class SdkConstants {
  /**
   * 输出日志开关
   */
  public static final boolean DEBUG_ENABLED = false;

  //构建编号
  public static final int CODE = 1;
  public static final String BUILD_TYPE = "release";
  public static final String DEFAULT_SUFFIX = "";

  //版本号
  public static final String VERSION = "1.0";
  public static final String PACKAGE = "com.example.map.sdk.fullscreen";


}
