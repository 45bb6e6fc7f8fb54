// Stand-in for the navigation SDK's driver navigation config: third-party navigation follows its remote toggle.
package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class DriverNavConfig {
    private static final DriverNavConfig INSTANCE = new DriverNavConfig();

    public static DriverNavConfig getInstance() {
        return INSTANCE;
    }

    public boolean isThirdPartyNavEnabled() {
        IToggle toggle = Apollo.getToggle("driver_third_party_nav");
        return toggle != null && toggle.allow();
    }
}
