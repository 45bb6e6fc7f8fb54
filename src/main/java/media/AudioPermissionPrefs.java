/*
 * A process-wide singleton over one private preferences file that stores a single flag, false
 * until setAudioDenied writes it.
 */
package media;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记住用户是否拒绝过录音权限（拒绝后不再弹系统授权框，改引导去设置页）。
 */
public class AudioPermissionPrefs {
    private static final String FILE = "audio_permission";
    private static final String KEY_DENIED = "audio_denied";
    private static volatile AudioPermissionPrefs instance;

    private final SharedPreferences prefs;

    private AudioPermissionPrefs(Context context) {
        // The application context keeps the singleton from holding any activity passed in.
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static AudioPermissionPrefs getInstance(Context context) {
        // Double-checked locking on the volatile field builds one instance even when threads race;
        // contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (AudioPermissionPrefs.class) {
                if (instance == null) {
                    instance = new AudioPermissionPrefs(context);
                }
            }
        }
        return instance;
    }

    public boolean isAudioDenied() {
        return prefs.getBoolean(KEY_DENIED, false);
    }

    public void setAudioDenied(boolean denied) {
        // apply writes to disk in the background, while isAudioDenied sees the new value at once.
        prefs.edit().putBoolean(KEY_DENIED, denied).apply();
    }
}
