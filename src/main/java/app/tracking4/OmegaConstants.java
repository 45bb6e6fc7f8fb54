/*
 * Holds fixed Omega setup values: a package name, sub-app and prefix strings, a disabled debug
 * flag and a release build type.
 */
package app.tracking4;

public final class OmegaConstants {

    public static final String omegaPackage = "com.didi.sdk.foundation.omega";

    public static final String subApp = "kf";

    public static final String appPrefix = "hh";

    public static final boolean enableDebug = false;

    public static final String buildType = "release";
}
