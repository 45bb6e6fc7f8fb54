// Stand-in for the business SDK's toast helper: shows short toasts on the main thread.
package com.didi.sdk.business.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public static ToastHelper get() {
        return INSTANCE;
    }

    /** Empty text shows nothing. */
    public void showToast(final CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void showText(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    void show(final CharSequence text, final int duration) {
        final Context context = BusinessApi.application();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        main.post(() -> Toast.makeText(context, text, duration).show());
    }
}
