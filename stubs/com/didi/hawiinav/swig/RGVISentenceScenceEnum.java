// Stand-in for the navigation engine's native opening sentence scene enum: keeps the native value it is made from.
package com.didi.hawiinav.swig;

public final class RGVISentenceScenceEnum {

    private final int value;

    private RGVISentenceScenceEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGVISentenceScenceEnum swigToEnum(int value) {
        // Every call builds a new object, while the SWIG-generated version throws
        // IllegalArgumentException on values it has no constant for.
        return new RGVISentenceScenceEnum(value);
    }
}
