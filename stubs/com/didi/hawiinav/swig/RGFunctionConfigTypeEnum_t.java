// Stand-in for the navigation engine's native enum RGFunctionConfigTypeEnum_t with its native values.
package com.didi.hawiinav.swig;

public enum RGFunctionConfigTypeEnum_t {
    CONFIG_TYPE_JAM_BUBBLE_MOVE(0);

    private final int value;

    RGFunctionConfigTypeEnum_t(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGFunctionConfigTypeEnum_t swigToEnum(int value) {
        for (RGFunctionConfigTypeEnum_t e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("No enum " + RGFunctionConfigTypeEnum_t.class + " with value " + value);
    }
}
