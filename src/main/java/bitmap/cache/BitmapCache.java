/*
 * Keeps decoded bitmaps in an in-memory LRU cache keyed by path, backed by a disk store that
 * CacheConfig supplies. Lookups check memory first. loadBitmap falls back to reading the resolved
 * path from disk and decoding it, while decodeAndStore decodes bytes the caller passes in, caches
 * the result and writes the bytes to disk on a background task. Every public method except
 * loadBytes is synchronized on the instance, so cache access is serialized, but the disk write
 * runs outside that lock.
 */
package bitmap.cache;

import android.graphics.Bitmap;

import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapCache {

    /**
     * Supplies the cache capacity, the mapping from a cache key to a disk path, the disk store and
     * the byte decoder; when the decoder returns null, nothing is cached.
     */
    public interface CacheConfig {
        int getCacheSize();
        String resolvePath(String path);
        com.didi.map.common.DiskCache getDiskStore();
        Bitmap decodeBitmap(byte[] bytes);
    }

    public LruCache2<String, Bitmap> cache;
    public CacheConfig config;
    public com.didi.map.common.DiskCache diskStore;

    public BitmapCache(CacheConfig config) {
        this.config = config;
        // Capacity is read once, and LruCache2 counts entries, not bytes.
        cache = new LruCache2<>(this.config.getCacheSize());
        diskStore = this.config.getDiskStore();
    }

    public synchronized void removeBitmap(String path) {
        cache.remove(path);
    }

    public synchronized void clear() {
        cache.clear();
    }

    public synchronized Bitmap getCached(String path) {
        if (path == null) {
            return null;
        }
        return cache.get(path);
    }

    /**
     * Never touches disk, and data is decoded only on a cache miss.
     */
    public synchronized Bitmap decodeAndCache(String path, byte[] data) {
        Bitmap result = getCached(path);
        if (result != null) {
            return result;
        }
        result = config.decodeBitmap(data);
        if (result == null) {
            return null;
        }
        cache.put(path, result);
        return result;
    }

    /**
     * When retainOnlyCache is true, the lookup and the disk write are both skipped, so the bytes
     * are always decoded and overwrite any bitmap cached for path; otherwise a cache hit returns
     * early and null data returns null before decoding.
     */
    public synchronized Bitmap decodeAndStore(final String path, final byte[] data, boolean retainOnlyCache) {
        Bitmap result = null;
        if(!retainOnlyCache) {
            result = getCached(path);
            if (result != null) {
                return result;
            }
            if (data == null) {
                return null;
            }
        }
        result = config.decodeBitmap(data);
        if(result == null) {
            return null;
        }
        cache.put(path, result);
        if(!retainOnlyCache) {
            // The resolved path is captured for the background task, which saves the same bytes
            // the cache now holds; the method returns without waiting for the save.
            final String fath = config.resolvePath(path);
            new MapTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    diskStore.save(fath, data);
                    return null;
                }
            }.execute();
        }
        return result;
    }

    /**
     * 加载流上的数据并进行解码
     */
    public synchronized Bitmap loadBitmap(String path) {
        Bitmap result = getCached(path);
        if (result != null) {
            return result;
        }
        // loadBytes does blocking disk reads while this instance's lock is held.
        byte[] data = loadBytes(path);
        if(data != null) {
            result = config.decodeBitmap(data);
        }
        if (result != null) {
            cache.put(path, result);
        }
        return result;
    }

    public final byte[] loadBytes(String path) {
        path = config.resolvePath(path);
        // An empty resolved path yields null without opening a stream.
        return (StringUtil.isEmpty(path)) ? null : loadBytesHelper(diskStore.getInputStream(path));
    }

    private byte[] loadBytesHelper(InputStream is) {
        if (is == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads in 1 KB chunks until read returns -1; any exception is printed and turned into
            // null, and the stream is closed in every case.
            byte[] temp = new byte[1024];
            int read;
            while ((read = is.read(temp)) != -1) {
                bytes.write(temp, 0, read);
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
