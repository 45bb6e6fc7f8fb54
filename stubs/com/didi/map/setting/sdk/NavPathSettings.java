// Stand-in for the map settings SDK's navigation path settings: the driver's chosen navigation app (per order) in shared preferences.
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class NavPathSettings {
    private static final String PREFS = "nav_path_settings";
    private final SharedPreferences prefs;

    private NavPathSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static NavPathSettings get(Context context) {
        return new NavPathSettings(context);
    }

    /** Whether the in-app navigation (auto navi) is the chosen path. */
    public boolean isAutoNavi() {
        return prefs.getBoolean("auto_navi", true);
    }

    public String getNavPathForOrder() {
        return prefs.getString("nav_path", "");
    }

    public String getNavPathOrderId() {
        return prefs.getString("order_id", "");
    }

    /** Forgets the per-order choice. */
    public void clear() {
        prefs.edit().remove("order_id").remove("nav_path").apply();
    }
}
