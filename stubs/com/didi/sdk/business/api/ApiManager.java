// Stand-in for the business SDK's API manager: registers listeners for the app's foreground / background state.
package com.didi.sdk.business.api;

public class ApiManager {
    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public void register(BusinessApi.StateListener listener) {
        BusinessApi.addStateListener(listener);
    }

    public void unregister(BusinessApi.StateListener listener) {
        BusinessApi.removeStateListener(listener);
    }
}
