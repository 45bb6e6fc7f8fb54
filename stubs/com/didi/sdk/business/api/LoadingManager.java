// Stand-in for the business SDK's loading indicator: one of the app's loading dialogs (app.dialog.LoadingDialog) per activity (the top one when none is named).
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import app.dialog.LoadingDialog;

import java.util.Map;
import java.util.WeakHashMap;

public class LoadingManager {
    private static final LoadingManager INSTANCE = new LoadingManager();
    private final Map<Activity, Dialog> dialogs = new WeakHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public static LoadingManager get() {
        return INSTANCE;
    }

    public void showLoading() {
        showLoading(BusinessApi.top(), true);
    }

    public void showLoading(Activity activity) {
        showLoading(activity, true);
    }

    public void showLoading(final Activity activity, final boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        main.post(() -> {
            Dialog dialog = dialogs.get(activity);
            if (dialog == null) {
                dialog = new LoadingDialog(activity);
                dialogs.put(activity, dialog);
            }
            if (!dialog.isShowing() && !activity.isFinishing()) {
                ((LoadingDialog) dialog).show(cancelable);
            } else {
                dialog.setCancelable(cancelable);
            }
        });
    }

    public void hideLoading(final Activity activity) {
        main.post(() -> {
            Dialog dialog = dialogs.remove(activity);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    /** Hides every loading dialog that is showing. */
    public void hideLoading() {
        main.post(() -> {
            for (Dialog dialog : dialogs.values()) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            dialogs.clear();
        });
    }

    public void dismissLoading() {
        hideLoading();
    }

    public boolean isShowing(Activity activity) {
        Dialog dialog = dialogs.get(activity);
        return dialog != null && dialog.isShowing();
    }
}
