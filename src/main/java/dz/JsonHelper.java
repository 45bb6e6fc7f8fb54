/*
 * All three methods share one Gson instance; toJson and toJsonString give the same text, and a
 * null value gives the text null.
 */
package dz;

import com.google.gson.Gson;

/**
 * JSON text of objects and back.
 */
public class JsonHelper {

    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static String toJsonString(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
