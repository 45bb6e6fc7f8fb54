/*
 * Holds build-time constants: debug off, the release build type and the library package name.
 */
package app.vdr.sensor;

public final class VdrBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.didi.vdr";
  public static final String BUILD_TYPE = "release";
}
