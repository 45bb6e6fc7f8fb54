// Stand-in for the identity-check SDK's dialog helper: each prompt is one NotifyDialog with its code in the text.
package com.didi.safety.onesdk.business;

import android.content.Context;
import android.view.View;

import notifydialog.NotifyDialog;

public class DialogHelper {
    public final Context context;
    public BuryPoint.Params buryParams;
    public int themeColor;
    public Runnable onShow;
    public Runnable onDismiss;
    /** The dialog shown last, or null. */
    public NotifyDialog lastDialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public DialogHelper setBuryParams(BuryPoint.Params params) {
        buryParams = params;
        return this;
    }

    public DialogHelper setThemeColor(int color) {
        themeColor = color;
        return this;
    }

    public DialogHelper setOnShowListener(Runnable action) {
        onShow = action;
        return this;
    }

    public DialogHelper setOnDismissListener(Runnable action) {
        onDismiss = action;
        return this;
    }

    /** Shows text with an OK button (listener) and, when action is given, a second button for it. */
    public NotifyDialog show(String text, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        NotifyDialog dialog = new NotifyDialog(context).setMessage(text)
                .setPrimaryButton("OK", listener).setPrimaryGradient(themeColor, themeColor);
        if (action != null) {
            dialog.setSecondaryButton("Use another card", action).setSecondaryColor(themeColor);
        }
        dialog.setOnDismissListener(onDismiss);
        lastDialog = dialog;
        dialog.show();
        if (onShow != null) {
            onShow.run();
        }
        return dialog;
    }

    public void showMessageDialog(int code, String tip, NotifyDialog.ClickListener listener) {
        show(code + " " + tip, null, listener);
    }

    public void showMessageDialogWithAction(int code, String tip, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        show(code + " " + tip, action, listener);
    }

    public void showErrorDialog(int code, String errMsg, NotifyDialog.ClickListener listener) {
        show(code + " " + errMsg, null, listener);
    }

    public void showErrorDialogWithAction(int code, String errMsg, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        show(code + " " + errMsg, action, listener);
    }

    public void showTwoButtonDialog(int code, String errMsg, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        show(code + " " + errMsg, action, listener);
    }

    public void showTwoButtonDialogWithAction(int code, String errMsg, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        show(code + " " + errMsg, action, listener);
    }

    public void showExitDialog(NotifyDialog.ClickListener cancelListener, NotifyDialog.ClickListener exitListener) {
        show("Leave the check?", exitListener, cancelListener);
    }

    public void showTimeoutDialog(NotifyDialog.ClickListener listener) {
        show("No card was read", null, listener);
    }

    public void showTimeoutWithBackupDialog(NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        show("No card was read", action, listener);
    }

    public void showUnsupportedDialog(int code, NotifyDialog.ClickListener listener) {
        show(code + " This phone cannot read the card", null, listener);
    }

    public void showUnsupportedWithBackupDialog(int code, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        show(code + " This phone cannot read the card", action, listener);
    }

    public void showInitFailedDialog(int code, NotifyDialog.ClickListener listener) {
        show(code + " The reader did not start", null, listener);
    }

    public void showInitFailedWithBackupDialog(int code, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        show(code + " The reader did not start", action, listener);
    }

    public void showNfcOffDialog(View content, NotifyDialog.ClickListener listener) {
        show("Turn on NFC", null, listener);
    }

    public void showNfcOffWithBackupDialog(View content, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        show("Turn on NFC", action, listener);
    }

    public void showCancelDialog(int code, NotifyDialog.ClickListener listener) {
        show(code + " Reading was stopped", null, listener);
    }

    public void showCancelWithBackupDialog(int code, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        show(code + " Reading was stopped", action, listener);
    }

    public void showReadRetryDialog(int code, NotifyDialog.ClickListener listener) {
        show(code + " Hold the card still and try again", null, listener);
    }

    public void showReadRetryWithBackupDialog(int code, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        show(code + " Hold the card still and try again", action, listener);
    }

    public void showReadFailDialog(int code, NotifyDialog.ClickListener listener) {
        show(code + " The card could not be read", null, listener);
    }

    public void showReadFailWithBackupDialog(int code, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        show(code + " The card could not be read", action, listener);
    }

    public void showReadErrorDialog(int code, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        show(code + " Reading failed", action, listener);
    }

    public void showReadErrorWithBackupDialog(int code, NotifyDialog.ClickListener action, NotifyDialog.ClickListener listener) {
        show(code + " Reading failed", action, listener);
    }
}
