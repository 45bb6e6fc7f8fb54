/*
 * Static wrappers around the system alarm service that set a repeating wake-up alarm and cancel
 * it; a null context or PendingIntent makes either call do nothing.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

/**
 * 系统闹钟：设置与取消唤醒设备的重复闹钟
 */
public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    /** 开机时间基准下，triggerAfterMillis 后首次触发，之后每 intervalMillis 触发一次 */
    public static void setRepeatingWakeupAlarm(Context context, long triggerAfterMillis, long intervalMillis,
                                               PendingIntent operation) {
        AlarmManager manager = manager(context);
        if (manager != null && operation != null) {
            // The first trigger counts from time since boot, e.g. 60000 fires one minute from now
            // whatever the wall clock says; setRepeating may deliver inexactly on recent Android
            // versions.
            manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + triggerAfterMillis, intervalMillis, operation);
        }
    }

    public static void cancelAlarm(Context context, PendingIntent operation) {
        AlarmManager manager = manager(context);
        if (manager != null && operation != null) {
            manager.cancel(operation);
        }
    }

    private static AlarmManager manager(Context context) {
        return context == null ? null : (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
