// Stand-in for the business SDK's app config: WeChat app id, debuggable flag and the weak-style switch.
package com.didi.sdk.business.api;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getWeChatAppId() {
        return AppInfo.getInstance().getWxKey();
    }

    public boolean isDebuggable() {
        return AppInfo.getInstance().isDebuggable();
    }

    /** Weak message style is a remote switch; without the config server it stays off. */
    public boolean isWeakStyleEnabled() {
        return false;
    }
}
