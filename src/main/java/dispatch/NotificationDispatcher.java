/*
 * One shared dispatcher posts built notifications through the system NotificationManager, using
 * the context from ContextHolder, and then reports the outcome. dispatch builds, posts and calls
 * back on the caller's thread, keeping no state between calls.
 */
package dispatch;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.didi.sdk.business.api.ContextHolder;

import java.util.ArrayList;
import java.util.List;

import h70.NotificationBuilders.ExtendedNotificationBuilder;
import h70.NotificationCallback;

/**
 * Builds the notification of a builder and shows it; the callback learns whether it was shown,
 * with the builder's tag and label.
 */
public class NotificationDispatcher {

    private static final NotificationDispatcher INSTANCE = new NotificationDispatcher();

    public static NotificationDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the notification under the builder's tag, with its sort index as the id, so a builder
     * with the same tag and index replaces the one shown before. A null builder, or one the system
     * refuses, is reported as not shown.
     */
    public void dispatch(ExtendedNotificationBuilder builder, NotificationCallback callback) {
        boolean shown = false;
        // Tag and label are collected before building, so a failed build or post still reports
        // them; a null builder reports an empty list.
        List<String> args = new ArrayList<>();
        if (builder != null) {
            args.add(builder.getTag());
            args.add(builder.getLabel());
            try {
                Notification notification = builder.build();
                NotificationManager manager = (NotificationManager) ContextHolder.getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(builder.getTag(), builder.getSortIndex(), notification);
                shown = true;
            } catch (RuntimeException e) {
                shown = false;
            }
        }
        if (callback != null) {
            callback.onNotificationBuilt(shown, builder, args);
        }
    }
}
