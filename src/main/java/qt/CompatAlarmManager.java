/*
 * Base alarm manager whose two wakeup entry points call the non-wakeup versions, so every alarm it
 * sets uses type 3 and never wakes a sleeping device.
 */
package qt;

import android.app.PendingIntent;
import android.content.Context;

public final class CompatAlarmManager extends BaseAlarmManager {
    public CompatAlarmManager() {
    }

    @Override
    public void setWakeupAlarm(Context context, long delayMsecs, PendingIntent pendingIntent) {
        super.setNonWakeupAlarm(context, delayMsecs, pendingIntent);
    }

    @Override
    public void setRepeatingAlarm(Context context, long triggerAtMillis, long interval, PendingIntent pendingIntent) {
        super.setRepeatingNonWakeupAlarm(context, triggerAtMillis, interval, pendingIntent);
    }
}
