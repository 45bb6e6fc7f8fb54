// Stand-in for the business SDK's app-info service: the channel from AppInfo; skins stay off without the config server.
package com.didi.sdk.business.api;

public class AppInfoService {
    private static final AppInfoService INSTANCE = new AppInfoService();

    public static AppInfoService getInstance() {
        return INSTANCE;
    }

    public String getChannel() {
        return AppInfo.getInstance().getChannel();
    }

    /** Skins are a remote switch; without the config server it stays off. */
    public boolean isSupportSkin() {
        return false;
    }
}
