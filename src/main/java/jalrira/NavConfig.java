/*
 * Compile-time build constants: debug off, the package name and a release build type.
 */
package jalrira;

/**
 * 导航SDK构建配置
 */
public final class NavConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.didi.nav.sdk";
    public static final String BUILD_TYPE = "release";
}
