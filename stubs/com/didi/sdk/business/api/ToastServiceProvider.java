// Stand-in for the business SDK's toast entry: shows the text as a short toast.
package com.didi.sdk.business.api;

public class ToastServiceProvider {
    private static final ToastServiceProvider INSTANCE = new ToastServiceProvider();

    public static ToastServiceProvider getInstance() {
        return INSTANCE;
    }

    public void showToast(String text) {
        ToastHelper.getInstance().showToast(text);
    }
}
