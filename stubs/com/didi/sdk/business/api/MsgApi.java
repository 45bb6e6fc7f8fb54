// Stand-in for the business SDK's in-app message API: the listener type its message manager keeps.
package com.didi.sdk.business.api;

public interface MsgApi {
    /** Told of the app's in-app messages. */
    interface Listener {
    }
}
