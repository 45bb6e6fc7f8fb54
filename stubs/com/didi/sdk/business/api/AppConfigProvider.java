// Stand-in for the business SDK's app config provider: the app's business type, company, access key, channel and theme colour from AppInfo / app.config8.
package com.didi.sdk.business.api;

import app.config8.AppConfig;

public class AppConfigProvider {
    private static final AppConfigProvider INSTANCE = new AppConfigProvider();

    public static AppConfigProvider getInstance() {
        return INSTANCE;
    }

    public String getBizType() {
        return AppConfig.getBizType();
    }

    public String getAccessKeyId() {
        return AppInfo.getInstance().getAccessKeyId();
    }

    public String getCompanyId() {
        return AppConfig.getCompanyId();
    }

    public String getAppMarketChannel() {
        return AppInfo.getInstance().getChannel();
    }

    /** The text cursor colour of the map's search box: the app's first colour. */
    public int getTextCursorColor() {
        return AppConfig.getFirstColorValue();
    }
}
