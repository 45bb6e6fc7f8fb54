// Stand-in for the map-settings SDK's setting store: the values kept in the app's preferences.
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingManager {
    private final SharedPreferences prefs;
    private final MapSettingData data = new MapSettingData();

    public SettingManager(Context context) {
        prefs = context.getSharedPreferences("map_setting", Context.MODE_PRIVATE);
        data.viewModel = prefs.getInt("viewModel", 1);
        data.traffic = prefs.getBoolean("traffic", true);
        data.broadCast = prefs.getBoolean("broadCast", true);
    }

    public MapSettingData getSettingData() {
        return data;
    }

    public void save() {
        prefs.edit().putInt("viewModel", data.viewModel).putBoolean("traffic", data.traffic)
                .putBoolean("broadCast", data.broadCast).apply();
    }

    public int getTtsType() {
        return prefs.getInt("ttsType", 0);
    }

    public void setTtsType(int ttsType) {
        prefs.edit().putInt("ttsType", ttsType).apply();
    }
}
