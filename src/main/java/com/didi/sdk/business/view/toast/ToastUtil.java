/*
 * Forwards to the business API's toast helper of the same name, which is why that call spells out
 * its package.
 */
package com.didi.sdk.business.view.toast;

/**
 * Toasts of the business views.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /** Shows the string resource as a short toast telling that something succeeded. */
    public static void showSuccessToastRes(int resId) {
        com.didi.sdk.business.api.ToastUtil.getInstance().showToast(resId);
    }
}
