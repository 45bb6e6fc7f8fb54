// Stand-in for the navigation SDK's shared toast presenter (passenger-style toasts drawn by the host app).
package navtoast;

import android.content.Context;

public interface ToastPresenter {
    void showConfirmToast(Context context, String text, int duration);

    void showErrorToast(Context context, String text, int duration);
}
