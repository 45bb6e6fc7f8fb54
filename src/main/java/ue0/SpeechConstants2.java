/*
 * Fixed build and identity values for the speech component, including package name, code and SDK
 * versions, release and debug flags, role, region, engine type and platform type.
 */
package ue0;

public final class SpeechConstants2 {

    public static final String PACKAGE_NAME = "com.xiaoju.didispeech";

    public static final int CODE_VERSION = 1;

    public static final String SDK_VERSION = "0.1.24.20";

    public static final boolean RELEASE_FLAG = false;

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String ROLE_NAME = "assistantDriver";

    public static final String REGION_CODE = "cn_s_01";

    /**
     * Holds the same string as PACKAGE_NAME and is kept only under a deprecation mark.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.xiaoju.didispeech";

    public static final int ENGINE_TYPE = 1;

    public static final int PLATFORM_TYPE = 3;
}
