// Stand-in for the navigation engine's native route selection type enum: keeps the native value it is made from.
package com.didi.hawiinav.swig;

public final class RGSelectRouteTypeEnum {
    public static final RGSelectRouteTypeEnum RG_SELECT_ROUTE_TYPE_NONE = new RGSelectRouteTypeEnum(0);
    public static final RGSelectRouteTypeEnum RG_SELECT_ROUTE_TYPE_AVOIDJAM_CANCLE = new RGSelectRouteTypeEnum(6);

    private final int value;

    private RGSelectRouteTypeEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGSelectRouteTypeEnum swigToEnum(int value) {
        if (value == RG_SELECT_ROUTE_TYPE_NONE.value) {
            return RG_SELECT_ROUTE_TYPE_NONE;
        }
        if (value == RG_SELECT_ROUTE_TYPE_AVOIDJAM_CANCLE.value) {
            return RG_SELECT_ROUTE_TYPE_AVOIDJAM_CANCLE;
        }
        // Any other value gets a fresh object, so swigToEnum(3) != swigToEnum(3), while the
        // SWIG-generated version throws IllegalArgumentException.
        return new RGSelectRouteTypeEnum(value);
    }
}
