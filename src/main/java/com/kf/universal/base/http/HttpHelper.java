package com.kf.universal.base.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a pay request's own params (a map or a bean) over the base params.
 */
public class HttpHelper {

    public Map<String, Object> mergeParams(Map<String, String> baseParams, Object params) {
        Map<String, Object> merged = new HashMap<>();
        if (baseParams != null) {
            merged.putAll(baseParams);
        }
        if (params instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                merged.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (params != null) {
            Gson gson = new Gson();
            Map<String, Object> fields = gson.fromJson(gson.toJson(params), new TypeToken<Map<String, Object>>() { }.getType());
            if (fields != null) {
                merged.putAll(fields);
            }
        }
        return merged;
    }
}
