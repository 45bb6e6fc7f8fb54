// Stand-in for the business SDK's service hub: the registered call-state provider (META-INF/services), or none.
package com.didi.sdk.business.api;

public class BusinessServices {
    private static final BusinessServices INSTANCE = new BusinessServices();

    /** Whether the driver is on a phone call. */
    public interface CallStateProvider {
        boolean isInCall();
    }

    public static BusinessServices getInstance() {
        return INSTANCE;
    }

    public CallStateProvider getCallStateProvider() {
        return BusinessApi.load(CallStateProvider.class);
    }
}
