/*
 * Process-wide key/value cache in which every entry expires after one shared TTL. The TTL is read
 * once from ApolloProxy.getCacheTtl when the singleton is built. put stamps each write with the
 * current time, and get and containsValid compare that stamp with the TTL when reading. Expired
 * entries stay in the map and are only ignored, never removed. Values of any type share one map
 * through raw generic types, so a key must be read with the same type it was stored with.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按统一ttl缓存的键值存储
 */
public class AnrCacheValueManager {
    /**
     * Holder defers building the instance until the first getInstance call, through Java
     * class-initialization rules.
     */
    public static class Holder {
        public static final AnrCacheValueManager INSTANCE = new AnrCacheValueManager();

        private Holder() {}

        public static AnrCacheValueManager getInstance() {
            return INSTANCE;
        }
    }

    public static AnrCacheValueManager getInstance() {
        return Holder.getInstance();
    }

    public final Map<String, CacheValue> cache = new ConcurrentHashMap<>();
    /**
     * Captured when the instance is built, so a later different value from getCacheTtl is not
     * picked up.
     */
    public final int cacheTtl = ApolloProxy.getCacheTtl(); // 缓存均使用统一的Ttl

    public <T> void put(@NonNull String key, T value) {
        // An existing entry is updated in place rather than replaced by a new CacheValue.
        CacheValue<T> cacheValue = cache.get(key);
        if (cacheValue == null) {
            cacheValue = new CacheValue<>();
            cache.put(key, cacheValue);
        }
        cacheValue.value = value;
        cacheValue.timestamp = System.currentTimeMillis();
    }

    /**
     * 根据ttl检查并返回有效的值
     * @param key 键
     * @param defaultValue 没找到或过期返回的默认值
     * @return 有效值或默认值
     */
    public <T> T get(@NonNull String key, T defaultValue) {
        CacheValue<T> cacheValue = cache.get(key);
        // An expired entry returns defaultValue, just as a missing key does.
        if (cacheValue != null && cacheValue.isFresh(cacheTtl)) {
            return cacheValue.value;
        } else {
            return defaultValue;
        }
    }

    /**
     * 根据ttl检查键是否有效
     * @param key 键
     * @return 键在有效时间的存在性
     */
    public boolean containsValid(@NonNull String key) {
        CacheValue cacheValue = cache.get(key);
        return cacheValue != null && cacheValue.isFresh(cacheTtl);
    }

    public int getTtl() {
        return cacheTtl;
    }

    public static class CacheValue<T> {
        public T value;
        public long timestamp = 0;

        private CacheValue() {}

        public boolean isFresh(int ttl) {
            // Example: with ttl 500 and timestamp 10000, the entry is fresh through time 10500
            // inclusive and stale at 10501. The units are milliseconds, because the comparison
            // uses currentTimeMillis.
            return System.currentTimeMillis() - timestamp <= ttl;
        }
    }
}
