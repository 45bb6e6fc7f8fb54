// Stand-in for the map settings SDK: the driver's map settings read from the app's shared preferences.
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class MapSettings {
    private static final String PREFS = "map_settings";
    private static MapSettings instance;
    private final Context appContext;
    private final SharedPreferences prefs;

    private MapSettings(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized MapSettings getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new MapSettings(context);
        }
        return instance;
    }

    public boolean isGuideLineOpen() {
        return prefs.getBoolean("guide_line_open", true);
    }

    public boolean isSwitchEnabled() {
        return prefs.getBoolean("switch_enabled", false);
    }

    /** The navigation app chosen for orders. */
    public String getNavPathForOrder() {
        return prefs.getString("nav_path_for_order", "");
    }

    public String getNavPathOrderId() {
        return prefs.getString("nav_path_order_id", "");
    }
}
