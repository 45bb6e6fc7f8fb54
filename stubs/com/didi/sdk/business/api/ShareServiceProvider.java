// Stand-in for the business SDK's share service contract: the listener of the app's shares.
package com.didi.sdk.business.api;

public interface ShareServiceProvider {

    /** Told of the app's shares; the server config names the one to register. */
    interface ShareListener {
    }
}
