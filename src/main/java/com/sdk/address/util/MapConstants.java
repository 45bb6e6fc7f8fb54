/*
 * Holds the confirm page's zoom; getDefaultZoom returns it boxed for callers that take a Float.
 */
package com.sdk.address.util;

/** Map values of the address pages. */
public class MapConstants {
    /** The zoom the confirm page shows a pick-up place at (street level). */
    public static final float DEFAULT_ZOOM = 18f;

    public static Float getDefaultZoom() {
        return DEFAULT_ZOOM;
    }
}
