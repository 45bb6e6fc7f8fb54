/*
 * Stores voice assistant guide state for each token in a private shared-preferences file, namely
 * when the guide was last shown and whether the assistant was used. Callers share one process-wide
 * instance built from the application context, and every write goes through a single editor that
 * is applied at once.
 */
package app.nav.common;

import android.content.Context;
import android.content.SharedPreferences;

public class VoiceAssistPrefs {

    public static final String PREFS_NAME = "map_setting_voice_assistant";

    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    /**
     * Checked twice, with volatile, so only one instance is built. The first caller's context is
     * used and later contexts are ignored.
     */
    public static volatile VoiceAssistPrefs instance;
    public static final String LAST_SHOW_TIME_SUFFIX = "_LAST_SHOW_VOICEASSIST_GUIDE_TIME_INNAV";
    public static final String USED_SUFFIX = "_IS_USED_VOICEASSIST_INNAV";

    public VoiceAssistPrefs(Context context) {
        // The application context keeps the shared instance from holding on to the caller's
        // context.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static VoiceAssistPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceAssistPrefs.class) {
                if (instance == null)
                    instance = new VoiceAssistPrefs(context);
            }
        }
        return instance;
    }

    /**
     * The key is the token plus a suffix, so each token keeps separate entries.
     */
    public void putLastShowTime(String token, long time) {
        if (editor != null) {
            editor.putLong(token + LAST_SHOW_TIME_SUFFIX, time);
            apply();
        }
    }

    public void setUsed(String token, boolean used) {
        if (editor != null) {
            editor.putBoolean(token + USED_SUFFIX, used);
            apply();
        }
    }

    public boolean isUsed(String token) {
        if (prefs != null)
            return prefs.getBoolean(token + USED_SUFFIX, false);
        return false;
    }


    /**
     * 0 means no time has been stored for this token.
     */
    public long getLastShowTime(String token) {
        if (prefs != null)
            return prefs.getLong(token + LAST_SHOW_TIME_SUFFIX, 0);
        return 0;
    }

    /**
     * apply writes to disk asynchronously and reports no failure.
     */
    public final void apply() {
        if (editor != null)
            editor.apply();
    }
}
