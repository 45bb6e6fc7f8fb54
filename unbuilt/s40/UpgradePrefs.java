/*
 * Wraps one SharedPreferences file, named from DeviceUtils2.getModel() plus "_preferences", for
 * storing upgrade state under the key constants declared here. Writes go through applyEditor,
 * which uses apply, so the disk write happens asynchronously while reads from this object see the
 * new value at once.
 */
package s40;

import android.content.Context;
import android.content.SharedPreferences;

import upgrade.util.DeviceUtils2;

public class UpgradePrefs {
    public SharedPreferences prefs;

    public UpgradePrefs(Context context) {
        String model = DeviceUtils2.getModel();
        String prefsName = model + "_preferences";
        // Using the application context keeps the cached singleton from holding an Activity.
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }


    public final static String appVersion = "key_app_version";
    public final static String suuid = "key_suuid";
    public final static String taskId = "key_task_id";
    public final static String lastVersion = "key_last_version";
    public final static String updateApkOldPath = "key_update_apk_old_path";
    public final static String versionId = "key_version_id";
    public final static String updateType = "key_update_type";
    public final static String updateInterval = "key_update_interval";

    public static UpgradePrefs instance = null;

    /**
     * The context matters only on the first call; later calls return the cached instance and
     * ignore it.
     */
    public static UpgradePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradePrefs(context.getApplicationContext());
        }
        return instance;
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        applyEditor(editor);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        applyEditor(editor);
    }

    public String getString(String key, String defaultStr) {
        return prefs.getString(key, defaultStr);
    }
    /**
     * getInt and getLong throw ClassCastException if the key holds a value of a different type.
     */
    public int getInt(String key, int defaultStr) {
        return prefs.getInt(key, defaultStr);
    }
    public long getLong(String key, long defaultStr) {
        return prefs.getLong(key, defaultStr);
    }
    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        applyEditor(editor);
    }

    /**
     * Single point where every put method saves its edit, via asynchronous apply.
     */
    public final void applyEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }




}
