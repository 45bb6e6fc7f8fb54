/*
 * Compile-time constants describing the speech-detect SDK build and its feature flags; as constant
 * expressions, Java inlines them into the classes that use them.
 */
package app.speech2;

public final class SdkConfig {
    /**
     * 显示版本
     */
    public static final String VERSION = "0.4.1.6.3";
    public static final String PACKAGE_NAME = "com.xiaoju.speechdetect";
    public static final boolean IS_DEBUG = false;
    /**
     * 版本
     */
    public static final int VERSION_CODE = 1;
    public static final String BUILD_TYPE = "release";
    public static final boolean ENABLE_TRACE = false;
    public static final boolean ENABLE_UPLOAD = false;
    public static final boolean ENABLE_STATS = true;
    public static final String MODE = "word";

}
