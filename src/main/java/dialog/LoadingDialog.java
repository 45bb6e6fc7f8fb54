/*
 * Wraps the shared loading dialog. create asks a factory for the instance, then sets
 * cancelability, message and dimming, and returns it unshown. updateMessage may be called again
 * while it shows, and isLoading reports whether it is on screen.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A loading dialog whose message can change while it shows.
 */
public class LoadingDialog extends app.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    /** Builds the factory's dialog with the message; with dimEnable off the page behind stays bright. */
    public static LoadingDialog create(Context context, String message, boolean cancelable, boolean dimEnable, DialogFactory factory) {
        LoadingDialog dialog = factory.createLoadingDialog(context);
        dialog.setCancelable(cancelable);
        dialog.updateMessage(message);
        Window window = dialog.getWindow();
        // With a null window the dim change is skipped, so only a present window has its dim flag
        // cleared.
        if (!dimEnable && window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    /** An empty message shows the spinner alone. */
    public void updateMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setVisibility(View.VISIBLE);
            msgText.setText(message);
        }
    }

    public boolean isLoading() {
        return isShowing();
    }
}
