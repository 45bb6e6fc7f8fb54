/*
 * Fixed build constants for the swarm library: a release build with DEBUG false, version code 1,
 * version name 1.0 and an empty flavor.
 */
package app.swarm;

public final class SwarmBuildConfig {
  public static final String PACKAGE_NAME = "com.didichuxing.apollo.swarm";
  @Deprecated
  public static final String libraryPackageName = "com.didichuxing.apollo.swarm";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
