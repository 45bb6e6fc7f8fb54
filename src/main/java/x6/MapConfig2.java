package x6;

/**
 * Compile-time release-build flags, with debug and verbose off, plus a package name.
 */
public final class MapConfig2 {
  public static final boolean debugMode = false;
  public static final boolean verbose = false;
  public static final String buildType = "release";
  public static final String sugPackage = "com.didi.map.sug";
}
