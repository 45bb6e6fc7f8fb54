// Stand-in for the passport SDK's signed-in company info: there is no passport sign-in here, so every item is empty (bizType 0) and the app's bundled values apply.
package com.didi.sdk.foundation.passport;

public class PassportInfo {
    private static final PassportInfo INSTANCE = new PassportInfo();

    public static PassportInfo getInstance() {
        return INSTANCE;
    }

    public int getBizType() {
        return 0;
    }

    public String getAppId() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getCompanyId() {
        return "";
    }

    public String getFloatWindowLogo2X() {
        return "";
    }

    public String getAboutUsIcon2X() {
        return "";
    }
}
