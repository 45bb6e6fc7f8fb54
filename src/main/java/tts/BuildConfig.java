package tts;

@SuppressWarnings("unused")
public final class BuildConfig {
    public static final boolean DEBUG_ENABLED = false;
    public static final String APPLICATION_ID = "com.didi.sdk.foundation.tts";
    public static final String BUILD_TYPE = "release";
    public static final String keyKf = "kf";
    public static final String keyHh = "hh";
}
