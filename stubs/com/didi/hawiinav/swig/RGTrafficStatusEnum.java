// Stand-in for the navigation engine's native traffic status enum, with its native values.
package com.didi.hawiinav.swig;

public enum RGTrafficStatusEnum {
    Traffic_Unknown(0);

    private final int value;

    RGTrafficStatusEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
