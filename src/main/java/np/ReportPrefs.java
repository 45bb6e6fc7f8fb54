/*
 * Wraps one private SharedPreferences file in a lazily created singleton and exposes static
 * getters and setters for two stored values.
 */
package np;

import android.content.Context;
import android.content.SharedPreferences;

public class ReportPrefs {

    public static ReportPrefs instance;

    public final SharedPreferences prefs;

    /**
     * 请求相机权限的时间戳
     */
    public static final String FIRST_TIME_CAM_PERM_KEY = "first_time_request_cam_per";

    /**
     * fetchConfig 的 last_modify 值
     */
    public static final String FETCH_CONFIG_LAST_MODIFY_KEY = "fetch_config_last_modify";

    public static final String PREFS_NAME = "key_report";

    public ReportPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first Context passed creates the instance; later calls return that instance and ignore
     * their argument.
     */
    public static synchronized ReportPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportPrefs.class) {
                if (instance == null) {
                    instance = new ReportPrefs(context);
                }
            }
        }
        return instance;
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * following get already sees the new value.
     */
    public static void setFirstTimeCamPerm(Context context, long time) {
        getInstance(context).prefs.edit().putLong(FIRST_TIME_CAM_PERM_KEY, time).apply();
    }

    /**
     * Returns 0 when no timestamp has been stored.
     */
    public static long getFirstTimeCamPerm(Context context) {
        return getInstance(context).prefs.getLong(FIRST_TIME_CAM_PERM_KEY, 0);
    }

    public static void setFetchConfigLastModify(Context context, String time) {
        getInstance(context).prefs.edit().putString(FETCH_CONFIG_LAST_MODIFY_KEY, time).apply();
    }

    /**
     * Returns an empty string when nothing has been stored.
     */
    public static String getFetchConfigLastModify(Context context) {
        return getInstance(context).prefs.getString(FETCH_CONFIG_LAST_MODIFY_KEY, "");
    }
}
