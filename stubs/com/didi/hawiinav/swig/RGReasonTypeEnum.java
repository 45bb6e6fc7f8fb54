// Stand-in for the navigation engine's native route-reason icon type enum, with its native values.
package com.didi.hawiinav.swig;

public enum RGReasonTypeEnum {
    Reason_None(0);

    private final int value;

    RGReasonTypeEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
