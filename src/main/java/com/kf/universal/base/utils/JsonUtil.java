/*
 * Parses JSON into objects for the pay requests with one shared Gson instance, and returns null
 * instead of throwing on bad input.
 */
package com.kf.universal.base.utils;

import com.google.gson.Gson;

/**
 * JSON to objects for the pay requests.
 */
public final class JsonUtil {
    /**
     * Gson instances are thread-safe, so one is shared by all callers.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /** The object that the JSON describes, or null when it is not valid for the type. */
    public static <T> T objectFromJson(String json, Class<T> type) {
        try {
            // A null json gives null. Text such as "abc" for an object type throws
            // JsonSyntaxException, which the catch below turns into null.
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
