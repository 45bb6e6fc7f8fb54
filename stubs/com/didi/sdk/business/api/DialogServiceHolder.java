// Stand-in for the business SDK's dialog service holder: hands out the dialog service.
package com.didi.sdk.business.api;

public class DialogServiceHolder {
    public static DialogServiceProvider getDialogService() {
        return DialogServiceProvider.getInstance();
    }

    public static DialogServiceProvider get() {
        return DialogServiceProvider.getInstance();
    }
}
