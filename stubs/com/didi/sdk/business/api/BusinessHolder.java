// Stand-in for the business SDK's business holder: the business line this app serves, by name and id.
package com.didi.sdk.business.api;

public class BusinessHolder {
    private static final BusinessHolder INSTANCE = new BusinessHolder();

    public static BusinessHolder getInstance() {
        return INSTANCE;
    }

    public String getBusinessName() {
        return "driver";
    }

    public String getBusinessId() {
        return String.valueOf(BusinessApi.getInstance().getBusinessId());
    }
}
