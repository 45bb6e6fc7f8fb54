// Stand-in for the business SDK's storage factory: one SharedPreferences file per store name; objects and parcelables are kept as Base64 text.
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StorageFactory {
    private static final StorageFactory INSTANCE = new StorageFactory();
    private final Map<String, KVStorageApi.KVStorage> stores = new ConcurrentHashMap<>();

    public static StorageFactory getInstance() {
        return INSTANCE;
    }

    public static StorageFactory getDefault() {
        return INSTANCE;
    }

    public static StorageFactory getStorage() {
        return INSTANCE;
    }

    public KVStorageApi.KVStorage getStorage(String name) {
        return stores.computeIfAbsent(name == null ? "" : name, PrefsStorage::new);
    }

    public KVStorageApi.KVStorage getStorage(String name, boolean systemLog) {
        return getStorage(name);
    }

    public KVStorageApi.Storage openStorage(String name) {
        return getStorage(name);
    }

    public KVStorageApi.KVStore getKVStorage(String name) {
        return getStorage(name);
    }

    private static final class PrefsStorage implements KVStorageApi.KVStorage {
        private final String name;
        private volatile SharedPreferences prefs;

        PrefsStorage(String name) {
            this.name = name;
        }

        private SharedPreferences prefs() {
            SharedPreferences p = prefs;
            if (p == null) {
                Context context = BusinessApi.application();
                p = context.getSharedPreferences("kv_" + name, Context.MODE_PRIVATE);
                prefs = p;
            }
            return p;
        }

        @Override
        public boolean contains(String key) {
            return prefs().contains(key);
        }

        @Override
        public String getString(String key, String defValue) {
            try {
                return prefs().getString(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }

        @Override
        public int getInt(String key, int defValue) {
            try {
                return prefs().getInt(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }

        @Override
        public long getLong(String key, long defValue) {
            try {
                return prefs().getLong(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }

        @Override
        public float getFloat(String key, float defValue) {
            try {
                return prefs().getFloat(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            try {
                return prefs().getBoolean(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }

        @Override
        public Object getObject(String key, Object defValue) {
            String text = getString(key, null);
            if (text == null) {
                return defValue;
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
                return defValue;
            }
        }

        @Override
        public Parcelable getParcelable(String key, Parcelable defValue) {
            String text = getString(key, null);
            if (text == null) {
                return defValue;
            }
            Parcel parcel = Parcel.obtain();
            try {
                byte[] bytes = Base64.decode(text, Base64.DEFAULT);
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                Parcelable value = parcel.readParcelable(StorageFactory.class.getClassLoader());
                return value == null ? defValue : value;
            } catch (RuntimeException e) {
                return defValue;
            } finally {
                parcel.recycle();
            }
        }

        @Override
        public void putString(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }

        @Override
        public void putInt(String key, int value) {
            prefs().edit().putInt(key, value).apply();
        }

        @Override
        public void putLong(String key, long value) {
            prefs().edit().putLong(key, value).apply();
        }

        @Override
        public void putFloat(String key, float value) {
            prefs().edit().putFloat(key, value).apply();
        }

        @Override
        public void putBoolean(String key, boolean value) {
            prefs().edit().putBoolean(key, value).apply();
        }

        @Override
        public void putObject(String key, Object value) {
            if (value == null) {
                remove(key);
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            } catch (IOException e) {
                AppLogger.getInstance().error("StorageFactory", "putObject(" + key + ") failed", e);
                return;
            }
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        }

        @Override
        public void putParcelable(String key, Parcelable value) {
            if (value == null) {
                remove(key);
                return;
            }
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeParcelable(value, 0);
                putString(key, Base64.encodeToString(parcel.marshall(), Base64.DEFAULT));
            } finally {
                parcel.recycle();
            }
        }

        @Override
        public void remove(String key) {
            prefs().edit().remove(key).apply();
        }

        @Override
        public void clear() {
            prefs().edit().clear().apply();
        }

        @Override
        public KVStorageApi.KVStorage setString(String key, String value) {
            putString(key, value);
            return this;
        }

        @Override
        public KVStorageApi.KVStorage setInt(String key, int value) {
            putInt(key, value);
            return this;
        }

        @Override
        public KVStorageApi.KVStorage setLong(String key, long value) {
            putLong(key, value);
            return this;
        }

        @Override
        public KVStorageApi.KVStorage setFloat(String key, float value) {
            putFloat(key, value);
            return this;
        }

        @Override
        public KVStorageApi.KVStorage setBoolean(String key, boolean value) {
            putBoolean(key, value);
            return this;
        }

        @Override
        public KVStorageApi.KVStorage setObject(String key, Object value) {
            putObject(key, value);
            return this;
        }

        @Override
        public KVStorageApi.KVStorage setParcelable(String key, Parcelable value) {
            putParcelable(key, value);
            return this;
        }

        /** apply() queues every write; commit() on an empty edit waits for them and reports the outcome. */
        @Override
        public void commit(Callback callback) {
            boolean ok = prefs().edit().commit();
            if (callback != null) {
                callback.onResult(ok);
            }
        }
    }
}
