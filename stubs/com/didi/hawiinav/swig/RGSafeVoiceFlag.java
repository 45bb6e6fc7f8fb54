// Stand-in for the navigation engine's native safety voice flag enum: keeps the native value it is made from.
package com.didi.hawiinav.swig;

public final class RGSafeVoiceFlag {
    public static final RGSafeVoiceFlag RG_SAFE_VOICE_FLAG_ONLE_TTS = new RGSafeVoiceFlag(1);

    private final int value;

    private RGSafeVoiceFlag(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGSafeVoiceFlag swigToEnum(int value) {
        if (value == RG_SAFE_VOICE_FLAG_ONLE_TTS.value) {
            return RG_SAFE_VOICE_FLAG_ONLE_TTS;
        }
        // Any other value gets a fresh object here, while the SWIG-generated swigToEnum throws
        // IllegalArgumentException.
        return new RGSafeVoiceFlag(value);
    }
}
