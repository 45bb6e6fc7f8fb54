// Stand-in for the navigation engine's native AI safety strategy enum: keeps the native value it is made from.
package com.didi.hawiinav.swig;

public final class RGAISafeStrategyEnum {

    private final int value;

    private RGAISafeStrategyEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGAISafeStrategyEnum swigToEnum(int value) {
        // Any value gives a fresh object here, unlike SWIG typesafe enums, which return one shared
        // constant per value and throw for unknown values.
        return new RGAISafeStrategyEnum(value);
    }
}
