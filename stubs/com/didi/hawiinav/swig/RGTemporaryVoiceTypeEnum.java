// Stand-in for the navigation engine's native enum RGTemporaryVoiceTypeEnum with its native values.
package com.didi.hawiinav.swig;

public enum RGTemporaryVoiceTypeEnum {
    TemporaryVoice_Location_VDR(0), TemporaryVoice_Location_Weak(1);

    private final int value;

    RGTemporaryVoiceTypeEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGTemporaryVoiceTypeEnum swigToEnum(int value) {
        for (RGTemporaryVoiceTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("No enum " + RGTemporaryVoiceTypeEnum.class + " with value " + value);
    }
}
