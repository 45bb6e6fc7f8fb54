// Stand-in for the business SDK's key-value storage contract (the app's MMKV and SharedPreferences storages implement KVStorage).
package com.didi.sdk.business.api;

import android.os.Parcelable;

public interface KVStorageApi {

    /** Reads and writes of one named store. */
    interface Storage {
        boolean contains(String key);

        String getString(String key, String defValue);

        int getInt(String key, int defValue);

        long getLong(String key, long defValue);

        float getFloat(String key, float defValue);

        boolean getBoolean(String key, boolean defValue);

        default boolean getBoolean(String key) {
            return getBoolean(key, false);
        }

        Object getObject(String key, Object defValue);

        Parcelable getParcelable(String key, Parcelable defValue);

        void putString(String key, String value);

        void putInt(String key, int value);

        void putLong(String key, long value);

        void putFloat(String key, float value);

        void putBoolean(String key, boolean value);

        void putObject(String key, Object value);

        void putParcelable(String key, Parcelable value);

        void remove(String key);

        void clear();
    }

    interface Store extends Storage {
    }

    interface KVStore extends Storage {
    }

    /** A store whose setters chain; commit reports when the writes are on disk. */
    interface KVStorage extends Store, KVStore {
        interface Callback {
            void onResult(boolean success);
        }

        KVStorage setString(String key, String value);

        KVStorage setInt(String key, int value);

        KVStorage setLong(String key, long value);

        KVStorage setFloat(String key, float value);

        KVStorage setBoolean(String key, boolean value);

        KVStorage setObject(String key, Object value);

        KVStorage setParcelable(String key, Parcelable value);

        void commit(Callback callback);
    }
}
