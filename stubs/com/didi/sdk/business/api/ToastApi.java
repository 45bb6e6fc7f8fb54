// Stand-in for the business SDK's toast API: shows a string resource as a short toast through ToastHelper.
package com.didi.sdk.business.api;

public class ToastApi {
    private static final ToastApi INSTANCE = new ToastApi();

    public static ToastApi getInstance() {
        return INSTANCE;
    }

    public void showToast(int resId) {
        if (BusinessApi.application() != null) {
            ToastHelper.getInstance().showToast(BusinessApi.application().getString(resId));
        }
    }
}
