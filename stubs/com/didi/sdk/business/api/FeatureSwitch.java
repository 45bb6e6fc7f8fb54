// Stand-in for the business SDK's feature switches: each is a toggle of the toggle SDK, off unless the fetched config turns it on.
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;

public class FeatureSwitch {
    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    /** Whether the home page asks for the notification permission. */
    public boolean isNotificationCheckEnabled() {
        return Apollo.getToggle("driver_notification_permission_check").allow();
    }
}
