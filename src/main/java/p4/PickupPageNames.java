/*
 * Holds fixed page-name strings for the home and pickup-confirm pages, plus a source-only marker
 * annotation.
 */
package p4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PickupPageNames {
    public static final String homePage = "homepage";
    public static final String pickupConfirm = "pickupconfirm";

    @Retention(RetentionPolicy.SOURCE)
    public @interface PickupPageMarker {}
}
