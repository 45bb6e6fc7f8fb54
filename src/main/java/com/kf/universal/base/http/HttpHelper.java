/*
 * Merges a pay request's own params over the host's base params. A map is copied key by key; a
 * bean is first turned into a JSON tree by Gson. Where a key appears in both, the request's value
 * wins.
 */
package com.kf.universal.base.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a pay request's own params (a map or a bean) over the base params.
 */
public class HttpHelper {

    public Map<String, Object> mergeParams(Map<String, String> baseParams, Object params) {
        // Values are Objects, so numbers and nested values from a bean keep their own types rather
        // than becoming strings.
        Map<String, Object> merged = new HashMap<>();
        if (baseParams != null) {
            merged.putAll(baseParams);
        }
        if (params instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                // Keys go through String.valueOf, so any key type works and a null key becomes
                // "null".
                merged.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (params != null) {
            Gson gson = new Gson();
            // The bean must serialize to a JSON object, or getAsJsonObject throws. Gson leaves
            // null fields out of the tree, so a null field never overwrites a base param.
            for (Map.Entry<String, JsonElement> entry : gson.toJsonTree(params).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                    // Numbers are kept as Gson numbers, because reading them back as Object would
                    // make them doubles: 2 would be sent as 2.0.
                    merged.put(entry.getKey(), value.getAsNumber());
                } else {
                    // Other values become Gson's plain types: strings, booleans, lists, or maps
                    // for nested objects.
                    merged.put(entry.getKey(), gson.fromJson(value, Object.class));
                }
            }
        }
        return merged;
    }
}
