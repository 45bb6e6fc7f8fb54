// Stand-in for the vendor-neutral map layer's map provider: a map vendor's entry, found through the service registry.
package com.didi.common.map;

import android.content.Context;

import delegate.MapDelegate;

public interface MapProvider {
    /** The vendor this provider serves. */
    MapVendor getMapVendor();

    /** Makes the vendor's map. */
    MapDelegate createMapDelegate(Context context, boolean createService);
}
