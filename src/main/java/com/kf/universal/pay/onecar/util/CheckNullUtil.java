/*
 * Null and emptiness checks for lists and for groups of arguments.
 */
package com.kf.universal.pay.onecar.util;

import java.util.List;

/**
 * Null checks of the pay page's arguments and lists.
 */
public class CheckNullUtil {

    public static boolean checkListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** True when any of the objects is null. */
    public static boolean checkArrayEmpty(Object... objects) {
        // A null array counts as empty. A single null argument also returns true, while a call
        // with no arguments at all returns false.
        if (objects == null) {
            return true;
        }
        for (Object object : objects) {
            if (object == null) {
                return true;
            }
        }
        return false;
    }
}
