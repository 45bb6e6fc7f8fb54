// Stand-in for the auto-start SDK: whether navigation may start by itself and with which navigation app, from shared preferences.
package autostart;

import android.content.Context;

public class AutoStartManager {
    private static final AutoStartManager INSTANCE = new AutoStartManager();
    private static final String PREFS = "auto_start";

    public static AutoStartManager getInstance() {
        return INSTANCE;
    }

    public boolean isAutoStartable(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("auto_start", false);
    }

    public String getAutoStartNavPath(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("nav_path", "");
    }

}
