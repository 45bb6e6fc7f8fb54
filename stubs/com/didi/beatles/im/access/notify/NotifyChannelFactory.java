// Stand-in for the IM SDK's notification-channel factory: builds a plain channel from its id, name and importance.
package com.didi.beatles.im.access.notify;

import android.app.NotificationChannel;

import androidx.annotation.RequiresApi;

public final class NotifyChannelFactory {

    private NotifyChannelFactory() {
    }

    @RequiresApi(26)
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
