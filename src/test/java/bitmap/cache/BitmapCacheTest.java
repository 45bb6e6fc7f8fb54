/*
 * Drives BitmapCache through an inline config that supplies the memory capacity, the path mapping,
 * a disk store backed by a map, and a decoder. The first test stores a decoded bitmap, waits on a
 * latch until the disk store has saved it, then clears memory and loads the bitmap back from disk.
 * The second test gives memory room for one bitmap and no disk store, so it checks eviction alone.
 */
package bitmap.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.didi.map.common.DiskCache;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Map bitmaps are kept in memory and saved to the disk store, and read back from it once memory is cleared. */
@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {

    @Test
    public void savesDecodedBitmapsAndReloadsThemFromDisk() throws Exception {
        // The save may run on a thread other than the test's, so a concurrent map holds the bytes
        // and the latch lets the test wait for that save.
        Map<String, byte[]> disk = new ConcurrentHashMap<>();
        CountDownLatch saved = new CountDownLatch(1);
        BitmapCache cache = new BitmapCache(new BitmapCache.CacheConfig() {
            public int getCacheSize() {
                return 4;
            }

            public String resolvePath(String path) {
                // The cache key "car.png" is saved to disk as "disk/car.png", which is the key
                // read back at the end.
                return "disk/" + path;
            }

            public DiskCache getDiskStore() {
                return new DiskCache() {
                    public void save(String path, byte[] data) {
                        disk.put(path, data);
                        saved.countDown();
                    }

                    public InputStream getInputStream(String path) {
                        byte[] data = disk.get(path);
                        return data == null ? null : new ByteArrayInputStream(data);
                    }
                };
            }

            public Bitmap decodeBitmap(byte[] bytes) {
                // The decoded width equals the byte count, so a width of 3 after reloading shows
                // that the three saved bytes came back. Empty input decodes to null.
                return bytes.length == 0 ? null : Bitmap.createBitmap(bytes.length, 1, Bitmap.Config.ARGB_8888);
            }
        });

        // Nothing is in memory or on disk yet, so the load finds nothing.
        assertNull(cache.loadBitmap("car.png"));
        Bitmap stored = cache.decodeAndStore("car.png", new byte[3], false);
        assertSame(stored, cache.getCached("car.png"));
        // Waits up to 60 seconds for the disk save.
        assertTrue(saved.await(60, TimeUnit.SECONDS));
        assertEquals(3, disk.get("disk/car.png").length);

        cache.clear();
        assertNull(cache.getCached("car.png"));
        // Memory is empty now, so this load can only come from disk: "disk/car.png" holds three
        // bytes, which decode to width 3.
        assertEquals(3, cache.loadBitmap("car.png").getWidth());
        // Zero bytes decode to null, and decodeAndStore passes that null back.
        assertNull(cache.decodeAndStore("empty.png", new byte[0], false));
    }

    @Test
    public void aMemoryOfOneBitmapKeepsTheNewestOne() {
        BitmapCache cache = new BitmapCache(new BitmapCache.CacheConfig() {
            public int getCacheSize() {
                return 1;
            }

            public String resolvePath(String path) {
                return path;
            }

            public DiskCache getDiskStore() {
                // No disk store is given, so this test covers memory only.
                return null;
            }

            public Bitmap decodeBitmap(byte[] bytes) {
                return Bitmap.createBitmap(bytes.length, 1, Bitmap.Config.ARGB_8888);
            }
        });

        cache.decodeAndCache("car.png", new byte[1]);
        Bitmap pin = cache.decodeAndCache("pin.png", new byte[2]);
        // With room for one, caching pin.png pushed car.png out.
        assertNull(cache.getCached("car.png"));
        assertSame(pin, cache.getCached("pin.png"));
    }
}
