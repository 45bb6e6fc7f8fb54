// Stand-in for the navigation SDK's host contract: what the page hosting an order's map tells the SDK.
package com.didi.nav.sdk;

public interface HostContract {
    interface OrderHostView {
        /** The ride-share (hitch) type of the order the page shows. */
        String getHHSfcType();
    }
}
