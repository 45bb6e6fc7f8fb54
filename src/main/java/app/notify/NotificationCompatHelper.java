/*
 * Helpers for Android notifications: fetching the notification manager, checking whether a
 * notification id is active, and building a group summary. The summary builder sets the group and
 * summary flag, then copies a small icon from an extended builder. If no icon can be copied, no
 * summary is produced. Callers get null rather than an exception when the manager or summary is
 * unavailable.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.peltelin.driver.util.SystemServiceUtil;

import h70.NotificationBuilders;

/**
 * 兼容
 */

public class NotificationCompatHelper {

    public static NotificationManager getNotificationManager(Context context) {
        if (context != null) {
            try {
                // Any throwable from the lookup is swallowed, so callers only ever see a manager
                // or null.
                return (NotificationManager) SystemServiceUtil.getSystemService(context, Context.NOTIFICATION_SERVICE);
            } catch (Throwable ignored) {

            }
        }
        // Reached when the context is null or the lookup threw.
        return null;
    }

    /**
     * The manager must be non-null. The match is on id alone, across every notification the
     * manager returns.
     */
    public static boolean isNotificationActive(NotificationManager manager, String group, int id) {
        StatusBarNotification[] statusBarNotifications = getActiveNotifications(manager,group);
        // A null or empty array means nothing is active, giving false.
        if(statusBarNotifications!=null&& statusBarNotifications.length!=0){
            for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                if(statusBarNotification.getId()==id){
                    return true;
                }
            }
        }
        return false;
    }

    public static StatusBarNotification[] getActiveNotifications(NotificationManager manager, String group) {
        return manager.getActiveNotifications();
    }


    /**
     * Returns null when no small icon is available, so callers must null-check before posting.
     */
    public static Notification buildGroupSummary(Context context, String group, NotificationBuilders.ExtendedNotificationBuilder extendedNotificationBuilder) {
        Notification.Builder builder = new Notification.Builder(context);
        // From Android O on, notifications need a channel, so a fixed channel id is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("Heytap PUSH");
        }
        builder.setGroup(group);
        builder.setGroupSummary(true);
        boolean hasCommon = applySmallIcon(builder, extendedNotificationBuilder);
        if(hasCommon){
            return builder.build();
        }
        return null;
    }

    /**
     * Icon sources are tried in priority order: an Icon object, then a resource id with a level
     * (both nonzero), then the resource id alone. For example, a resource id of 5 with level 0
     * skips the second branch and uses the third. Returns false only when there is no Icon and the
     * id is 0.
     */
    public static boolean applySmallIcon(Notification.Builder builder,NotificationBuilders.ExtendedNotificationBuilder extendedNotificationBuilder) {
        int iconResId = extendedNotificationBuilder.getSmallIconRes();
        int iconLevel = extendedNotificationBuilder.getSmallIconLevel();
        Icon icon = extendedNotificationBuilder.getSmallIcon();
        if (icon != null) {
            builder.setSmallIcon(icon);
            return true;
        }
        if (iconResId != 0 && iconLevel != 0) {
            builder.setSmallIcon(iconResId, iconLevel);
            return true;
        }
        if (iconResId != 0) {
            builder.setSmallIcon(iconResId);
            return true;
        }
        return false;
    }




}
