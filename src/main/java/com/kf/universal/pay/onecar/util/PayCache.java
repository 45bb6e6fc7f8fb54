/*
 * Lazily created shared instance holding a string-keyed map; addTag stores a TAG-prefixed key so
 * hasTag later reports that key present.
 */
package com.kf.universal.pay.onecar.util;

import java.util.HashMap;

public class PayCache {
    public static final String TAG = "PAY_CACHE_TAG";
    public static PayCache instance;
    public HashMap<String, Object> cache = new HashMap<>();

    public static synchronized PayCache getInstance() {
        if (instance == null) {
            instance = new PayCache();
        }
        return instance;
    }

    public boolean hasTag(String key) {
        return cache.containsKey(TAG + key);
    }

    public void addTag(String key) {
        cache.put(TAG + key, 1);
    }
}
