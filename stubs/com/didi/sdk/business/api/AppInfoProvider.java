// Stand-in for the business SDK's app-info accessor: version, product and device id from AppInfo and DeviceInfo.
package com.didi.sdk.business.api;

public class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getProductId() {
        return AppInfo.getInstance().getProductId();
    }

    public boolean isDebuggable() {
        return AppInfo.getInstance().isDebuggable();
    }

    public String getAppVersion() {
        return AppInfo.getInstance().getVersionName();
    }

    public String getDeviceId() {
        return DeviceInfo.getInstance().getDeviceId();
    }
}
