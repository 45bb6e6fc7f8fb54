/*
 * Size and emptiness checks for collections, arrays, maps, int arrays and Bundles that treat a
 * null argument as size zero or empty, so callers need no separate null check.
 */
package app.util;

import android.os.Bundle;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {


    /**
     * 集合长度
     *
     * @return 为null时候返回0
     */
    public static int collectionSize(Collection<?> collection) {
        if (collection == null) {
            return 0;
        }
        return collection.size();
    }

    /**
     * 判断集合是否为空 null也算空
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        // The null test comes first, so isEmpty is never called on a null reference.
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isArrayEmpty(Object[] array) {
        if (array == null || array.length == 0) {
            return true;
        }
        return false;
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        if (map == null || map.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isIntArrayEmpty(int[] Ints) {
        if (Ints == null || Ints.length == 0) {
            return true;
        }
        return false;
    }

    /**
     * Null slots are counted too, since this returns the array length and not the number of
     * non-null elements.
     */
    public static int arraySize(Object[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static boolean isBundleEmpty(Bundle bundle) {
        if (bundle == null || bundle.isEmpty()) {
            return true;
        }
        return false;
    }
}
