// Stand-in for the map POI-select SDK's pin callback contract: what a page hears while the driver moves a pin.
package com.didi.sdk.map.common.base;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;

public interface PoiSelectPinCallback {
    void onPinDragStart();

    void onPinLocationChanged(LatLng pinLocation, String coType);

    void onAddressChanged(CommonAddressResult address);

    void onFetchAddressSuccess(CommonAddressResult result);

    void onFetchAddressFailed(LatLng latLng, String op);
}
