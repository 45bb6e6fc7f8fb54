// Stand-in for the map-settings SDK's event tracker: writes each event and its values to the log.
package com.didi.map.setting.sdk;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class SettingTracker {
    private final String name;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private SettingTracker(String name) {
        this.name = name;
    }

    public static SettingTracker event(String name) {
        return new SettingTracker(name);
    }

    public SettingTracker add(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public void report() {
        Log.i("SettingTracker", name + " " + values);
    }
}
