/*
 * Wraps the inherited cache, named didimap_address, as one shared key/value store with typed
 * accessors. Writes turn every value into text: numbers and booleans by string concatenation,
 * objects as JSON through JsonUtil. Reads pass through getString, which accepts a stored byte
 * array or string and otherwise returns the given default. The typed getters then parse that text.
 */
package com.sdk.draritix.store;

import android.content.Context;

import java.util.List;

import gt.BaseCache;

public class AddressPoiStore extends BaseCache {
    public static final String CACHE_NAME = "didimap_address";
    /**
     * Created lazily by initInstance; once it exists, the Context passed to later getInstance
     * calls is ignored.
     */
    public static AddressPoiStore instance;
    public Context context;

    public static final String TAG = "AddressPoiStore";

    public AddressPoiStore(Context context) {
        super(CACHE_NAME);
        this.context = context;
    }

    public static void initInstance(Context context) {
        synchronized (AddressPoiStore.class) {
            if (instance == null) {
                instance = new AddressPoiStore(context);
            }
        }
    }

    /**
     * The unlocked null check avoids synchronizing after creation, and initInstance checks again
     * inside the lock so that two first callers create only one store.
     */
    public static AddressPoiStore getInstance(Context context) {
        if (instance == null) {
            initInstance(context);
        }
        return instance;
    }

    public Object getObject(String key) {
        return super.getData(context, key);
    }

    /**
     * Returns null when nothing string-like is stored under key, and also for malformed JSON,
     * because JsonUtil.fromJson catches parse errors.
     */
    public <T> T getObject(String key, Class<T> classOfT) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        return JsonUtil.fromJson(json, classOfT);
    }

    public <T> List<T> getList(String key, Class<T> classOfT) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        return JsonUtil.fromJsonList(json, classOfT);
    }

    /**
     * A null object is skipped rather than stored, so any earlier value under key is kept.
     */
    public void putObject(String key, Object object) {
        if (object == null) {
            return;
        }
        String json = JsonUtil.toJson(object);
        putString(context, key, json);
    }

    /**
     * The default is passed in as text, so a missing key parses back to defaultValue. A stored
     * "abc" throws NumberFormatException and also yields defaultValue.
     */
    public long getLong(String key, long defaultValue) {
        String s = getString(key, "" + defaultValue);
        try {
            return Long.valueOf(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Boolean.valueOf does not throw, so the catch never applies: any text other than "true" in
     * any case gives false, even when the default is true.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        String s = getString(key, "" + defaultValue);
        try {
            return Boolean.valueOf(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        String s = getString(key, "" + defaultValue);
        try {
            return Integer.valueOf(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        Object obj = getObject(key);
        if (obj instanceof byte[]) {
            return new String((byte[]) obj);
        } else if (obj instanceof String) {
            return (String) obj;
        } else {
            return defaultValue;
        }
    }

    public void putBoolean(String key, boolean value) {
        super.putString(context, key, value + "");
    }

    public void putInt(String key, int value) {
        super.putString(context, key, value + "");
    }

    public void putLong(String key, long value) {
        super.putString(context, key, value + "");
    }

    public void putString(String key, String value) {
        super.putString(context, key, value);
    }

    /**
     * Despite the name, removes the key from disk as well as from memory, calling initDiskCache
     * with the stored context before the disk removal.
     */
    @Override
    public void removeFromMemory(String key) {
        super.removeFromMemory(key);
        initDiskCache(context);
        super.removeFromDisk(key);
    }
}
