/*
 * Release build constants with debugging off and a fixed application id.
 */
package app.msg.keys;

public final class MonitorBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xiaojuchefu.prism.monitor";
  public static final String BUILD_TYPE = "release";
}
