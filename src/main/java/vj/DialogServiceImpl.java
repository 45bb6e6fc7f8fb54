/*
 * Supplies dialog fragments for DialogServiceProvider: each createDialogFragment call builds a new
 * DialogFragmentImpl from the given dialog info.
 */
package vj;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

public class DialogServiceImpl implements DialogServiceProvider.DialogFragmentFactory {

    @Override
    public DialogFragment createDialogFragment(@NonNull DialogServiceProvider.DialogInfo dialogInfo) {
        return new DialogFragmentImpl(dialogInfo);
    }
}
