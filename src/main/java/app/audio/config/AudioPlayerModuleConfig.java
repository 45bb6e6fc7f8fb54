/*
 * Holds fixed release build constants: a build type, two short keys, a package-name string and a
 * disabled debug flag.
 */
package app.audio.config;

public final class AudioPlayerModuleConfig {

    public static final String BUILD_TYPE = "release";
    public static final String KF_KEY = "kf";
    public static final String HH_KEY = "hh";

    /**
     * 编译参数
     */
    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.msg_audio_player.api";
    public static final boolean DEBUG_ENABLED = false;

}
