/*
 * Provides a second shared key/value store over the inherited cache, this one named didimap, with
 * the same typed accessors. Every value is stored as text: primitives through concatenation and
 * objects as Gson JSON. On reading, stored bytes or strings become a string, or the caller's
 * default is used. Unlike AddressPoiStore, creation can only start from getInstance.
 */
package com.sdk.draritix.store;

import android.content.Context;

import java.util.List;

import gt.BaseCache;

public class PoiStore extends BaseCache {
    public static final String CACHE_NAME = "didimap";
    /**
     * Filled on the first getInstance call; the Context from that first call is the one used for
     * all later reads and writes.
     */
    public static PoiStore instance;
    public Context context;

    public static final String TAG = "PoiStore";

    public PoiStore(Context context) {
        super(CACHE_NAME);
        this.context = context;
    }

    private static void initInstance(Context context) {
        synchronized (PoiStore.class) {
            if (instance == null) {
                instance = new PoiStore(context);
            }
        }
    }

    /**
     * Skips the lock once the store exists; the second check inside initInstance means that
     * concurrent first calls build a single store.
     */
    public static PoiStore getInstance(Context context) {
        if (instance == null) {
            initInstance(context);
        }
        return instance;
    }

    public Object getObject(String key) {
        return super.getData(context, key);
    }

    /**
     * Gives null both for an absent key and for unparseable JSON.
     */
    public <T> T getObject(String key, Class<T> classOfT) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        return JsonUtil.fromJson(json, classOfT);
    }

    /**
     * A stored value that is not a JSON array makes Gson throw here, because fromJsonList does not
     * catch errors.
     */
    public <T> List<T> getList(String key, Class<T> classOfT) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        return JsonUtil.fromJsonList(json, classOfT);
    }

    /**
     * Null objects are ignored, so they neither overwrite nor clear an existing entry.
     */
    public void putObject(String key, Object object) {
        if (object == null) {
            return;
        }
        String json = JsonUtil.toJson(object);
        putString(context, key, json);
    }

    /**
     * A missing key yields the default through its own text form; unparsable text such as "12x"
     * also returns defaultValue.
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
     * The catch cannot trigger, because Boolean.valueOf maps any text other than a
     * case-insensitive "true" to false.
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

    /**
     * A byte array is decoded with the platform default charset.
     */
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
     * Clears the key from memory and then from disk, initializing the disk cache with the stored
     * context first.
     */
    @Override
    public void removeFromMemory(String key) {
        super.removeFromMemory(key);
        initDiskCache(context);
        super.removeFromDisk(key);
    }
}
