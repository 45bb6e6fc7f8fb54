// Stand-in for the navigation engine's native safety notice type enum: keeps the native value it is made from.
package com.didi.hawiinav.swig;

public final class RGSafeNotifyTypeEnum {
    public static final RGSafeNotifyTypeEnum NONE_SAFE_NOTIFY = new RGSafeNotifyTypeEnum(0);

    private final int value;

    private RGSafeNotifyTypeEnum(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static RGSafeNotifyTypeEnum swigToEnum(int value) {
        if (value == NONE_SAFE_NOTIFY.value) {
            return NONE_SAFE_NOTIFY;
        }
        // Any other value gets a fresh object here, while the SWIG-generated swigToEnum throws
        // IllegalArgumentException.
        return new RGSafeNotifyTypeEnum(value);
    }
}
