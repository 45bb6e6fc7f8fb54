// Stand-in for the speech synthesizer SDK's preferences: the times of its last statistics request and upload.
package com.didi.speechsynthesizer.publicutility;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharePreferencesUtils {
    private static final String FILE = "speech_synthesizer";

    private SharePreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static long getLastRequestStatTime(Context context) {
        return prefs(context).getLong("last_request_stat_time", 0L);
    }

    public static void setLastRequestStatTime(Context context, long time) {
        prefs(context).edit().putLong("last_request_stat_time", time).apply();
    }

    public static long getLastUploadStatTime(Context context) {
        return prefs(context).getLong("last_upload_stat_time", 0L);
    }

    public static void setLastUploadStatTime(Context context, long time) {
        prefs(context).edit().putLong("last_upload_stat_time", time).apply();
    }
}
