package gt;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public abstract class BaseCache extends om.ObjectStore {
    public EncryptedDiskCache diskCache;
    public MemoryCache memoryCache;
    public String cacheDirName;

    public BaseCache(@NonNull String cacheDirName) {
        // Fails at construction when the name has no allowed prefix or no listener is set.
        validateCacheDirName(cacheDirName);
        this.cacheDirName = cacheDirName;
        memoryCache = new MemoryCache();
    }

    /**
     * put default timeout memory cache
     *
     * @param key   key
     * @param value value
     */
    public void putMemoryDefault(String key, Object value) {
        // Memory entries written this way report expired immediately, but getFromMemory still
        // returns their value.
        putMemoryWithLifetime(key, value, MemoryCache.ALWAYS_EXPIRED);
    }

    /**
     * put memory cache
     *
     * @param key      key
     * @param value    value
     * @param lifetime lifetime
     *                 -1 never expired
     *                 -2 always expired
     */
    public void putMemoryWithLifetime(String key, Object value, long lifetime) {
        memoryCache.put(key, value, lifetime);
    }

    /**
     * remove memory data by key
     *
     * @param key key
     */
    public void removeFromMemory(String key) {
        memoryCache.remove(key);
    }

    /**
     * whether memory data is expired
     *
     * @param key key
     * @return expired
     */
    public boolean isMemoryExpired(String key) {
        return memoryCache.isExpired(key);
    }

    /**
     * remove disk data by key
     *
     * @param key key
     */
    public void removeFromDisk(String key) {
        if (diskCache != null) {
            diskCache.remove(key);
        }
    }

    /**
     * get memory data by key
     *
     * @param key key
     * @return data
     */
    public Object getFromMemory(String key) {
        return memoryCache.get(key);
    }

    /**
     * get memory data by key, falling back to the raw disk bytes
     *
     * @param context context
     * @param key     key
     * @return data
     */
    public Object getData(Context context, String key) {
        Object object = getFromMemory(key);
        if (object != null) {
            return object;
        }
        // The disk fallback returns raw bytes, not a decoded object, so the result type depends on
        // where the hit came from.
        hm.DiskCache.CacheEntry cacheEntry = getFromDisk(context, key);
        if (cacheEntry != null && cacheEntry.data != null) {
            object = cacheEntry.data;
        }
        return object;
    }

    /**
     * lazy init disk cache
     *
     * @param context context
     */
    public final void initDiskCache(Context context) {
        if (diskCache != null) {
            return;
        }
        // Double-checked locking on the class object, so all BaseCache instances share one lock.
        // The field is not volatile.
        synchronized (BaseCache.class) {
            if (diskCache == null) {
                diskCache = new EncryptedDiskCache(context, cacheDirName);
                diskCache.initialize();
            }
        }
    }

    /**
     * get disk data by key
     *
     * @param context context
     * @param key     key
     * @return data
     */
    public EncryptedDiskCache.EmptyEntry getFromDisk(Context context, final String key) {
        initDiskCache(context);
        // Reached only if construction failed to assign the field; the result then has null data.
        if (diskCache == null) {
            return new EncryptedDiskCache.EmptyEntry();
        }

        EncryptedDiskCache.EmptyEntry emptyEntry = new EncryptedDiskCache.EmptyEntry();
        // A value still held in memory is re-encoded instead of read from disk, which also covers
        // writes whose background disk put has not yet finished.
        Object object = getFromMemory(key);
        if (object instanceof Long) {
            emptyEntry.data = ht.LongCodec.encode((long) object);
        } else if (object instanceof String) {
            emptyEntry.data = ((String) object).getBytes();
        } else if (object instanceof Parcelable) {
            emptyEntry.data = ht.ParcelableCodec.encode((Parcelable) object);
        } else {
            // The disk path is used only when memory holds no Long, String or Parcelable under
            // this key.
            hm.DiskCache.CacheEntry cacheEntry = diskCache.get(key);
            if (cacheEntry != null) {
                emptyEntry.data = cacheEntry.data;
            }
        }
        return emptyEntry;
    }

    /**
     * put default timeout memory and disk cache
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    public void putParcelable(Context context, String key, Parcelable value) {
        if (key == null || value == null) {
            return;
        }
        putMemoryDefault(key, value);

        EncryptedDiskCache.EmptyEntry emptyEntry = new EncryptedDiskCache.EmptyEntry();
        emptyEntry.data = ht.ParcelableCodec.encode(value);
        putEntry(context, key, emptyEntry);
    }

    /**
     * put disk cache only
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    public void putBytes(Context context, String key, byte[] value) {
        // No null check on key here, unlike the other put methods; the encrypted cache ignores a
        // null key.
        EncryptedDiskCache.EmptyEntry emptyEntry = new EncryptedDiskCache.EmptyEntry();
        emptyEntry.data = value;
        putEntry(context, key, emptyEntry);
    }

    /**
     * put default timeout memory and disk cache
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    public void putLong(Context context, String key, long value) {
        if (key == null) {
            return;
        }
        putMemoryDefault(key, value);

        EncryptedDiskCache.EmptyEntry emptyEntry = new EncryptedDiskCache.EmptyEntry();
        emptyEntry.data = ht.LongCodec.encode(value);
        putEntry(context, key, emptyEntry);
    }

    /**
     * put default timeout memory and disk cache
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    public void putString(Context context, String key, String value) {
        if (key == null || value == null) {
            return;
        }
        putMemoryDefault(key, value);

        EncryptedDiskCache.EmptyEntry emptyEntry = new EncryptedDiskCache.EmptyEntry();
        emptyEntry.data = value.getBytes();
        putEntry(context, key, emptyEntry);
    }

    /**
     * save to disk cache
     *
     * @param context    context
     * @param key        key
     * @param emptyEntry emptyEntry
     */
    public void putEntry(Context context, final String key, final EncryptedDiskCache.EmptyEntry emptyEntry) {
        initDiskCache(context);

        // The disk write runs asynchronously, so a read from disk right after a put may miss;
        // getFromDisk relies on the memory copy to cover that gap.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                getDiskCache(BaseCache.this).put(key, emptyEntry);
            }
        });
    }

    public static EncryptedDiskCache getDiskCache(BaseCache baseCache) {
        return baseCache.diskCache;
    }

    public static void validateCacheDirName(String cacheDirName) {
        // This one directory name is exempt from the prefix rule and needs no listener.
        if (cacheDirName.equals("com.didi.sdk.login.c.j")) {
            return;
        }
        mm.ConstantListener listener = mm.ConstantHolder.getInstance().getListener();
        if (listener == null) {
            // The listener must be registered before any cache is constructed.
            throw new NullPointerException("ConstantListener not set, please call ConstantHolder.getInstance().setConstantListener");
        }
        String[] pres = listener.getPrefixes();
        boolean pass = false;
        // A name passes if it starts with any of the listener's prefixes; an empty prefix list
        // rejects every name.
        for (String pre : pres) {
            if (cacheDirName.startsWith(pre)) {
                pass = true;
                break;
            }
        }
        if (!pass) {
            throw new IllegalArgumentException("cacheDirName not start with business id!");
        }
    }

    public void registerCallback(om.CacheCallback callback) {
        addListener(callback);
    }

    public void recycle(Object object) {
        releaseObject(object);
    }

    public void delete(Context context, String key) {
        // The disk cache is opened first, as the read and write paths do, so the disk entry is
        // removed even when nothing has read or written since start.
        initDiskCache(context);
        removeFromMemory(key);
        removeFromDisk(key);
    }

    public void recycleObject(Object value) {
        release(value);
    }
}
