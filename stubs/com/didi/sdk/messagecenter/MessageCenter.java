// Stand-in for the message center SDK: keeps the application context it is started with; no message channel here.
package com.didi.sdk.messagecenter;

import android.content.Context;

public final class MessageCenter {
    private static volatile Context context;

    private MessageCenter() {
    }

    public static void init(Context context) {
        MessageCenter.context = context == null ? null : context.getApplicationContext();
    }
}
