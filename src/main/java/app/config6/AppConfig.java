package app.config6;

public final class AppConfig {
    /*(config) Package Push*/
    public static final String PUSH_PACKAGE = "com.didi.sdk.push_vivo";

    /* (config) Build Type*/
    public static final String BUILD_TYPE = "release";
    /**
     * Compile-time constant, so branches guarded by it are dropped from this release build.
     */
    public static final boolean isDebug = false;

}
