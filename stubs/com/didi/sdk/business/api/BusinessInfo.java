// Stand-in for the business SDK's business info: app name, version and region of the running package.
package com.didi.sdk.business.api;

public class BusinessInfo {
    private static final BusinessInfo INSTANCE = new BusinessInfo();

    public static BusinessInfo getInstance() {
        return INSTANCE;
    }

    public String getAppName() {
        return AppInfo.getInstance().getAppName();
    }

    public String getVersionName() {
        return AppInfo.getInstance().getVersionName();
    }

    /** The HXZ build runs under a package whose name carries "hxz". */
    public boolean isHxzRegion() {
        return AppInfo.getInstance().getPackageName().contains("hxz");
    }

    /** The DLL build is the primary union app. */
    public boolean isDllRegion() {
        return AppInfo.getInstance().isPrimaryUnionApp();
    }

    public int getBusinessId() {
        return BusinessApi.getInstance().getBusinessId();
    }

    public String getCarLevel() {
        return AppInfo.getInstance().getBizType();
    }
}
