// Stand-in for the navigation engine's native enum RGDIKindEnum with its native values.
package com.didi.hawiinav.swig;

/**
 * Any value outside 0 to 3 makes swigToEnum throw IllegalArgumentException.
 */
public enum RGDIKindEnum {
    RGDIKind_Destination(0), RGDIKind_Hint(1), RGDIKind_Intersection(2), RGDIKind_Lane(3);

    private final int value;

    RGDIKindEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGDIKindEnum swigToEnum(int value) {
        for (RGDIKindEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("No enum " + RGDIKindEnum.class + " with value " + value);
    }
}
