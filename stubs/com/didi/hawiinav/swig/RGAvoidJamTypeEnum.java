// Stand-in for the navigation engine's native enum RGAvoidJamTypeEnum with its native values.
package com.didi.hawiinav.swig;

/**
 * Any value other than 0 to 2, such as 3, makes swigToEnum throw IllegalArgumentException.
 */
public enum RGAvoidJamTypeEnum {
    AVOID_JAM_NOT_SHOW(0), AVOID_JAM_USE_NEW(1), AVOID_JAM_USE_OLD(2);

    private final int value;

    RGAvoidJamTypeEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGAvoidJamTypeEnum swigToEnum(int value) {
        for (RGAvoidJamTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("No enum " + RGAvoidJamTypeEnum.class + " with value " + value);
    }
}
