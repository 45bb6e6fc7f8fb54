// Stand-in for the business SDK's page loading indicator: shows and hides the loading view over the top page.
package com.didi.sdk.business.api;

public class LoadingProvider {
    private static final LoadingProvider INSTANCE = new LoadingProvider();

    public static LoadingProvider getInstance() {
        return INSTANCE;
    }

    public void show() {
        LoadingManager.getInstance().showLoading();
    }

    public void dismiss() {
        LoadingManager.getInstance().hideLoading();
    }
}
