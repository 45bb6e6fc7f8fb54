/*
 * Holds release build constants: an application id, build type and disabled debug flag.
 */
package app.build5;

public final class AppBuildConfig {
    public final static String applicationId = "sdk.didi.com.sharewx";
    public final static String buildType = "release";
    public final static boolean debug = false;
}
