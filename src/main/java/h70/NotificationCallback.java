/*
 * Callback that receives a success flag, the builder and a list of string arguments.
 */
package h70;

import android.app.Notification;

import java.util.List;

public interface NotificationCallback {
    void onNotificationBuilt(boolean success, Notification.Builder builder,  List<String> args);
}
