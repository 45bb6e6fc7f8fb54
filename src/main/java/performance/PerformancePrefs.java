/*
 * Process-wide wrapper around the SharedPreferences file "performance_scheme". Reads go straight
 * to the preferences, and every write goes through one shared Editor and is committed
 * synchronously before returning. The single instance is built from the first context passed in.
 */
package performance;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PerformancePrefs {

    /**
     * Name of the preferences file, not a key inside it.
     */
    public static final String PERFORMANCE_SCHEME_KEY="performance_scheme";

    /**
     * Key names for stored values; this class does not read or write them itself.
     */
    public static final String JOB_ID_KEY="job_id";
    public static final String ENABLE_UPLOAD_FLAG_KEY="enable_upload_flag";
    public static final String BUILD_VERSION_KEY="build_version";
    public static final String APP_VERSION_KEY="app_version";


    public volatile static PerformancePrefs instance;
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PerformancePrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PERFORMANCE_SCHEME_KEY, Context.MODE_PRIVATE);
        editor= prefs.edit();
    }

    /**
     * Double-checked locking on the volatile field keeps one instance; contexts passed on later
     * calls are ignored.
     */
    public static PerformancePrefs getInstance(Context context) {
        if (null == instance) {
            synchronized (PerformancePrefs.class) {
                if (null == instance) {
                    instance = new PerformancePrefs(context);
                }
            }
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public final void commit() {
        // commit writes to disk on the calling thread and blocks until it finishes.
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        commit();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void clear() {
        editor.clear();
        commit();
    }

    public void putString(String key, String value) {
        // A null or empty value removes the key instead of storing "", so getString then returns
        // the caller's default.
        if (!TextUtils.isEmpty(value)) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        commit();
    }
}
