/*
 * Reads one experiment object of the fetched config, chiefly its "params" member. The constructor
 * fixes params once. Every typed getter boxes its default and calls getValue, which converts the
 * stored value to the default's runtime type rather than trusting the JSON type.
 */
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

/**
 * An experiment read from the fetched config: {"testKey": name, "desc": ..., "params": {...}}.
 */
public class ExperimentImpl implements IExperiment {

    public final JSONObject json;
    public final JSONObject params;

    public ExperimentImpl(JSONObject json) {
        this.json = json;
        JSONObject params = json.optJSONObject("params");
        // A missing or non-object "params" becomes an empty object, so later lookups need no null
        // check.
        this.params = params != null ? params : new JSONObject();
    }

    @Override
    public String getName() {
        return json.optString("testKey", "");
    }

    @Override
    public String getDesc() {
        return json.optString("desc", "");
    }

    @Override
    public int getInt(String key, Integer defaultValue) {
        return getValue(key, defaultValue);
    }

    @Override
    public double getDouble(String key, Double defaultValue) {
        return getValue(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return getValue(key, defaultValue);
    }

    /** The parameter converted to the default's type; the default when absent or not convertible. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, T defaultValue) {
        Object value = key == null ? null : params.opt(key);
        // An absent key or JSON null gives the default. A null default leaves no type to convert
        // to, so the raw value comes back under an unchecked cast.
        if (value == null || value == JSONObject.NULL || defaultValue == null) {
            return value == null || value == JSONObject.NULL ? defaultValue : (T) value;
        }
        try {
            if (defaultValue instanceof String) {
                return (T) String.valueOf(value);
            }
            String text = String.valueOf(value);
            if (defaultValue instanceof Integer) {
                // Numbers are narrowed, not parsed: 2.9 gives 2, and a long beyond the int range
                // keeps only its low 32 bits. The string "2.9" fails parseInt and yields the
                // default.
                return (T) Integer.valueOf(value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text));
            }
            if (defaultValue instanceof Long) {
                return (T) Long.valueOf(value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text));
            }
            if (defaultValue instanceof Double) {
                return (T) Double.valueOf(value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text));
            }
            if (defaultValue instanceof Float) {
                return (T) Float.valueOf(value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text));
            }
            if (defaultValue instanceof Boolean) {
                // Only Boolean true, the text "1" or any-case "true" give true. The number 1
                // prints as "1" and counts, but 1.0 prints as "1.0" and does not.
                return (T) Boolean.valueOf(value instanceof Boolean ? (Boolean) value : "1".equals(text) || "true".equalsIgnoreCase(text));
            }
            // For any other default type the value must be of the default's exact class, else the
            // default comes back.
            return defaultValue.getClass().isInstance(value) ? (T) value : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public JSONObject toJson() {
        return json;
    }
}
