/*
 * Null-object IExperiment that stands in when no experiment applies. Name and description are
 * empty strings, and every typed getter hands back the caller's default unchanged. toJson produces
 * an object with an empty testKey and empty params, and all instances compare equal to one
 * another.
 */
package com.didichuxing.apollo.sdk;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class EmptyExperiment implements IExperiment {

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public int getInt(String key, @NonNull Integer defaultValue) {
        return defaultValue;
    }

    @Override
    public double getDouble(String key, @NonNull Double defaultValue) {
        return defaultValue;
    }

    @Override
    public String getString(String key, @NonNull String defaultValue) {
        return defaultValue;
    }

    @Override
    public <T> T getValue(String key, @NonNull T defaultValue) {
        return defaultValue;
    }

    @Override
    public JSONObject toJson() {
        // Produces {"testKey":"","params":{}}.
        JSONObject json = new JSONObject();
        try {
            json.put("testKey", getName());
            json.put("params", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Any two EmptyExperiment instances are equal because the class carries no state.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        }
        if(!(obj instanceof EmptyExperiment)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Depends only on the class, so every instance gets the same hash, which keeps it
        // consistent with equals.
        int hashcode = getClass().hashCode();
        hashcode  = hashcode * 31;
        return hashcode;
    }
}
