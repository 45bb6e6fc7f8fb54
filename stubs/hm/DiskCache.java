// Stand-in for the cache SDK's disk cache contract and its entry (bytes plus expiry).
package hm;

public interface DiskCache {

    class CacheEntry {
        public byte[] data;
        /** When the entry stops being valid, in milliseconds since the epoch; 0 never. */
        public long ttl;

        public boolean isExpired() {
            return ttl > 0 && ttl < System.currentTimeMillis();
        }

        public boolean isEmpty() {
            return data == null || data.length == 0;
        }
    }

    void initialize();

    CacheEntry get(String key);

    void put(String key, CacheEntry entry);

    void remove(String key);

    void clear();

    void setFlag(String key, boolean flag);
}
