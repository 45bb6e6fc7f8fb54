// Stand-in for the navigation engine's native enum RGRouteRequestOptionEnum with its native values.
package com.didi.hawiinav.swig;

public enum RGRouteRequestOptionEnum {
    NEW_ROUTE(0), NO_NEW_ROUTE(1);

    private final int value;

    RGRouteRequestOptionEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGRouteRequestOptionEnum swigToEnum(int value) {
        for (RGRouteRequestOptionEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("No enum " + RGRouteRequestOptionEnum.class + " with value " + value);
    }
}
