// Stand-in for the navigation engine's native toast kind enum, with its native values.
package com.didi.hawiinav.swig;

public enum RGToastKindEnum {
    Toast_None(0);

    private final int value;

    RGToastKindEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
