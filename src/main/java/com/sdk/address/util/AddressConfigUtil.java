/*
 * Reads one remote switch through Apollo and turns it into a plain boolean for the address pages.
 */
package com.sdk.address.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/** The address pages' remote switches. */
public final class AddressConfigUtil {
    private AddressConfigUtil() {
    }

    /** Whether the search tips bar may offer its pick-up point button (toggle "poi_pickup_point_clickable"). */
    public static boolean isPickupPointClickable() {
        IToggle toggle = Apollo.getToggle("poi_pickup_point_clickable");
        // A toggle that Apollo doesn't return counts as off.
        return toggle != null && toggle.allow();
    }
}
