// Stand-in for the map POI-select SDK's destination pin listener contract: what a destination pin reports.
package com.didi.sdk.map.common.base;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;

public interface DestinationPinListener {
    void onStartDragging();

    void onDestinationLoading(LatLng latLng, String operation);

    void onDestinationAddressChanged(CommonAddressResult result);

    void onAddressFetched(CommonAddressResult addressResult);

    void onFetchAddressFailed(LatLng location, String operation);
}
