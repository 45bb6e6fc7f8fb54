package address.poi;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The "didimap" store of address data: strings, numbers and objects (as JSON) in the app's
 * preferences.
 */
public class PoiStoreProvider {
    public static final String STORE_NAME = "didimap";

    public static Store getStore(Context context) {
        return new Store(context.getApplicationContext().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE));
    }

    public static class Store {
        private static final Gson GSON = new Gson();
        private final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getString(String key, String defaultValue) {
            return prefs.getString(key, defaultValue);
        }

        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        public long getLong(String key, long defaultValue) {
            return prefs.getLong(key, defaultValue);
        }

        public void putLong(String key, long value) {
            prefs.edit().putLong(key, value).apply();
        }

        /** Null when absent or when the stored JSON does not fit the class. */
        public <T> T getObject(String key, Class<T> type) {
            String json = prefs.getString(key, null);
            if (json == null) {
                return null;
            }
            try {
                return GSON.fromJson(json, type);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }

        public void putObject(String key, Object value) {
            prefs.edit().putString(key, GSON.toJson(value)).apply();
        }
    }
}
