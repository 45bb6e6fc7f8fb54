/*
 * Each call builds a new LoadingDialog for the given context; the factory neither caches nor shows
 * the dialog itself.
 */
package bu;

import android.content.Context;

import dialog.DialogFactory;
import dialog.LoadingDialog;

/**
 * The app's own loading dialog: a spinner over its message.
 */
public class DefaultDialogFactory implements DialogFactory {

    @Override
    public LoadingDialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }
}
