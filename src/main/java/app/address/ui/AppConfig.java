package app.address.ui;

/**
 * 应用的配置
 */
public final class AppConfig {

    /**
     * 打包类型
     */
    public static final String BUILD_TYPE = "release";


    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.sdk.address";

    /**
     * 是否开启日志
     */
    public static final boolean LOG_ENABLED = false;

    /**
     * 是否是调试模式
     */
    public static final boolean DEBUG_MODE = false;

    /**
     * 地址推荐sqlite数据库的名称
     */
    public static final String RECSUG_DB_NAME = "map_rec_sug_db";


}
