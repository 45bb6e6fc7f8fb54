/*
 * Lets callers choose which LoadingDialog subclass LoadingDialog.create builds and configures.
 */
package dialog;

import android.content.Context;

/**
 * Builds the dialog that a loading handle shows.
 */
public interface DialogFactory {

    LoadingDialog createLoadingDialog(Context context);
}
