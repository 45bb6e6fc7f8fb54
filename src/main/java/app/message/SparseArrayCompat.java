/*
 * Wraps an Integer-keyed map as a read-only lookup by int key, choosing at creation between a flat
 * array indexed by key and the map itself. create finds the largest key, asks isDense, and builds
 * ArrayBacked when dense, otherwise MapBacked. Through the base constructor both also expose the
 * values in ascending key order.
 */
package app.message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 参考 android.util.SparseArray
 * <p>
 * 此处实现类似于 SparseArray 的静态工厂方法，将一个 map 实例转换成支持 random access 的 SparseArrayCompat 结构：
 * 键较密集时使用数组存储，否则直接使用 map
 *
 * 上面所说的 密集型 是指该集合中的元素集中在某一区间内
 * 比如 1 2 3 4 6， 这就比 1 2 3 10 20 要更加密集
 */


public abstract class SparseArrayCompat<T> {

    public static final float LOAD_FACTOR = 0.75f;

    // 最大键不超过这个数时认为该数组依然是密集型
    public static final int LINEAR_MAX = 64;

    /**
     * An empty map gives maxKey -1, which counts as dense, so an ArrayBacked with a zero-length
     * array is built; a dense map holding a key of 0 or below throws IllegalArgumentException.
     */
    public static <T> SparseArrayCompat<T> create(Map<Integer, T> map) {
        final int maxKey = maxKey(map);
        if (isDense(map.size(), maxKey)) {
            return ArrayBacked.of(map, maxKey);
        } else {
            return MapBacked.of(map);
        }
    }

    /**
     * Max keys up to 64 are always dense, which also keeps a maxKey of 0 or below away from the
     * division. Beyond that the range must be more than 75% filled: 70 keys with max 100 gives
     * 0.7, map-backed; 80 gives 0.8, array-backed.
     */
    public static boolean isDense(int size, int maxKey) {
        return maxKey <= LINEAR_MAX || (float) size / maxKey > LOAD_FACTOR;
    }

    public static <T> int maxKey(Map<Integer, T> map) {
        int maxKey = -1;
        for (Integer key : map.keySet()) {
            maxKey = key > maxKey ? key : maxKey;
        }
        return maxKey;
    }

    public abstract T get(int key);

    public abstract boolean containsKey(int key);


    public List<T> values;

    public Collection<T> valueCollection() {
        return values;
    }

    @SuppressWarnings("unchecked")
    public SparseArrayCompat(Map<Integer, T> map) {
        values = sortedValues(map);
    }

    public static final Comparator<? super Map.Entry<Integer, ?>> KEY_ORDER =
            new Comparator<Map.Entry<Integer, ?>>() {
                public int compare(
                        Map.Entry<Integer, ?> a,
                        Map.Entry<Integer, ?> b) {
                    return a.getKey().compareTo(b.getKey());
                }
            };

    /**
     * The TreeSet compares keys only; map keys are unique, so no entry is dropped.
     */
    public static <T> List<T> sortedValues(Map<Integer, T> map) {
        TreeSet<Map.Entry<Integer, T>> set = new TreeSet<>(KEY_ORDER);
        set.addAll(map.entrySet());
        List<T> values = new ArrayList<>();
        for (Map.Entry<Integer, T> pairs : set) {
            values.add(pairs.getValue());
        }
        return values;
    }

    public static final class MapBacked<T> extends SparseArrayCompat<T> {

        public Map<Integer, T> map;

        /**
         * Keeps the given map itself, so get and containsKey see later changes to it, while values
         * stays as sorted at construction.
         */
        public MapBacked(Map<Integer, T> map) {
            super(map);
            this.map = map;
        }

        public static <T> MapBacked<T> of(Map<Integer, T> map) {
            return new MapBacked<>(map);
        }

        @Override
        public T get(int key) {
            return map.get(key);
        }

        @Override
        public boolean containsKey(int key) {
            return map.containsKey(key);
        }
    }

    public static final class ArrayBacked<T> extends SparseArrayCompat<T> {

        public Object[] array;
        public int maxIndex;

        public ArrayBacked(Map<Integer, T> map, int maxIndex) {
            super(map);
            this.maxIndex = maxIndex;
            // Slot 0 is allocated but never filled, since keys must be positive.
            array = new Object[maxIndex + 1];

            for (Map.Entry<Integer, T> pair : map.entrySet()) {
                final Integer key = pair.getKey();
                if (key > 0) {
                    array[key] = pair.getValue();
                } else {
                    throw new IllegalArgumentException("Input map key is negative or zero");
                }
            }
        }

        public static <T> ArrayBacked<T> of(Map<Integer, T> map, int maxIndex) {
            return new ArrayBacked<>(map, maxIndex);
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get(int key) {
            // Keys above maxIndex miss cleanly; a negative key is not checked and throws
            // ArrayIndexOutOfBoundsException.
            if (key > maxIndex) {
                return null;
            }
            return (T) array[key];
        }

        @Override
        public boolean containsKey(int key) {
            if (key > maxIndex) {
                return false;
            }
            // A key mapped to a null value looks the same as an absent key here.
            return array[key] != null;
        }
    }
}
