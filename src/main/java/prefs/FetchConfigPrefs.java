/*
 * Reads and writes one long counter in a private SharedPreferences file; it reads zero until first
 * set.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small counters the report pages keep across starts: how often the camera permission's
 * rationale sheet has been shown.
 */
public final class FetchConfigPrefs {

    private static final String FILE = "fetch_config_prefs";
    private static final String KEY_CAM_PERM_REQUEST_COUNT = "cam_perm_request_count";

    private FetchConfigPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context makes any passed context, an activity included,
        // reach the same app-wide file.
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static long getCamPermRequestCount(Context context) {
        return prefs(context).getLong(KEY_CAM_PERM_REQUEST_COUNT, 0L);
    }

    public static void setCamPermRequestCount(Context context, long count) {
        // apply writes to disk in the background; a read right after still sees the new value.
        prefs(context).edit().putLong(KEY_CAM_PERM_REQUEST_COUNT, count).apply();
    }
}
