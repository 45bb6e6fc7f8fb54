// Stand-in for the business SDK's toast entry: shows a text as a short toast (empty text shows nothing).
package com.didi.sdk.business.api;

public class BusinessToast {
    public static final BusinessToast instance = new BusinessToast();

    public void showToast(String text) {
        ToastHelper.getInstance().showToast(text);
    }
}
