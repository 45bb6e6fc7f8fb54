// Stand-in for the map SDK's collection helpers.
package com.didi.hawaii.utils;

import java.util.Collection;

public class CollectionsUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int size(byte[] bytes) {
        return bytes == null ? 0 : bytes.length;
    }
}
