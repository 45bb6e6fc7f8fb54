/*
 * Wraps one MMKV store, with id "security_tracker_mmkv", that holds byte arrays and Parcelables.
 * init must succeed before any other call; until it does, writes and removals are skipped silently
 * and reads return null. Every method except getParcelable logs and ignores an empty key.
 */
package app.track.util;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class KvStore {
    /**
     * Set only after MMKV.initialize returns without an exception; if it throws, the flag stays
     * false and the store stays disabled.
     */
    public static boolean initialized;
    public static final String TAG = "KVUtils";


    public static void init(Context context) {
        try {
            MMKV.initialize(context);
            initialized = true;
        } catch (Exception ignore) {
            // ignore
        }
    }

    public static MMKV getMmkv() {
        if (!initialized) {
            return null;
        }
        // Looks up the store by its id on every call instead of keeping an instance.
        return MMKV.mmkvWithID("security_tracker_mmkv");
    }

    public static void putBytes(String key, byte[] bytes) {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            SecurityLog.logMessage(TAG, "key is empty");
            return;
        }
        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            mmkv.encode(key, bytes);
        }
    }

    public static void putParcelable(String key, Parcelable value) {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            SecurityLog.logMessage(TAG, "key is empty");
            return;
        }
        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    /**
     * Unlike the other accessors, this passes the key to MMKV without an emptiness check. clazz
     * names the Parcelable type to rebuild.
     */
    public static Parcelable getParcelable(String key, Class clazz) {
        if (!initialized) {
            return null;
        }
        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            return mmkv.decodeParcelable(key, clazz);
        }
        return null;
    }

    public static void remove(String key) {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            SecurityLog.logMessage(TAG, "key is empty");
            return;
        }
        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            mmkv.removeValueForKey(key);
        }
    }

    public static byte[] getBytes(String key) {
        if (!initialized) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            SecurityLog.logMessage(TAG, "key is empty");
            return null;
        }
        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            // Null is the default for an absent key, so callers can't tell a missing key from an
            // uninitialized store.
            return mmkv.decodeBytes(key, null);
        }
        return null;
    }
}
