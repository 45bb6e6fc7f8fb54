/*
 * Schedules location-report housekeeping. It starts or cancels a repeating wakeup alarm that
 * broadcasts ACTION_SERVICE_ASSISTANT to the package reported by AppInfo, and it posts
 * collect-info upload requests to UploadServiceController, either at once or after a delay. The
 * alarm start and cancel helpers build identical intents with request code 0, so the cancel
 * targets the same alarm that was scheduled. startCollectionTasks cancels that alarm, then sends a
 * forced upload followed by an unforced one.
 */
package com.didi.sdk.business.core.locationreport;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.ContextHolder;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;

import java.util.Calendar;

import alarm.AlarmScheduler;

public class AssistantReceiver {

    /**
     * 5 * 1000 * 60 = 300000 ms, or five minutes; triggerBasicCollectUpload uses it as the delay.
     */
    public static final long UPLOAD_DELAY_MILLIS = 5 * 1000 * 60;
    public static final long REPEAT_INTERVAL_MILLIS = 5 * 1000 * 60;
    public static final String ACTION_SERVICE_ASSISTANT = "action.service.assistant";
    /**
     * Static shared state, reset to 0 every time startRepeatingAlarm runs.
     */
    public static int repeatCount = 0;
    public final long lastReportTime = 0L;

    /**
     * Buckets the current local hour. Hours before dayStartTime give 0, the next six hours give 1,
     * hours up to eveningStartTime give 2, and later hours give 3. For example, with 7 and 18,
     * hour 10 gives 1 and hour 14 gives 2. If eveningStartTime is at or below dayStartTime + 6,
     * period 2 never occurs.
     */
    public static int getDayPeriod(int dayStartTime, int eveningStartTime) {
        long nowMillisSeconds = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowMillisSeconds);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < dayStartTime) {
            return 0;
        } else if (hour < dayStartTime + 6) {
            return 1;
        } else if (hour < eveningStartTime) {
            return 2;
        } else {
            return 3;
        }
    }

    public static void cancelAlarm() {
        Context context = ContextHolder.getInstance().getAppContext();
        Intent intent = new Intent(ACTION_SERVICE_ASSISTANT);
        intent.setPackage(AppInfo.getInstance().getPackageName());
        // The same action, package, request code 0 and flags as in startRepeatingAlarm, so this
        // PendingIntent matches the alarm that was scheduled there.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmScheduler.cancelAlarm(context, pendingIntent);
    }

    /**
     * Puts the force flag in the extras and asks the controller to deliver the request after delay
     * milliseconds.
     */
    public static void uploadBasicCollectInfo(boolean force, long delay) {
        Context context = ContextHolder.getInstance().getAppContext();
        Bundle extra = new Bundle();
        extra.putBoolean("force", force);
        UploadServiceController.sendDelayed(context,
                "HH_ACTION_UPLOAD_BASIC_COLLECT_INFO",
                extra, 12, delay);
    }

    public static void uploadCollectInfo(boolean force) {
        Context context = ContextHolder.getInstance().getAppContext();
        int flag = 12;
        Bundle extra = new Bundle();
        extra.putBoolean("force", force);
        UploadServiceController.send(context, "HH_ACTION_UPLOAD_COLLECT_INFO", extra, flag);
    }

    public static void triggerBasicCollectUpload() {
        uploadBasicCollectInfo(false, UPLOAD_DELAY_MILLIS);
    }

    public static void startRepeatingAlarm() {
        repeatCount = 0;
        Context context = ContextHolder.getInstance().getAppContext();
        Intent intent = new Intent(ACTION_SERVICE_ASSISTANT);
        intent.setPackage(AppInfo.getInstance().getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        // Both the first trigger and the repeat period are five minutes.
        AlarmScheduler.setRepeatingWakeupAlarm(context, REPEAT_INTERVAL_MILLIS,
                REPEAT_INTERVAL_MILLIS, pendingIntent);
    }

    public static void startCollectionTasks() {
        cancelAlarm();
        uploadCollectInfo(true);
        uploadCollectInfo(false);
    }
}
