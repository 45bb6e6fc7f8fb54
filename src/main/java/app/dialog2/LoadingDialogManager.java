/*
 * Keeps at most one loading dialog per manager. showLoading first dismisses any current dialog,
 * then shows a new non-cancelable LoadingDialogFragment tagged "loading". dismissLoading closes
 * the current dialog and forgets it, and does nothing when no dialog is shown.
 */
package app.dialog2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class LoadingDialogManager {
    public LoadingDialogFragment dialog;

    public LoadingDialogManager() {

    }

    public void showLoading(Context context) {
        showLoading(context, null);
    }

    public void showLoading(Context context, String msg) {
        if (dialog != null) {
            dismissLoading();
        }
        // For a context that is not a FragmentActivity, the old dialog is already gone at this
        // point, so nothing is shown and dialog stays null.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        dialog = new LoadingDialogFragment();
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        dialog.show(fragmentManager, "loading");
    }

    public void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
