/*
 * Callback that receives the view when it is shown and takes no argument when it is dismissed.
 */
package o4;

import android.view.View;

public interface ViewCallback {

    void onShow(View v);

    void onDismiss();
}
