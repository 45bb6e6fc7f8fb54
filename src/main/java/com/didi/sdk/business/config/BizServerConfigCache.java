package com.didi.sdk.business.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The server config as last received, read by key; a missing or mistyped entry gives the default.
 */
public class BizServerConfigCache {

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
