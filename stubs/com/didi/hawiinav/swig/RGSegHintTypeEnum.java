// Stand-in for the navigation engine's native hint type enum, with its native values.
package com.didi.hawiinav.swig;

public enum RGSegHintTypeEnum {
    SegHint_None(0);

    private final int value;

    RGSegHintTypeEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
