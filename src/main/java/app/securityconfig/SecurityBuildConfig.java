package app.securityconfig;

/**
 * Build constants of the security model module.
 */
public final class SecurityBuildConfig {
  /**
   * The application ID is kept in step with the module's package, so a change here must match the
   * build.
   */
  public static final String APPLICATION_ID = "com.didichuxing.security.model.diface";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
