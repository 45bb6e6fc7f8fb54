/*
 * Reads and writes boolean choices in a private preferences file named "universal_pay".
 */
package com.kf.universal.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pay page's saved choices.
 */
public class PaySharedPreferencesUtil {
    private static final String NAME = "universal_pay";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE limits the file to this app. The platform caches preferences per name, so
        // repeated calls share one object.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getBoolean already sees the value.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
