// Stand-in for the business SDK's business status contract: a listener told a business's new status.
package com.didi.sdk.business.api;

public interface BusinessStatus {

    interface StatusListener {
        void onStatusChanged(int status);
    }
}
