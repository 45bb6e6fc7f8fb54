/*
 * Meters tracing time per calendar day against a cap, storing the running total in private
 * SharedPreferences under the prefix plus today's yyyyMMdd date. init loads today's total and
 * opens a session. Callers then poll isWithinLimit, which can advance the totals from the
 * monotonic elapsedRealtime clock and writes them back about every 30 seconds. getInstance keeps
 * the first caller's application context.
 */
package vdr.trace;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.vdr.sensor.DebugLogger;

public class TraceTimeTracker {
    public static TraceTimeTracker instance;
    public final Context appContext;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor prefsEditor;
    public final String keyPrefix = "vdr_trace_date:";
    public String date;
    public SimpleDateFormat dateFormat;
    public long elapsed;
    public long lastUpdate = 0L;
    public long lastSaveTime;
    /**
     * Default cap of 7,200,000 ms, two hours, applied to both the daily total and one session.
     */
    public long maxDuration = 1000 * 3600 * 2;
    public long sessionStart;
    public long sessionDuration;

    public TraceTimeTracker(Context context) {
        date = null;
        dateFormat = new SimpleDateFormat("yyyyMMdd");
        lastSaveTime = 0;
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("vdr_trace_date", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public static TraceTimeTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceTimeTracker.class) {
                if (instance == null) {
                    instance = new TraceTimeTracker(context);
                }
            }
        }
        return instance;
    }

    /**
     * Non-positive values clamp to 0; sessionDuration is never below 0, so isWithinLimit then
     * always returns false.
     */
    public void setMaxDuration(long max) {
        if (max <= 0) {
            maxDuration = 0;
        } else {
            maxDuration = max;
        }

    }

    public boolean isWithinLimit(boolean update) {
        long now = SystemClock.elapsedRealtime();
        if (update) {
            updateElapsed(now);
        }
        saveIfDue(now);
        // Passes only while both the total time for the day and the current session are still
        // within maxDuration.
        return elapsed <= maxDuration && sessionDuration < maxDuration;
    }

    public void release() {
    }

    public void startSession() {
        sessionDuration = 0;
        sessionStart = SystemClock.elapsedRealtime();
    }

    /**
     * The first call after construction or reset only sets the baseline, adding a token 1 ms;
     * later calls add the gap, e.g. lastUpdate 1,000 and now 1,500 adds 500 ms.
     */
    public void updateElapsed(long now) {
        if (lastUpdate == 0) {
            elapsed += 1;
            lastUpdate = now;
            return;
        }
        long delta = now - lastUpdate;
        elapsed += delta;
        lastUpdate = now;
        sessionDuration = now - sessionStart;
    }

    public void saveDuration() {
        prefsEditor.putLong(keyPrefix + date, elapsed).apply();
    }

    /**
     * The first call only records a start time; later a write happens once more than 30,000 ms
     * have passed, e.g. last save 10,000 and now 40,001.
     */
    public final void saveIfDue(long nowMs) {
        if (lastSaveTime == 0) {
            lastSaveTime = nowMs;
            return;
        }
        if (nowMs - lastSaveTime > 30 * 1000) {
            prefsEditor.putLong(keyPrefix + date, elapsed).apply();
            DebugLogger.getInstance().log("vdr_trace updateSpTime");
            lastSaveTime = nowMs;
        }
    }

    public void refreshDate() {
        // The save and read methods build their key from date, which is why init calls this first.
        date = dateFormat.format(new Date());
        String key = keyPrefix + date;
        // A new day wipes every stored day, keeping one key only, and resets elapsed.
        if (!prefs.contains(key)) {
            prefsEditor.clear(); // clear old keys
            elapsed = 0;
        } else {
            elapsed = prefs.getLong(key, 0);
        }
    }

    public long getSavedDuration() {
        return prefs.getLong(keyPrefix + date, 0);
    }

    /** Loads today's recorded time and starts a session. */
    public void init() {
        refreshDate();
        startSession();
    }

    /** Starts counting today's time from zero again. */
    public void reset() {
        elapsed = 0;
        // Zeroing lastUpdate makes the next updateElapsed take a fresh baseline rather than count
        // time since the old one.
        lastUpdate = 0;
        startSession();
        saveDuration();
    }

    /** Recording time left today, ms. */
    public long getRemainingTime() {
        // Clamped at zero: 7,500,000 ms used against the default cap gives 0.
        return Math.max(0, maxDuration - elapsed);
    }
}
