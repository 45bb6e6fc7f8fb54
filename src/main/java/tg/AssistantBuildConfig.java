package tg;

/**
 * 仪表盘逻辑模块公共的编译常量
 */
public final class AssistantBuildConfig {
    /**
     * 模块包名
     */
    public static final String packageName = "com.didi.sdk.business.core.assistantwindow";
    /**
     * These are compile-time constants, so the compiler inlines them into any code that reads
     * them.
     */
    public static final boolean debugEnabled = false;
    public static final String kfPrefix = "kf";
    /**
     * appPrefix is the start of the storage file name and the storage key names used by
     * CysaNixController.
     */
    public static final String appPrefix = "hh";
    /**
     * 当前模块所在的buildtype
     */
    public static final String buildVariant = "release";

}
