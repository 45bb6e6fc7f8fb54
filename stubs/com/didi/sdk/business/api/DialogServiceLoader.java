// Stand-in for the business SDK's dialog loader: builds a dialog fragment from a dialog description through the app's registered DialogFragmentFactory.
package com.didi.sdk.business.api;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

public class DialogServiceLoader {
    private static final DialogServiceLoader INSTANCE = new DialogServiceLoader();

    public static DialogServiceLoader getInstance() {
        return INSTANCE;
    }

    /** Null when no factory is registered or it makes none. */
    public DialogFragment createDialog(Context context, DialogServiceProvider.DialogInfo dialogInfo) {
        DialogServiceProvider.DialogFragmentFactory factory = BusinessApi.load(DialogServiceProvider.DialogFragmentFactory.class);
        return factory == null ? null : factory.createDialogFragment(dialogInfo);
    }
}
