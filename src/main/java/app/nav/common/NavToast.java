/*
 * Shows confirm and error toasts with an icon and a message, either through a shared
 * ToastPresenter or through a locally built Toast with a custom view. The static psgStyle flag
 * chooses the path: the presenter draws the toast only when psgStyle is true and the presenter
 * exists. Otherwise buildToast inflates one of two layouts, which psgStyle also chooses. The
 * resource-id and short variants resolve the string and pass duration 0 into the same two show
 * methods. A separate helper reports whether an active network is connected.
 */
package app.nav.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.nav.sdk.common.R;
import com.peltelin.driver.util.SystemServiceUtil;
import navtoast.ToastPresenter;
import navtoast.ToastPresenterProvider;

public final class NavToast {
    /**
     * Fetched once when the class loads; if it is null, every toast falls back to buildToast
     * whatever psgStyle says.
     */
    public static final ToastPresenter presenter = ToastPresenterProvider.getInstance().getToastPresenter();
    public static boolean psgStyle = false;

    public static void setPsgStyle(boolean psgStyle2) {
        psgStyle = psgStyle2;
    }

    public static void showConfirm(Context ctx, final String text, final int duration) {
        // A null context or null or empty text shows nothing; this also covers resolveString
        // returning null for a null context.
        if (ctx != null && !TextUtils.isEmpty(text)) {
            ToastPresenter toastPresenter = presenter;
            if (toastPresenter == null || !psgStyle) {
                buildToast(ctx, text, R.drawable.nav_toast_icon_confirm, duration).show();
            } else {
                toastPresenter.showConfirmToast(ctx, text, duration);
            }
        }
    }

    public static String resolveString(Context ctx, int resId) {
        if (ctx != null) {
            return ctx.getResources().getString(resId);
        }
        return null;
    }

    public static void showConfirmShort(Context ctx, String text) {
        // Duration 0 is the value of Toast.LENGTH_SHORT.
        showConfirm(ctx, text, 0);
    }

    public static void showConfirmRes(Context ctx, int resId, int duration) {
        showConfirm(ctx, resolveString(ctx, resId), duration);
    }

    public static void showConfirmResShort(Context ctx, int resId) {
        showConfirm(ctx, resolveString(ctx, resId), 0);
    }

    /**
     * Picks the psgStyle variant of the sigh icon when that flag is set; only locally built error
     * toasts use it.
     */
    public static int getSighIcon() {
        return psgStyle ? R.drawable.nav_toast_icon_sigh_psg : R.drawable.nav_toast_icon_sigh;
    }

    public static void showError(Context ctx, final String text, final int duration) {
        if (ctx != null && !TextUtils.isEmpty(text)) {
            ToastPresenter toastPresenter = presenter;
            if (toastPresenter == null || !psgStyle) {
                buildToast(ctx, text, getSighIcon(), duration).show();
            } else {
                toastPresenter.showErrorToast(ctx, text, duration);
            }
        }
    }

    public static void showErrorShort(Context ctx, String text) {
        showError(ctx, text, 0);
    }

    public static void showErrorRes(Context ctx, int resId, int duration) {
        showError(ctx, resolveString(ctx, resId), duration);
    }

    public static void showErrorResShort(Context ctx, int resId) {
        showError(ctx, resolveString(ctx, resId), 0);
    }

    public static Toast buildToast(Context ctx, String msg, int iconRes, int duration) {
        int layoutRes;
        // From Android 11 (API 30) on, the application context replaces the given one for both
        // inflation and the Toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ctx = ctx.getApplicationContext();
        }
        if (psgStyle) {
            layoutRes = R.layout.nav_toast_view_psg;
        } else {
            layoutRes = R.layout.nav_toast_view;
        }
        View view = LayoutInflater.from(ctx).inflate(layoutRes, null);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(iconRes);
        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        tv.setText(msg);
        // The content description repeats the text so accessibility services read the message
        // aloud.
        tv.setContentDescription(msg);
        Toast toast = new Toast(ctx);
        toast.setDuration(duration);
        toast.setView(view);
        // Centers the toast on screen with no offset instead of using the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static boolean isNetworkConnected(Context context) {
        // The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE; the method
        // returns true only when an active network exists and reports itself connected.
        NetworkInfo ni = ((ConnectivityManager) SystemServiceUtil.getSystemService(context.getApplicationContext(), "connectivity")).getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            ni.isRoaming();
            return true;
        }
        return false;
    }
}
