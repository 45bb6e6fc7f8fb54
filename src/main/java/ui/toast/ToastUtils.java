/*
 * Thin static wrapper that passes a string resource, duration and gravity straight to
 * ToastHelper.show.
 */
package ui.toast;

import android.content.Context;

import com.didi.sdk.util.ToastHelper;

public class ToastUtils {
    public static void show(Context context, int resId, int length, int gravity) {
        ToastHelper.show(context, resId, length, gravity);
    }
}
