/*
 * Holds compile-time constants for a release build: debug turned off, one package name string, and
 * two short prefix strings.
 */
package app.config13;

public final class AppConfig {
   public static final boolean debugEnabled = false;
   public static final String passportPackage = "com.didi.sdk.business.passport.api";
   public static final String buildType = "release";
   public static final String kfPrefix = "kf";
   public static final String hhPrefix = "hh";
}
