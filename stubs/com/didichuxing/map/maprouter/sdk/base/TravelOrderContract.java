// Stand-in for the map router SDK's trip contract: the trip a detail map draws, as its host gives it.
package com.didichuxing.map.maprouter.sdk.base;

import android.view.View;

import java.util.List;

public interface TravelOrderContract {
    AddressPoint getStartPoint();

    AddressPoint getEndPoint();

    /** The trip's stops in driving order. */
    List<ViaPointInfo> getViaPoints();

    /** Whether the first stop is the driver's own start. */
    boolean includeDriverStartPoi();

    /** Whether the last stop is the driver's own end. */
    boolean includeDriverEndPoi();

    /** The view shown over the start marker, or null. */
    View getInfoWindowView();
}
