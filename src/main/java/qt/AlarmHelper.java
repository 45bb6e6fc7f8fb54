/*
 * Picks one shared BaseAlarmManager on first use and forwards static alarm calls to it.
 * getInstance builds it lazily under the class lock, choosing CompatAlarmManager on devices
 * matched by manufacturer or OS version. Each static method only delegates, so the final alarm
 * type depends on both the method called and the chosen manager.
 */
package qt;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import deviceinfo.DeviceInfo;

public final class AlarmHelper {
    public static volatile BaseAlarmManager instance = null;

    /**
     * Reaches the manager's setWakeupAlarm, which sets type 2 (ELAPSED_REALTIME_WAKEUP) on the
     * base manager and type 3 on CompatAlarmManager.
     */
    public static void setAlarm(Context context, long delayMs, PendingIntent pendingIntent) {
        getInstance().setWakeupAlarm(context, delayMs, pendingIntent);
    }

    /**
     * Reaches setNonWakeupAlarm, so the alarm is type 3 (ELAPSED_REALTIME) whichever manager was
     * chosen.
     */
    public static void setWakeupAlarm(Context context, long delayMs, PendingIntent pendingIntent) {
        getInstance().setNonWakeupAlarm(context, delayMs, pendingIntent);
    }

    public static void setRepeatingAlarm(Context context, long triggerAtMillis, long interval, PendingIntent pendingIntent) {
        getInstance().setRepeatingAlarm(context, triggerAtMillis, interval, pendingIntent);
    }

    public static void setRepeatingWakeupAlarm(Context context, long triggerAtMillis, long interval, PendingIntent pendingIntent) {
        getInstance().setRepeatingNonWakeupAlarm(context, triggerAtMillis, interval, pendingIntent);
    }

    public static void cancelAlarm(Context context, PendingIntent pendingIntent) {
        getInstance().cancelAlarm(context, pendingIntent);
    }

    public static boolean isXiaomiDevice() {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return DeviceInfo.getOsVersion().startsWith("MI") || DeviceInfo.getOsVersion().startsWith("mi");
    }

    public static synchronized BaseAlarmManager getInstance() {
        if (instance == null) {
            if (isXiaomiDevice() || "K-TOUCH S2".equalsIgnoreCase(DeviceInfo.getOsVersion()) || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                instance = new CompatAlarmManager();
            } else {
                instance = new BaseAlarmManager();
            }
        }
        return instance;
    }
}
