// Stand-in for the business SDK's foreground contract: listeners told the app's foreground state (BusinessApi.STATE_*).
package com.didi.sdk.business.api;

public interface ForegroundApi {

    interface ForegroundListener extends AppEventApi.Listener {
    }
}
