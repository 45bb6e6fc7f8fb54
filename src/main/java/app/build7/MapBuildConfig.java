/*
 * Compile-time build constants for the map base module: application id, release build type,
 * flavor, and logging and debug switches, both off.
 */
package app.build7;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class MapBuildConfig {
  public static final String APPLICATION_ID = "com.didi.map.mapbase";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "honghu";
  public static final boolean ENABLE_LOG = false;
  public static final boolean DEBUG = false;
}
