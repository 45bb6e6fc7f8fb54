// Stand-in for the navigation engine's lane recommendation state enum, with its native values.
package com.didi.hawiinav.swig;

public enum RGDIFlashStateEnum {
    FlashState_None(0), FlashState_Recommend(1), FlashState_Flash(2);

    private final int value;

    RGDIFlashStateEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
