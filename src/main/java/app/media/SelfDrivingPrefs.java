/*
 * Singleton over a private SharedPreferences file holding two booleans. One is a global
 * audio-denied flag. The other is a per-user wakeup flag whose key is the current user ID followed
 * by WAKEUP_KEY. Reads default to false, and writes go through apply, which saves to disk in the
 * background.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import account.AccountProvider;

public class SelfDrivingPrefs {

    public static final String PREFS_NAME = "map_setting_selfdriving";

    public static final String WAKEUP_KEY = "VOICEASSIST_IS_WAKEUP";

    public static final String AUDIO_DENIED_KEY = "audio_denied";

    public static SelfDrivingPrefs instance;

    public SharedPreferences preferences;
    /**
     * One editor is created up front and reused by every setter.
     */
    public SharedPreferences.Editor editor;

    public SelfDrivingPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The first caller's context builds the instance; later contexts are ignored. Only its
     * application context is kept.
     */
    public static SelfDrivingPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SelfDrivingPrefs.class) {
                if (instance == null) {
                    instance = new SelfDrivingPrefs(context);
                }
            }
        }
        return instance;
    }

    public boolean isAudioDenied() {
        if (preferences != null) {
            return preferences.getBoolean(AUDIO_DENIED_KEY, false);
        }
        return false;
    }

    public void setWakeup(boolean value) {
        // Example: user ID "42" writes key "42VOICEASSIST_IS_WAKEUP", so each user keeps a
        // separate value. isWakeup builds the same key to read it back.
        String userId = AccountProvider.getInstance().getAccount().getUserId();
        if (editor != null) {
            editor.putBoolean(userId + WAKEUP_KEY, value);
            editor.apply();
        }
    }

    public boolean isWakeup() {
        String userId = AccountProvider.getInstance().getAccount().getUserId();
        if (preferences != null) {
            return preferences.getBoolean(userId + WAKEUP_KEY, false);
        }
        return false;
    }

    public void setAudioDenied(boolean audioDenied) {
        if (editor != null) {
            editor.putBoolean(AUDIO_DENIED_KEY, audioDenied);
            editor.apply();
        }
    }
}
