/*
 * Keeps the home menu for the page in a LiveData. refreshData asks the server's home-menu API on
 * the common host, and the answer, or null, becomes the new value. A reply whose errno is not 0
 * counts as a failure, so observers only ever see a menu the server marked successful, or null.
 */
package com.didi.sdk.business.core.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.didi.sdk.business.api.CommonParamsProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;

/**
 * The home page's menu: asked from the server on each refresh. A failed request gives null, so
 * the page shows its native home.
 */
public class HHHomeViewModel extends ViewModel {

    public static final String API_HOME_MENU = "dGetHomeMenu";

    /** The home menu the server answers. */
    public static class Menu extends BaseNetResponse {
        public DriverInfo driverInfo;
    }

    /** How the home page looks for this driver. */
    public static class DriverInfo {
        /** The logo in the title bar. */
        public String titleImgUrl;
        /** 1 hides the title bar. */
        public int isFullScreen;
        /** A web page shown as the home page instead of the native one; empty for the native one. */
        public String regUrl;
    }

    private final MutableLiveData<Menu> menuLiveData = new MutableLiveData<>();

    public LiveData<Menu> getMenuLiveData() {
        return menuLiveData;
    }

    public void refreshData() {
        NetParam param = new NetParam.Builder()
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setName(API_HOME_MENU)
                .build();
        NetRequestManager.getInstance().request(param, new NetRequestCallback<Menu>() {
            @Override
            public void onReceiveResponse(String requestId, Menu result) {
                // A null result, or an errno other than 0, clears the menu just as a network error
                // does. setValue must run on the main thread, so these callbacks are expected to
                // arrive there.
                menuLiveData.setValue(result != null && result.errno == 0 ? result : null);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                menuLiveData.setValue(null);
            }
        });
    }
}
