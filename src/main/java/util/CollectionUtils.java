/*
 * Emptiness checks that accept null, overloaded per type so callers can test a value that may be
 * null in one call. Byte arrays get their own overload because a byte[] is not an Object[].
 */
package util;

import java.util.Collection;
import java.util.Map;

/**
 * Empty checks for collections, maps and arrays; null counts as empty.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }
}
