// Stand-in for the navigation engine's native next-action voice query type enum: keeps the native value it is made from.
package com.didi.hawiinav.swig;

public final class RGQueryActionVoiceTypeEnum {

    private final int value;

    private RGQueryActionVoiceTypeEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGQueryActionVoiceTypeEnum swigToEnum(int value) {
        // Makes a new object for any value, so == fails between calls; SWIG returns a shared
        // constant or throws IllegalArgumentException.
        return new RGQueryActionVoiceTypeEnum(value);
    }
}
