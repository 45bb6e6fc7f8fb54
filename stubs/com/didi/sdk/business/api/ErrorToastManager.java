// Stand-in for the business SDK's error toast: shows the error text as a short toast.
package com.didi.sdk.business.api;

import android.text.TextUtils;

public class ErrorToastManager {
    private static final ErrorToastManager INSTANCE = new ErrorToastManager();

    public static ErrorToastManager getInstance() {
        return INSTANCE;
    }

    /** Empty messages show nothing. */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().show(msg, 0);
        }
    }
}
