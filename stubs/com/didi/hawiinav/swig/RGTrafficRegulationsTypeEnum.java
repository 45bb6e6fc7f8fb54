// Stand-in for the navigation engine's native traffic regulation type enum, with its native values.
package com.didi.hawiinav.swig;

public enum RGTrafficRegulationsTypeEnum {
    Regulation_None(0);

    private final int value;

    RGTrafficRegulationsTypeEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
