/*
 * Holds compile-time constants for this module's build: a release build with debugging off, an
 * empty flavor and an empty version suffix.
 */
package app.buildinfo4;

/**
 * Build parameters of the module.
 */
public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "sdk.didi.com.m_omega";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_SUFFIX = "";
}
