/*
 * Build-time constants marking a non-debug release build, with its application ID.
 */
package k7;

public final class NavBuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String APPLICATION_ID = "com.didi.nav.driving.glide4x.adapter";
}
