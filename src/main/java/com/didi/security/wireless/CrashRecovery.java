/*
 * Counts quick successive starts as crashes in a private preferences file. Once the stored count
 * reaches 5, it wipes the saved SDK configuration and the downgrade config file. checkCrashTimes
 * is the entry point. Below the threshold it increments the count and schedules a main-thread
 * reset 5 seconds later, so only starts that die within that window add up. At or above it, it
 * calls recover and tracks an analytics event 5 seconds later.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Crash detection logic.
 * Recovery is performed once the crash count reaches 5.
 */
public class CrashRecovery {
    /**
     * Static, so it is shared across instances in the process; once true, every later recover call
     * returns at once.
     */
    public static volatile boolean recovered;
    public final String PREFS_NAME = "wsg_crash_recovery";
    public final String CRASH_TIMES_KEY = "wsg_crash_times";
    public Context context;
    public SharedPreferences prefs = null;

    public CrashRecovery(Context context) {
        this.context = context;
        prefs = openPrefs(context, PREFS_NAME);
    }

    public void checkCrashTimes() {
        if (prefs == null) {
            return;
        }
        // Example: a stored 4 is below 5, so 5 is written now. If the process dies before the
        // 5-second reset, the next start reads 5 and recovers.
        final int crashTimes = prefs.getInt(CRASH_TIMES_KEY, 0);
        if (crashTimes >= 5) {
            recover();
            Handler recoveryReportDelay = new Handler(Looper.getMainLooper());
            recoveryReportDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<>();
                    params.put("crash_times", crashTimes);
                    Omega.trackEvent("tech_wsg_crash_recovery", params);
                }
            }, 5000L);
        } else {
            // commit writes synchronously, so the increment is on disk before this start can
            // crash.
            prefs.edit().putInt(CRASH_TIMES_KEY, crashTimes + 1).commit();
            // Reset the counter after 5 seconds.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    prefs.edit().remove(CRASH_TIMES_KEY).commit();
                }
            }, 5000L);
        }
    }

    public final SharedPreferences openPrefs(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Clears the wsg_conf entry, deletes the downgrade file and resets the crash count, so the
     * next start begins again from zero.
     */
    public void recover() {
        if (recovered) {
            return;
        }
        clearConf(context);
        DowngradeApolloHelper.deleteConfigFile(context);
        if (prefs != null) {
            prefs.edit().remove(CRASH_TIMES_KEY).commit();
        }
        recovered = true;
    }

    /**
     * Remove "wsg_conf" from the "wsgsdk" SharedPreferences.
     */
    public final void clearConf(Context context) {
        String PREFS_NAME = "wsgsdk";
        SharedPreferences prefs = openPrefs(context, PREFS_NAME);
        if (prefs != null) {
            prefs.edit().remove("wsg_conf").commit();
        }
    }

}
