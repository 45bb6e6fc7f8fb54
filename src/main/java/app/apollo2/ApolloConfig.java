/*
 * Compile-time constants for the module: its package name, version name "1.0-online" and code 1,
 * logging off, release build type and the online environment tag.
 */
package app.apollo2;

/**
 * Apollo开关模块常量类，包含包名和版本等信息
 */
public final class ApolloConfig {

    // 包名
    public static final String PACKAGE_NAME = "com.dmap.apollo";

    // 版本名
    public static final String VERSION_NAME = "1.0" + "-" + "online";

    // 版本号
    public static final int VERSION_CODE = 1;

    public static final boolean LOG_ENABLED = false;

    public static final String BUILD_TYPE = "release";

    public static final String ENV_ONLINE = "online";
}
