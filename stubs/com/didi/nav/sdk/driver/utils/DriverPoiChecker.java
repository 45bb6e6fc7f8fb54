// Stand-in for the navigation SDK's end-POI check: an end POI is restricted when its id is in the toggle's list of restricted POI ids.
package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class DriverPoiChecker {

    private static boolean isListed(String toggleName, String poiUid) {
        IToggle toggle = Apollo.getToggle(toggleName);
        if (TextUtils.isEmpty(poiUid) || toggle == null || !toggle.allow()) {
            return false;
        }
        for (String id : toggle.getConfig().getString("poi_ids", "").split(",")) {
            if (TextUtils.equals(id.trim(), poiUid)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEndPoiRestricted(Context context, String poiName, String poiUid, boolean isDriver) {
        return isListed("driver_end_poi_restricted", poiUid);
    }

    public static boolean isEndPoiRestrictedNow(Context context, String poiName, String poiUid, boolean isDriver) {
        return isListed("driver_end_poi_restricted_now", poiUid);
    }
}
