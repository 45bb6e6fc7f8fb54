// Stand-in for the business SDK's feature flags: each flag is a toggle of the toggle SDK, off unless the fetched config turns it on.
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;

public enum FeatureFlags {
    wxMini("driver_share_wx_mini");

    private final String toggleName;

    FeatureFlags(String toggleName) {
        this.toggleName = toggleName;
    }

    public boolean isEnabled() {
        return Apollo.getToggle(toggleName).allow();
    }
}
