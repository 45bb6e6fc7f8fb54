// Stand-in for the business SDK's toast API: the same short toast as the ToastUtil stand-in, under the name its callers use.
package com.didi.sdk.business.api;

public class ToastApi {
    private static final ToastApi INSTANCE = new ToastApi();

    public static ToastApi getInstance() {
        return INSTANCE;
    }

    public void showToast(int resId) {
        ToastUtil.getInstance().showToast(resId);
    }
}
