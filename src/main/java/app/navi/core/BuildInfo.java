/*
 * Build constants for a release, non-debug build with an empty flavor and version name 1.0, code
 * 1.
 */
package app.navi.core;

public final class BuildInfo {
    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";
    /**
     * 包名称
     */
    public static final String PACKAGE_NAME = "com.didi.nav.sdk.common";

    /**
     * 是否debug构建类型
     */
    public static final boolean DEBUG = false;

    /**
     * 构建风味
     */
    public static final String FLAVOR = "";
    /**
     * 版本名
     */
    public static final String VERSION_NAME = "1.0";
    /**
     * 版本代码
     */
    public static final int VERSION_CODE = 1;

}
