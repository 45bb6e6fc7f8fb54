// Stand-in for the business SDK's loading helper: forwards to LoadingManager.
package com.didi.sdk.business.api;

import android.app.Activity;

public class LoadingHelper {
    private static final LoadingHelper INSTANCE = new LoadingHelper();

    public static LoadingHelper getInstance() {
        return INSTANCE;
    }

    public void showLoading(Activity activity, boolean cancelable) {
        LoadingManager.getInstance().showLoading(activity, cancelable);
    }

    public void hideLoading(Activity activity) {
        LoadingManager.getInstance().hideLoading(activity);
    }

    public void dismissLoading() {
        LoadingManager.getInstance().hideLoading();
    }
}
