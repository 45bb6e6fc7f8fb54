/*
 * Shows one loading dialog at a time through a DialogManager and can close it after a timeout.
 * Each show path first dismisses any current dialog and its pending timeout, then builds a new
 * DialogManager from the given context. It then picks the message form and, if asked, posts
 * timeoutRunnable to dismiss after the given number of seconds. The message-id variants look up a
 * string resource only for positive ids. getInstance returns the single shared instance.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.tools.utils.TextUtil;
import app.dialog.DialogManager;

public final class LoadingDialogManager {
    public static final int DEFAULT_TIMEOUT_SECONDS = 25;
    public static final int SHORT_TIMEOUT_SECONDS = 20;
    public static LoadingDialogManager instance;
    public DialogManager dialogManager;
    /**
     * Created during the first getInstance call, so timeouts run on the looper of that caller's
     * thread.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LoadingDialogManager.this.dismiss();
        }
    };

    /**
     * The synchronized static method and the inner class-level block hold the same lock around
     * lazy creation.
     */
    public static synchronized LoadingDialogManager getInstance() {
        LoadingDialogManager loadingDialogManager;
        synchronized (LoadingDialogManager.class) {
            if (instance == null) {
                instance = new LoadingDialogManager();
            }
            loadingDialogManager = instance;
        }
        return loadingDialogManager;
    }

    public void show(Context context, boolean cancelable, String msg, boolean hasTimeOut, int time) {
        // dismiss always nulls dialogManager, so the check below builds a fresh DialogManager with
        // the current context every time.
        dismiss();
        if (this.dialogManager == null) {
            this.dialogManager = new DialogManager(context);
        }
        if (TextUtil.isEmpty(msg)) {
            this.dialogManager.showDefaultLoading(cancelable);
        } else {
            this.dialogManager.showLoadingMessage(cancelable, msg);
        }
        if (hasTimeOut) {
            // time is in seconds; e.g. 20 becomes a 20000 ms delay.
            this.handler.postDelayed(this.timeoutRunnable, (long) (time * 1000));
        }
    }

    public void showDialog(Context context, boolean cancelable, String msg, boolean hasTimeOut, int time) {
        dismiss();
        if (this.dialogManager == null) {
            this.dialogManager = new DialogManager(context);
        }
        // Unlike show, an empty message still goes through showLoading, with an empty string in
        // place of the default loading view.
        if (!TextUtil.isEmpty(msg)) {
            this.dialogManager.showLoading(cancelable, msg);
        } else {
            this.dialogManager.showLoading(cancelable, "");
        }
        if (hasTimeOut) {
            this.handler.postDelayed(this.timeoutRunnable, (long) (time * 1000));
        }
    }

    public void showMessage(Context context, boolean cancelable, String msg) {
        // No timeout is set, so the dialog stays until dismiss is called, and the 25 has no
        // effect.
        show(context, cancelable, msg, false, 25);
    }

    public void showMessageId(Context context, boolean cancelable, int msgId) {
        String msg = null;
        // For an id of zero or below, msg stays null and show lets TextUtil.isEmpty choose which
        // loading view to use.
        if (msgId > 0) {
            msg = context.getResources().getString(msgId);
        }
        show(context, cancelable, msg, false, 25);
    }

    public void showMessageIdWithTimeout(Context context, boolean cancelable, int msgId, boolean hasTimeOut, int time) {
        String msg = null;
        if (msgId > 0) {
            msg = context.getResources().getString(msgId);
        }
        show(context, cancelable, msg, hasTimeOut, time);
    }

    public void showDialogWithMessageId(Context context, boolean cancelable, int msgId, boolean hasTimeOut, int time) {
        String msg = null;
        if (msgId > 0) {
            msg = context.getResources().getString(msgId);
        }
        showDialog(context, cancelable, msg, hasTimeOut, time);
    }

    public void dismiss() {
        if (this.dialogManager != null) {
            this.dialogManager.dismiss();
            this.dialogManager = null;
        }
        // Removing the callback keeps a pending timeout from closing a dialog shown later; it also
        // runs when no dialog is open.
        this.handler.removeCallbacks(this.timeoutRunnable);
    }
}
