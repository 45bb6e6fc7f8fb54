// Stand-in for the navigation engine's native voice assistant state enum: keeps the native value it is made from.
package com.didi.hawiinav.swig;

public final class RGVoiceAssistantStateEnum {

    private final int value;

    private RGVoiceAssistantStateEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGVoiceAssistantStateEnum swigToEnum(int value) {
        // Every call builds a new object, while the SWIG-generated version throws
        // IllegalArgumentException on values it has no constant for.
        return new RGVoiceAssistantStateEnum(value);
    }
}
