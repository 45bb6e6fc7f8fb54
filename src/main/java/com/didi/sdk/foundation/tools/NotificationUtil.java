/*
 * Builds, posts and cancels notifications through the context from AppTools, and reports whether
 * the user allows notifications. createNotification first registers the low-importance channel on
 * API 26 and later, and passes the same channel id to the builder so the notification lands in
 * that channel. createNotificationFromRes resolves a string resource and hands the text to
 * createNotification.
 */
package com.didi.sdk.foundation.tools;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限
 */
public final class NotificationUtil {
    private NotificationUtil() {
    }

    public static boolean areNotificationsEnabled() {
        Context context = AppTools.getAppContext();
        // A missing app context counts as disabled instead of throwing.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** 常驻（前台服务）通知所用的渠道 */
    static final String FOREGROUND_CHANNEL_ID = "notification_channel_foreground_service";

    /**
     * 常驻通知：标题为应用名，正文为 {@code content}；{@code alert} 为 false 时更新不再提醒。
     */
    public static Notification createNotification(String content, boolean alert) {
        Context context = AppTools.getAppContext();
        // Registering a channel id that already exists does not add a second channel, so this can
        // run before every notification.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(context).createNotificationChannel(new android.app.NotificationChannel(
                    FOREGROUND_CHANNEL_ID, AppTools.getAppName(), android.app.NotificationManager.IMPORTANCE_LOW));
        }
        // An app with no declared icon (icon 0) falls back to the platform sync icon, since a
        // notification without a small icon cannot be posted.
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_sync;
        // With alert false the builder sets onlyAlertOnce, so reposting under the same id updates
        // the text without sound or vibration.
        return new NotificationCompat.Builder(context, FOREGROUND_CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(AppTools.getAppName())
                .setContentText(content)
                .setOngoing(true)
                .setOnlyAlertOnce(!alert)
                .build();
    }

    public static Notification createNotificationFromRes(int contentRes, boolean alert) {
        return createNotification(AppTools.getAppContext().getString(contentRes), alert);
    }

    public static void cancelNotification(int id) {
        NotificationManagerCompat.from(AppTools.getAppContext()).cancel(id);
    }
}
