/*
 * Fixed build constants for a release build: application id, version code and name, debug flag,
 * build type and an empty flavor.
 */
package app.channel;

public final class BuildInfo {
  public static final String APPLICATION_ID = "com.example.speechmic";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
}
