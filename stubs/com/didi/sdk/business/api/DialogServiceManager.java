// Stand-in for the business SDK's dialog service manager: hands out the dialog service.
package com.didi.sdk.business.api;

public class DialogServiceManager {
    public static DialogServiceProvider getDialogService() {
        return DialogServiceProvider.getInstance();
    }

    public static DialogServiceProvider getInstance() {
        return DialogServiceProvider.getInstance();
    }
}
