package com.didi.sdk.foundation.tools;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限
 */
public final class NotificationUtil {
    private NotificationUtil() {
    }

    public static boolean areNotificationsEnabled() {
        Context context = AppTools.getAppContext();
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
