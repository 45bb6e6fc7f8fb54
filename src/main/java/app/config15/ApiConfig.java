/*
 * Holds fixed build settings as public constants: a build type string, a debug flag set to false,
 * a package name and two short tags.
 */
package app.config15;

public final class ApiConfig {
    public static final String buildType = "release";
    public static final boolean debugMode = false;
    public static final String faceVerifyPackage = "com.didi.sdk.foundation.faceverify.api";
    public static final String flavorTag = "hh";
    public static final String videoEncodeTag = "kf";
}
