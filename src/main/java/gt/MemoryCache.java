/*
 * Holds up to 32 values in memory in an LRU map, each tagged with a lifetime in milliseconds and
 * its creation time; the least recently used entry is evicted when a 33rd key arrives. Every map
 * access synchronizes on the map.
 */
package gt;

import androidx.collection.LruCache;

public class MemoryCache<T> {
    public static final int MAX_SIZE = 32;
    /**
     * 永不过期
     */
    public static final int NEVER_EXPIRE = -1;

    /**
     * 永久过期
     */
    public static final int ALWAYS_EXPIRED = -2;
    public LruCache<String, Entry> cache = new LruCache<>(MAX_SIZE);

    public final Entry getEntry(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    public void remove(String key) {
        synchronized (cache) {
            cache.remove(key);
        }
    }

    /**
     * A key with no entry counts as expired.
     */
    public boolean isExpired(String key) {
        Entry entry = getEntry(key);
        if (entry == null) {
            return true;
        } else {
            return entry.isExpired();
        }
    }

    public void put(String key, T value, long lifetime) {
        Entry entry = new Entry(value, lifetime);
        synchronized (cache) {
            cache.put(key, entry);
        }
    }

    /**
     * Returns the value even after it has expired; callers check isExpired separately.
     */
    public T get(String key) {
        Entry entry = getEntry(key);
        if (entry == null) {
            return null;
        }
        return entry.getValue();
    }

    public class Entry {
        public T value;
        public long lifetime;
        public long createdAt;

        public Entry(T value, long lifetime) {
            this.value = value;
            this.lifetime = lifetime;
            this.createdAt = System.currentTimeMillis();
        }

        /**
         * Lifetime 1000 stays fresh 1000 ms after creation and is expired at 1001 ms. Other
         * negative lifetimes, such as -5, are expired at once.
         */
        public boolean isExpired() {
            if (lifetime == NEVER_EXPIRE) {
                return false;
            } else if (lifetime == ALWAYS_EXPIRED) {
                return true;
            } else {
                return System.currentTimeMillis() - createdAt > lifetime;
            }
        }

        public T getValue() {
            return value;
        }
    }
}
