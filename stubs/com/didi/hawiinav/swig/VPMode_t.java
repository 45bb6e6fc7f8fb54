// Stand-in for the navigation engine's native enum VPMode_t with its native values.
package com.didi.hawiinav.swig;

public enum VPMode_t {
    AutoPassViaPointMode(0), ManualPassViaPointMode(1);

    private final int value;

    VPMode_t(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static VPMode_t swigToEnum(int value) {
        for (VPMode_t e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("No enum " + VPMode_t.class + " with value " + value);
    }
}
