// Stand-in for the navigation engine's native page type enum: keeps the native value it is made from.
package com.didi.hawiinav.swig;

public final class RGPageTypeEnum {

    private final int value;

    private RGPageTypeEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGPageTypeEnum swigToEnum(int value) {
        // Makes a new object for any value, so == fails between calls; SWIG returns a shared
        // constant or throws IllegalArgumentException.
        return new RGPageTypeEnum(value);
    }
}
