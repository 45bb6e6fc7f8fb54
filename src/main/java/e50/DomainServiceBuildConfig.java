/*
 * Fixed release build values for the domain service module; the deprecated APPLICATION_ID holds
 * the same text as LIBRARY_PACKAGE_NAME.
 */
package e50;

/**
 * Build constants of the domain service module.
 */
public final class DomainServiceBuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.didiglobal.domainservice";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didiglobal.domainservice";
}
