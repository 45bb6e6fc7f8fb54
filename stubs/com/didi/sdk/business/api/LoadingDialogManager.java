// Stand-in for the business SDK's loading dialog: one progress dialog at a time, closed by hideLoading or after its timeout.
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class LoadingDialogManager {
    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::hideLoading;
    private ProgressDialog dialog;

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param timeoutSeconds the dialog closes by itself after this many seconds (0: never)
     */
    public void showLoading(Activity activity, String msg, boolean cancelable, long timeoutSeconds,
                            DialogInterface.OnCancelListener cancelListener) {
        hideLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        if (timeoutSeconds > 0) {
            handler.postDelayed(timeout, timeoutSeconds * 1000);
        }
    }

    public void hideLoading() {
        handler.removeCallbacks(timeout);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
