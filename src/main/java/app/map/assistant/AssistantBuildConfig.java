package app.map.assistant;

/**
 * Build config for the map assistant package.
 */
public final class AssistantBuildConfig {
    /**
     * Whether debug code paths are enabled.
     */
    public static final boolean debugEnabled = false;

    /** `com.didi.map.assistant` */
    public static final String applicationId = "com.didi.map.assistant";

    /** Product flavor. */
    public static final String flavor = "";

    /**
     * Build version values for this package.
     */
    public static final int versionCode = 1;

    public static final String versionName = "1.0";

    /** Build type, e.g. {@code debug}, {@code release}. */
    public static final String buildType = "release";

    /** @deprecated Use {@link #applicationId}. */
    @Deprecated
    public static final String legacyApplicationId = "com.didi.map.assistant";
}
