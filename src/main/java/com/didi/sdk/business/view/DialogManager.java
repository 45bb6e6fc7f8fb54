/*
 * Singleton that shows a DialogFragment, tagged with the dialog's simple class name.
 */
package com.didi.sdk.business.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows the business dialogs on the given fragment manager; without one, or once its state is
 * saved, the dialog is not shown.
 */
public class DialogManager {
    public static final DialogManager instance = new DialogManager();

    public static DialogManager getInstance() {
        return instance;
    }

    public void showDialog(FragmentManager manager, DialogFragment dialog, int priority) {
        // Returns without showing when the manager or dialog is null, or once the manager's state
        // is saved, because show would throw at that point.
        if (manager == null || dialog == null || manager.isStateSaved()) {
            return;
        }
        // The tag is the simple class name, so two dialogs of the same class share one tag.
        dialog.show(manager, dialog.getClass().getSimpleName());
    }
}
