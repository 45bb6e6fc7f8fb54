/*
 * Static helper that forwards a string resource id to the shared toast API; it cannot be
 * instantiated.
 */
package com.didi.sdk.business.view.toast;

import com.didi.sdk.business.api.ToastApi;

/** Shows the business views' short toasts. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(int resId) {
        ToastApi.getInstance().showToast(resId);
    }
}
