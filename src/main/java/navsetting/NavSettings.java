/*
 * Reads and writes values in the private preferences file named PREFS through one shared instance.
 * Every call fetches the preferences anew from the Context it is given, so the Context must be
 * non-null and nothing is cached here.
 */
package navsetting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The driver's navigation settings: whether navigation starts by itself and which navigation app
 * is used by default, kept in the app's preferences.
 */
public class NavSettings {
    public static final String PREFS = "nav_settings";
    public static final String KEY_AUTO_START = "auto_start_nav";
    public static final String KEY_DEFAULT_PATH = "default_nav_path";

    private static final NavSettings INSTANCE = new NavSettings();

    public static NavSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isAutoStartNav(Context context) {
        // Reads true when the key was never written.
        return prefs(context).getBoolean(KEY_AUTO_START, true);
    }

    public void setAutoStartNav(Context context, boolean autoStart) {
        // apply() updates the in-memory value at once, so the next read sees it, and writes it to
        // disk in the background.
        prefs(context).edit().putBoolean(KEY_AUTO_START, autoStart).apply();
    }

    public String getDefaultNavPath(Context context) {
        // Reads "local" when nothing was stored under the key.
        return prefs(context).getString(KEY_DEFAULT_PATH, "local");
    }
}
