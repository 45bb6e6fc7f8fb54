package app.config10;

/**
 * 构建配置常量。
 */
public final class BuildConfig {
    /** 当前应用的包名（Application ID）。 */
    public static final String APPLICATION_ID = "com.example.tools.integration";

    /** 是否为调试构建。 */
    public static final boolean debug = false;

    /** Gradle 构建类型（例如 "debug"、"release"）。 */
    public static final String BUILD_TYPE = "release";

    /** 应用版本名称。 */
    public static final String versionName = "0.0.18.8.3";
}
