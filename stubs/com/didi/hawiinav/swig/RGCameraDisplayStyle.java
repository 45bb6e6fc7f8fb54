// Stand-in for the navigation engine's native enum RGCameraDisplayStyle with its native values.
package com.didi.hawiinav.swig;

/**
 * Only the value 0 is declared, so swigToEnum throws IllegalArgumentException for any other.
 */
public enum RGCameraDisplayStyle {
    Camera_Display_Style_New(0);

    private final int value;

    RGCameraDisplayStyle(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGCameraDisplayStyle swigToEnum(int value) {
        for (RGCameraDisplayStyle e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("No enum " + RGCameraDisplayStyle.class + " with value " + value);
    }
}
