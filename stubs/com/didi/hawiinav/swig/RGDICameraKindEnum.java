// Stand-in for the navigation engine's traffic camera kind enum, with its native values.
package com.didi.hawiinav.swig;

public enum RGDICameraKindEnum {
    CameraKind_None(0), CameraKind_Speed(1), CameraKind_Signal(2), CameraKind_Bus(3), CameraKind_Other(4);

    private final int value;

    RGDICameraKindEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
