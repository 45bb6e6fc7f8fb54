/*
 * Build-time constants for a release build, with its application ID.
 */
package k70;

public final class DriverBuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String APPLICATION_ID = "com.peltelin.driver";
}
