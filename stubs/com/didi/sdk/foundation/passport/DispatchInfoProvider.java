// Stand-in for the passport SDK's dispatch info: the driver's dispatch id, none until one is set.
package com.didi.sdk.foundation.passport;

public class DispatchInfoProvider {
    private static final DispatchInfoProvider INSTANCE = new DispatchInfoProvider();
    private String dispatchId;

    public static DispatchInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }
}
