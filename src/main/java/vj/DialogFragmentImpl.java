/*
 * Builds an AlertDialog from the DialogInfo given to the constructor. Cancelability is set when
 * the fragment is made, title, message and buttons when the dialog is created, and button
 * behaviour once the dialog is shown and its button views exist. The first three buttons map in
 * order to positive, negative and neutral, and any further ones are ignored.
 */
package vj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

import java.util.List;

/**
 * The dialog service's fragment for one DialogInfo: its title, content and up to three buttons; a
 * button whose autoDismiss is set closes it.
 */
public class DialogFragmentImpl extends DialogFragment {

    private final DialogServiceProvider.DialogInfo dialogInfo;

    /**
     * The framework recreates fragments through this no-argument constructor; a fragment made this
     * way has no info and closes itself.
     */
    public DialogFragmentImpl() {
        this(null);
    }

    public DialogFragmentImpl(DialogServiceProvider.DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
        if (dialogInfo != null) {
            setCancelable(dialogInfo.isCancelable());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (dialogInfo == null) {
            // Re-created by the system without its description: nothing to show.
            dismissAllowingStateLoss();
            // A dialog must still be returned, so an empty one is handed back while the dismiss
            // takes effect.
            return builder.create();
        }
        builder.setTitle(dialogInfo.getTitle()).setMessage(dialogInfo.getContent());
        List<DialogServiceProvider.DialogInfo.DialogButtonInfo> buttons = dialogInfo.getButtons();
        for (int i = 0; i < buttons.size() && i < 3; i++) {
            DialogServiceProvider.DialogInfo.DialogButtonInfo button = buttons.get(i);
            if (i == 0) {
                // The listeners here are null; the real ones are set in the show listener below.
                builder.setPositiveButton(button.getText(), null);
            } else if (i == 1) {
                builder.setNegativeButton(button.getText(), null);
            } else {
                builder.setNeutralButton(button.getText(), null);
            }
        }
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            // The index order matches the positive, negative and neutral mapping above, so
            // which[i] is the view of buttons.get(i).
            int[] which = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
            for (int i = 0; i < buttons.size() && i < 3; i++) {
                DialogServiceProvider.DialogInfo.DialogButtonInfo button = buttons.get(i);
                android.widget.Button view = dialog.getButton(which[i]);
                view.setEnabled(button.enabled);
                // Setting the view's own listener replaces the dialog's default close-on-click, so
                // a button without autoDismiss leaves the dialog open.
                view.setOnClickListener(v -> {
                    if (button.autoDismiss) {
                        // dismissAllowingStateLoss works even after the fragment's state has been
                        // saved.
                        dismissAllowingStateLoss();
                    }
                });
            }
        });
        return dialog;
    }
}
