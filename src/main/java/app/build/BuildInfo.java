package app.build;

/**
 * Values fixed at build time; code reading them may rely on them being compile-time constants.
 */
public final class BuildInfo {
    /** 包名 */
    public static final String APPLICATION_ID = "com.didi.mi";
    /** 包名后缀 */
    public static final String APPLICATION_SUFFIX = "";
    /** 版本号 */
    public static final int VERSION_CODE = -1;
    /** build 类型 */
    public static final String BUILD_TYPE = "release";
    /** 渠道名 */
    public static final String FLAVOR = "";
    /** 是否是 debug 模式 */
    public static final boolean DEBUG = false;
}
