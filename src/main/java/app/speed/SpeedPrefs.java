/*
 * Wraps the private "performance" SharedPreferences file as a process-wide singleton. Reads go
 * straight to the preferences, while every put or clear goes through one shared Editor and is
 * committed synchronously before returning. Callers pass keys such as the launch, page and
 * net-config constants declared here.
 */
package app.speed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SpeedPrefs {
    public Context context;

    public static final String performanceName = "performance";

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;


    public SpeedPrefs(Context context){
        this.context = context;
        prefs = context.getSharedPreferences(
                performanceName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Double-checked locking: volatile makes the fully built instance visible to other threads.
     * Only the first caller's Context is used, and later Contexts are ignored.
     */
    public static volatile SpeedPrefs instance = null;
    public static SpeedPrefs getInstance(Context context){

        if(instance == null){
            synchronized (SpeedPrefs.class){
                if(instance == null){
                    instance = new SpeedPrefs(context);
                }
            }
        }
        return instance;
    }
    public static final String launchSpeedEnableKey = "launch_speed_enable";
    public static final String pageSpeedEnableKey = "page_speed_enable";
    public static final String netConfigKey = "net_config";

    public int getInt(String key, int defValue){
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // A null or empty value deletes the key rather than storing an empty string, so getString
        // then falls back to its default.
        if (!TextUtils.isEmpty(value)) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        commit();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void clear(){
        editor.clear();
        commit();
    }

    public final void commit() {
        // commit() writes to disk on the calling thread, and its boolean success result is
        // discarded.
        editor.commit();
    }

}
