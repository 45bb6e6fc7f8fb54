/*
 * Changes collect in one pending editor that edit creates on demand; apply hands that batch to
 * SharedPreferences and clears it, so puts and removes stay unseen by readers until apply is
 * called.
 */
package dz;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named shared-preferences file; each change is written by {@link #apply()}.
 */
public class SpStore {

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SpStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SpStore putInt(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    public SpStore remove(String key) {
        edit().remove(key);
        return this;
    }

    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            // Dropping the editor makes the next put start a fresh batch; apply with nothing
            // pending does nothing.
            editor = null;
        }
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
