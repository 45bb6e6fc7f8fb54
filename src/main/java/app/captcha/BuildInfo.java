/*
 * Fixed build constants; of these, sdkVersion is sent to the server inside the extraData JSON of
 * every app-id request.
 */
package app.captcha;

public final class BuildInfo {

    @Deprecated
    public static final String legacyPackageName = "com.didichuxing.security.hmverify";

    public static final String packageName = "com.didichuxing.security.hmverify";

    public static final String buildType = "release";

    public static final boolean debuggable = false;

    public static final String flavor = "";

    // The SDK version.
    public static final String sdkVersion = "1.0.6";

    // The SDK build code.
    public static final int versionCode = 1;
}
