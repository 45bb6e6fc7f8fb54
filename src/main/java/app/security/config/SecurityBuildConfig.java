/*
 * Compile-time constants describing a release build with debug paths switched off, plus its
 * application id.
 */
package app.security.config;

public final class SecurityBuildConfig {
    public static final boolean debugEnabled = false;
    public static final String APPLICATION_ID = "com.didichuxing.security.model.doorgod";
    public static final String BUILD_TYPE = "release";
}
