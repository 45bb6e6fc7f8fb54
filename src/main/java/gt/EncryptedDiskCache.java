/*
 * Stores byte entries on disk in a directory under the app's files dir, encrypting each value with
 * a Crypto instance whose keys come from a SharedPreferences-backed key chain, and delegating the
 * storage to hm.FileDiskCache. The constructor opens the store only when the directory already
 * exists; otherwise the first cache call creates it through ensureOpen. The interface methods are
 * synchronized on the instance, so reads, writes and lazy opening do not interleave. Crypto
 * failures are printed and become a null read or a dropped write, never an exception.
 */
package gt;

import android.content.Context;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.File;
import java.io.IOException;

public class EncryptedDiskCache implements hm.DiskCache {

    /**
     * 1024 * 1024 * 2 = 2,097,152, passed to each FileDiskCache created here.
     */
    public static final int MAX_CACHE_SIZE = 1024 * 1024 * 2;
    public Crypto crypto;
    public boolean initialized;
    public File cacheDir;
    public hm.FileDiskCache diskCache;

    public EncryptedDiskCache(Context context, String dirName) {
        SharedPrefsBackedKeyChain keyChain = new SharedPrefsBackedKeyChain(context);
        crypto = new Crypto(keyChain, new SystemNativeCryptoLibrary());

        String cacheDirPath = context.getFilesDir().getAbsolutePath();
        cacheDir = new File(cacheDirPath, dirName);

        // initialized is set before initialize() runs because initialize() calls ensureOpen(),
        // which would otherwise build a second FileDiskCache through initCacheDir().
        if (cacheDir.exists()) {
            initialized = true;
            diskCache = new hm.FileDiskCache(cacheDir, MAX_CACHE_SIZE);
            initialize();
        }
    }

    @Override
    public synchronized void clear() {
        ensureOpen();
        diskCache.clear();
    }

    @Override
    public synchronized CacheEntry get(String key) {
        ensureOpen();
        if (key == null) {
            return null;
        }

        // When the native crypto library is unusable, every key reads as missing.
        if (!crypto.isAvailable()) {
            return null;
        }

        CacheEntry diskCacheEntry = diskCache.get(key);
        // Missing entries and data of one byte or less are treated as absent and never reach
        // decrypt.
        if (diskCacheEntry == null || diskCacheEntry.data == null || diskCacheEntry.data.length <= 1) {
            return null;
        }

        try {
            Entity entity = new Entity("");
            byte[] encryptData = diskCacheEntry.data;
            // The plaintext replaces data on the entry returned by the file cache, and that same
            // object is returned.
            diskCacheEntry.data = crypto.decrypt(encryptData, entity);
            return diskCacheEntry;
        } catch (KeyChainException e) {
            e.printStackTrace();
        } catch (CryptoInitializationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any failure, including a missing native library (UnsatisfiedLinkError), is printed
            // and reported as a miss by returning null.
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public synchronized void put(String key, CacheEntry cacheEntry) {
        ensureOpen();

        if (key == null || cacheEntry == null) {
            return;
        }

        if (!crypto.isAvailable()) {
            return;
        }

        try {
            Entity entity = new Entity("");
            // The caller's entry is changed in place: its data becomes ciphertext before storing.
            // If encryption fails, nothing is written and the caller is not told.
            byte[] encryptedData = crypto.encrypt(cacheEntry.data, entity);
            cacheEntry.data = encryptedData;
            diskCache.put(key, cacheEntry);
        } catch (KeyChainException e) {
            e.printStackTrace();
        } catch (CryptoInitializationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the store initialized first so the initialize() call below does not re-enter here
     * through ensureOpen, then creates the directory and its parents if needed and builds the file
     * cache.
     */
    public final void initCacheDir() {
        initialized = true;
        cacheDir.mkdirs();

        diskCache = new hm.FileDiskCache(cacheDir, MAX_CACHE_SIZE);
        initialize();
    }

    public final void ensureOpen() {
        if (!initialized) {
            initCacheDir();
        }
    }

    @Override
    public synchronized void setFlag(String key, boolean flag) {
        ensureOpen();
        diskCache.setFlag(key, flag);
    }

    @Override
    public synchronized void initialize() {
        ensureOpen();
        diskCache.initialize();
    }

    @Override
    public synchronized void remove(String key) {
        ensureOpen();
        diskCache.remove(key);
    }

    /**
     * Entry whose isExpired and isEmpty return false whatever its data holds.
     */
    public static class EmptyEntry extends CacheEntry {
        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }
}
