/*
 * Schedules and cancels one-shot and repeating alarms through the Android AlarmManager, with
 * trigger times measured from now on the elapsed-realtime clock. Each method does nothing when the
 * context, the PendingIntent or the looked-up service is null. Subclasses can redirect the wakeup
 * variants to the non-wakeup ones.
 */
package qt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.peltelin.driver.util.NetworkUtil;

public class BaseAlarmManager {
    public BaseAlarmManager() {
    }

    public void setNonWakeupAlarm(Context context, long delayMs, PendingIntent pendingIntent) {
        if (context != null && pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) NetworkUtil.getSystemService(context, "alarm");
            if (alarmManager != null) {
                // Clearing any earlier schedule of this PendingIntent, including a repeating one,
                // leaves only the new alarm pending for it.
                alarmManager.cancel(pendingIntent);
                // Type 3 is ELAPSED_REALTIME: it counts time spent asleep but does not wake the
                // device, so a due alarm is delivered when the device next wakes.
                int alarmType = 3;
                alarmManager.set(alarmType, SystemClock.elapsedRealtime() + delayMs, pendingIntent);
            }
        }
    }

    public void setWakeupAlarm(Context context, long delayMs, PendingIntent pendingIntent) {
        if (context != null && pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) NetworkUtil.getSystemService(context, "alarm");
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                // Type 2 is ELAPSED_REALTIME_WAKEUP, which wakes the device; with elapsedRealtime
                // at 100000 and delayMs 5000 it fires at 105000.
                int alarmType = 2;
                alarmManager.set(alarmType, SystemClock.elapsedRealtime() + delayMs, pendingIntent);
            }
        }
    }

    public void setRepeatingNonWakeupAlarm(Context context, long triggerAtMillis, long interval, PendingIntent pendingIntent) {
        if (context != null && pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) NetworkUtil.getSystemService(context, "alarm");
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                int alarmType = 3;
                // triggerAtMillis is used as an offset from now, not an absolute time, while
                // interval is passed through unchanged.
                alarmManager.setRepeating(alarmType, SystemClock.elapsedRealtime() + triggerAtMillis, interval, pendingIntent);
            }
        }
    }

    public void setRepeatingAlarm(Context context, long triggerAtMillis, long interval, PendingIntent pendingIntent) {
        if (context != null && pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) NetworkUtil.getSystemService(context, "alarm");
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                int alarmType = 2;
                alarmManager.setRepeating(alarmType, SystemClock.elapsedRealtime() + triggerAtMillis, interval, pendingIntent);
            }
        }
    }

    public void cancelAlarm(Context context, PendingIntent pendingIntent) {
        if (context != null && pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) NetworkUtil.getSystemService(context, "alarm");
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }
}
