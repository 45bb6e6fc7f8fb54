package com.didi.sdk.business.config;

import com.didi.sdk.business.api.ConfigServiceProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The server config as last received, read by key; a missing or mistyped entry gives the default.
 */
public class BizServerConfigCache implements ConfigServiceProvider.ConfigReader {

    private static final Gson GSON = new Gson();

    private volatile JsonObject data = new JsonObject();

    /** Replaces the whole config with the one the server sent. */
    public void update(JsonObject config) {
        data = config == null ? new JsonObject() : config.deepCopy();
    }

    private JsonElement get(String key) {
        JsonElement e = data.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    /** The entry read as the given type, or null when it is missing or can't be read as that type. */
    @Override
    public <T> T getValue(String key, Class<T> type) {
        try {
            JsonElement e = get(key);
            return e == null ? null : GSON.fromJson(e, type);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    public String getString(String key) {
        JsonElement e = get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        try {
            JsonElement e = get(key);
            return e != null && e.isJsonPrimitive() ? e.getAsInt() : defaultValue;
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            JsonElement e = get(key);
            return e != null && e.isJsonPrimitive() ? e.getAsLong() : defaultValue;
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public JsonObject getJsonObject(String key) {
        JsonElement e = get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public <T> List<T> getList(String key, Type type) {
        JsonElement e = get(key);
        return e != null && e.isJsonArray() ? GSON.<List<T>>fromJson(e, type) : null;
    }
}
