/*
 * Creates the app's Android notification channels on demand and posts notifications through one
 * cached NotificationManager. Each getXChannelId method first calls its createXChannel method,
 * which then returns the fixed channel ID for use when building a notification. createXChannel
 * caches the manager if it is not cached yet. On API 26 and above it registers the channel once
 * and records that in a static flag. notifyNotification and isChannelBlocked only read the cached
 * manager, so an earlier create, get or initNotificationManager call must have supplied a Context.
 * Without one, posting does nothing and every channel reads as not blocked.
 */
package com.didi.support.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.didi.beatles.im.access.notify.NotifyChannelFactory;
import com.didi.beatles.im.access.notify.NotifyChannelInitializer;
import com.peltelin.driver.util.SystemServiceUtil;

public class NotificationChannelHelper {
    public static final String businessChannelId = "notification_channel_business";
    public static final String foregroundChannelId = "notification_channel_foreground_service";
    public static final String newMessageChannelId = "notification_channel_new_message";
    public static final String otherChannelId = "notification_channel_other";
    public static final String upgradeChannelId = "notification_channel_upgrade_download";
    /**
     * Each flag is set after its createNotificationChannel call and lasts for the process, so
     * later create calls for that channel skip the system call entirely.
     */
    public static boolean businessChannelCreated;
    public static boolean foregroundChannelCreated;
    public static boolean newMessageChannelCreated;
    public static boolean otherChannelCreated;
    public static boolean upgradeChannelCreated;
    /**
     * Taken from the first Context that reaches initNotificationManager and kept for the process;
     * it is null until then.
     */
    public static NotificationManager notificationManager;

    public static void notifyNotification(int notification_id, Notification notification) {
        NotificationManager notificationManager2 = notificationManager;
        if (notificationManager2 != null) {
            notificationManager2.notify(notification_id, notification);
        }
    }

    public static void initNotificationManager(Context context) {
        // Only a non-null lookup sticks; if the service lookup returns null, the next call tries
        // again.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) SystemServiceUtil.getSystemService(context, "notification");
        }
    }

    public static void createBusinessChannel(Context context) {
        initNotificationManager(context);
        // Below API 26 nothing is registered and the flag stays false, though the manager was
        // still cached by the call above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !businessChannelCreated) {
            NotifyChannelInitializer.init();
            // High importance, so notifications on this channel make sound and may show as
            // heads-up alerts.
            NotificationChannel channel = NotifyChannelFactory.createChannel("notification_channel_business",
                    context.getString(R.string.support_notification_business), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            businessChannelCreated = true;
        }
    }

    public static void createOtherChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !otherChannelCreated) {
            NotifyChannelInitializer.init();
            // Low importance, the same level the foreground-service channel uses: shown without
            // sound.
            NotificationChannel channel = NotifyChannelFactory.createChannel("notification_channel_other",
                    context.getString(R.string.support_notification_other), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            otherChannelCreated = true;
        }
    }

    public static void createUpgradeChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !upgradeChannelCreated) {
            NotifyChannelInitializer.init();
            NotificationChannel channel = NotifyChannelFactory.createChannel("notification_channel_upgrade_download",
                    context.getString(R.string.support_notification_upgrade_download), NotificationManager.IMPORTANCE_DEFAULT);
            // Lights, vibration and sound are all turned off, so this channel posts quietly even
            // at default importance; setSound(null, null) is what removes the default sound.
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            // These settings must be set before this call, because Android keeps the existing
            // sound, vibration and light settings of a channel already on the device.
            notificationManager.createNotificationChannel(channel);
            upgradeChannelCreated = true;
        }
    }

    public static void createNewMessageChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !newMessageChannelCreated) {
            NotifyChannelInitializer.init();
            NotificationChannel channel = NotifyChannelFactory.createChannel("notification_channel_new_message",
                    context.getString(R.string.support_notification_new_message), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            newMessageChannelCreated = true;
        }
    }

    public static void createForegroundChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !foregroundChannelCreated) {
            NotifyChannelInitializer.init();
            NotificationChannel channel = NotifyChannelFactory.createChannel("notification_channel_foreground_service",
                    context.getString(R.string.support_notification_foreground_service), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            foregroundChannelCreated = true;
        }
    }

    /**
     * Each getter runs the matching create method first, so on API 26+ with a manager available
     * the returned ID names a registered channel; the string equals otherChannelId.
     */
    public static String getOtherChannelId(Context context) {
        createOtherChannel(context);
        return "notification_channel_other";
    }

    public static String getBusinessChannelId(Context context) {
        createBusinessChannel(context);
        return "notification_channel_business";
    }

    public static String getUpgradeChannelId(Context context) {
        createUpgradeChannel(context);
        return "notification_channel_upgrade_download";
    }

    public static String getNewMessageChannelId(Context context) {
        createNewMessageChannel(context);
        return "notification_channel_new_message";
    }

    public static String getForegroundChannelId(Context context) {
        createForegroundChannel(context);
        return "notification_channel_foreground_service";
    }

    /**
     * Importance 0 is IMPORTANCE_NONE, the state after the user switches a channel off. The result
     * is false below API 26, when no manager is cached, and for an unknown ID, where
     * getNotificationChannel returns null.
     */
    public static boolean isChannelBlocked(String channelId) {
        boolean isBlock = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager2 = notificationManager;
            if (notificationManager2 != null) {
                NotificationChannel channel = notificationManager2.getNotificationChannel(channelId);
                if (channel != null && channel.getImportance() == 0) {
                    isBlock = true;
                }
            }
        }
        return isBlock;
    }
}
