// Stand-in for the business SDK's toast utility: shows a string resource as a short toast.
package com.didi.sdk.business.api;

import android.content.Context;

public class ToastUtil {
    public static final ToastUtil instance = new ToastUtil();

    public static ToastUtil getInstance() {
        return instance;
    }

    public void showToast(int resId) {
        Context context = BusinessApi.application();
        if (context != null && resId != 0) {
            ToastHelper.getInstance().showToast(context.getString(resId));
        }
    }
}
