// Stand-in for the navigation SDK's driver tracking: the fee label bubble's first show becomes an analytics event.
package com.didi.nav.sdk.driver.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.Collections;

public class TrackUtils {

    public static void reportShow(String pageSource) {
        Omega.trackEvent("map_driver_fee_label_show", Collections.singletonMap("page", pageSource));
    }
}
