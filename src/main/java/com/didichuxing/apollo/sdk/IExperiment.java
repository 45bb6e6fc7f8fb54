/*
 * Read side of an experiment. Implementations supply the abstract getters, and the default methods
 * are aliases that forward to them, so every path ends in getValue or a fixed-type getter.
 */
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

/**
 * The experiment a toggle puts this user in: a name and typed parameters read with defaults.
 */
public interface IExperiment {

    String getName();

    String getDesc();

    int getInt(String key, Integer defaultValue);

    double getDouble(String key, Double defaultValue);

    String getString(String key, String defaultValue);

    <T> T getValue(String key, T defaultValue);

    JSONObject toJson();

    /** The parameter, or the default when absent; its type follows the default. */
    default <T> T getParam(String key, T defaultValue) {
        return getValue(key, defaultValue);
    }

    /**
     * The int default is boxed, so the conversion targets Integer. getInteger is the same call
     * under another name.
     */
    default Integer getIntParam(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    default Integer getInteger(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    default String getStringParam(String key, String defaultValue) {
        return getString(key, defaultValue);
    }
}
