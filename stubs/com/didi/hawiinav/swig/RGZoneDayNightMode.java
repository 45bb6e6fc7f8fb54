// Stand-in for the navigation engine's native enum RGZoneDayNightMode with its native values.
package com.didi.hawiinav.swig;

public enum RGZoneDayNightMode {
    RGZone_Day_Mode(0), RGZone_Night_Mode(1);

    private final int value;

    RGZoneDayNightMode(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGZoneDayNightMode swigToEnum(int value) {
        for (RGZoneDayNightMode e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("No enum " + RGZoneDayNightMode.class + " with value " + value);
    }
}
