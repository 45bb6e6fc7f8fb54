/*
 * Static helpers that show a toast through ToastHelper, choosing long or short duration from the
 * text length and resolving string resources first.
 */
package app.payment.ui;

import android.content.Context;

import androidx.annotation.StringRes;

import com.didi.sdk.util.ToastHelper;

public class ToastUtils {

    public static void showInfoToast(Context context, String text) {
        // More than 20 characters gets the long duration, so a 20-character text is still short; a
        // null text throws NullPointerException here.
        if (text.length() > 20) {
            ToastHelper.showLongInfo(context, text);
        } else {
            ToastHelper.showShortInfo(context, text);
        }
    }

    public static void showToast(Context context, String text) {
        if (text.length() > 20) {
            ToastHelper.showLongToast(context, text);
        } else {
            ToastHelper.showShortToast(context, text);
        }
    }

    public static void showToastByResId(Context context, @StringRes int toastRes) {
        showToast(context, context.getString(toastRes));
    }

    /**
     * Resolves the resource and goes through the info-style path, while showToastByResId uses the
     * plain toast path.
     */
    public static void showToastRes(Context context, @StringRes int toastRes) {
        showInfoToast(context, context.getString(toastRes));
    }
}
