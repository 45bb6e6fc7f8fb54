// Stand-in for the map SDK base's object helpers: null-safe equality.
package com.didi.hawaii.utils;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
