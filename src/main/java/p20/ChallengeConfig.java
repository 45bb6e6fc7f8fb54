/*
 * Holds fixed build constants for the challenge library: its package id, release build type, empty
 * flavor, version code 1, version name and debug switched off.
 */
package p20;

public final class ChallengeConfig {

  public static final String APPLICATION_ID = "com.didichuxing.security.challenge";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.30";
  public static final boolean DEBUG = false;
  /**
   * @deprecated
   * @see #APPLICATION_ID
   */
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.security.challenge";
}
