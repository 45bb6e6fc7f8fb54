/*
 * Holds fixed release build constants: a build type, two short keys, a package-name string and a
 * disabled debug flag.
 */
package app.msg.config;

public final class MsgModuleConfig {

    public static final String BUILD_TYPE = "release";
    public static final String KF_KEY = "kf";
    public static final String HH_KEY = "hh";

    /**
     * 编译参数
     */
    public static final String PACKAGE_NAME = "com.didi.sdk.business.core.msg";
    public static final boolean DEBUG_ENABLED = false;

}
