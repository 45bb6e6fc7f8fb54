/*
 * Keeps one process-wide ConcurrentHashMap of values by string key behind a singleton, so pages
 * can read and write it from any thread.
 */
package com.didi.sdk.tools.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide values kept in memory by key, shared between pages.
 */
public final class ValueCache {

    private static final ValueCache INSTANCE = new ValueCache();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static ValueCache getInstance() {
        return INSTANCE;
    }

    private ValueCache() {
    }

    /** A null value removes the key. */
    public void put(String key, Object value) {
        // ConcurrentHashMap rejects null values, so null removes the key instead; a null key
        // throws in all three methods.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void remove(String key) {
        values.remove(key);
    }
}
