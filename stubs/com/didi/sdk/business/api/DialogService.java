// Stand-in for the business SDK's dialog service facade: shows a DialogInfo as an AlertDialog (no dialog fragment) and reports which button was tapped.
package com.didi.sdk.business.api;

import android.app.AlertDialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class DialogService {
    private static final DialogService INSTANCE = new DialogService();

    /** Told the tapped button's type (1 the positive, 2 the negative), its action and its text. */
    public interface OnClickListener {
        void onClick(int which, int type, String label);
    }

    public static DialogService instance() {
        return INSTANCE;
    }

    /** Shows the dialog over the activity; the stand-in makes no fragment, so it answers null. */
    public DialogFragment showDialog(FragmentActivity activity, DialogServiceProvider.DialogInfo info, OnClickListener listener) {
        if (activity == null || activity.isFinishing() || info == null) {
            return null;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(activity)
                .setTitle(info.getTitle())
                .setMessage(info.getContent())
                .setCancelable(info.isCancelable());
        List<DialogServiceProvider.DialogInfo.DialogButtonInfo> buttons = info.getButtons();
        for (final DialogServiceProvider.DialogInfo.DialogButtonInfo button : buttons) {
            android.content.DialogInterface.OnClickListener click = (d, w) -> {
                if (listener != null) {
                    listener.onClick(button.type, button.action, button.text);
                }
            };
            if (button.type == 1) {
                b.setPositiveButton(button.text, click);
            } else {
                b.setNegativeButton(button.text, click);
            }
        }
        b.show();
        return null;
    }
}
