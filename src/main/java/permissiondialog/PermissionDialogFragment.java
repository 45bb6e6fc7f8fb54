/*
 * Builds an AlertDialog from a DialogParams and routes its two buttons to the caller's listeners.
 * Clicks are rebound after the dialog shows, so a button with a listener does not dismiss on its
 * own; the listener gets the fragment and decides. The params' dismiss listener is called after
 * the fragment's own dismissal handling.
 */
package permissiondialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A permission dialog: title, message (and a second line), cancel and confirm buttons that hand
 * the dialog to their listeners.
 */
public class PermissionDialogFragment extends DialogFragment {

    public interface OnButtonClickListener {
        void onClick(DialogFragment dialog, View view);
    }

    public static class DialogParams {
        public String title;
        public String message;
        public String subMessage;
        public String cancelText;
        public String confirmText;
        public DialogInterface.OnDismissListener dismissListener;
        public OnButtonClickListener confirmListener;
        public OnButtonClickListener cancelListener;
    }

    private DialogParams params = new DialogParams();

    public static PermissionDialogFragment newInstance(DialogParams params) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.params = params;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A sub-message goes on its own line: message A and sub-message B give A, a line break,
        // then B.
        String message = params.subMessage == null ? params.message : params.message + "\n" + params.subMessage;
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(params.title)
                .setMessage(message)
                .setPositiveButton(params.confirmText, null)
                .setNegativeButton(params.cancelText, null)
                .create();
        // The buttons exist only once the dialog is shown, so binding waits for the show listener.
        dialog.setOnShowListener(d -> {
            bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), params.confirmListener);
            bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), params.cancelListener);
        });
        return dialog;
    }

    private void bind(View button, OnButtonClickListener listener) {
        // This replaces the dialog's own click handling; with no listener the button just
        // dismisses.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, v);
            } else {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The fragment's own dismissal runs before the caller is told.
        super.onDismiss(dialog);
        if (params.dismissListener != null) {
            params.dismissListener.onDismiss(dialog);
        }
    }
}
