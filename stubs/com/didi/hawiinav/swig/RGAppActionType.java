// Stand-in for the navigation engine's native enum RGAppActionType with its native values.
package com.didi.hawiinav.swig;

public enum RGAppActionType {
    NONE(0);

    private final int value;

    RGAppActionType(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGAppActionType swigToEnum(int value) {
        for (RGAppActionType e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("No enum " + RGAppActionType.class + " with value " + value);
    }
}
