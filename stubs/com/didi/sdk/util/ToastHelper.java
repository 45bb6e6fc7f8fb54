// Stand-in for the common SDK's toast helper: shows toasts on the main thread.
package com.didi.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    private static void post(Context context, CharSequence text, int duration, int gravity) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context c = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MAIN.post(() -> {
            Toast t = Toast.makeText(c, text, duration);
            if (gravity != 0) {
                t.setGravity(gravity, 0, 0);
            }
            t.show();
        });
    }

    public static void show(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT, 0);
    }

    public static void show(Context context, int resId, int length, int gravity) {
        if (context != null) {
            post(context, context.getString(resId), length, gravity);
        }
    }

    public static void showToast(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT, 0);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            post(context, context.getString(resId), Toast.LENGTH_SHORT, 0);
        }
    }

    public static void showShortToast(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT, 0);
    }

    public static void showLongToast(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_LONG, 0);
    }

    public static void showShortInfo(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT, 0);
    }

    public static void showLongInfo(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_LONG, 0);
    }
}
