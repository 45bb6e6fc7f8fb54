/*
 * Holds fixed build constants: package name, debug flag and build type.
 */
package xu;

public final class WeChatConfig {
    public static final String PACKAGE_NAME = "com.didi.sdk.wechatbase";
    public static final boolean debug = false;
    public static final String BUILD_TYPE = "release";
}
