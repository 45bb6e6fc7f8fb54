/*
 * Declares four callbacks through which a search pin reports POI changes and selections and
 * queries guide and pin state.
 */
package com.sdk.address.address.confirm.search;

import com.sdk.poibase.model.RpcPoi;

public interface SearchPinCallback {
    void onPoiChanged(RpcPoi poi);

    void onPoiSelected(RpcPoi poi);

    boolean isGuideActive();

    boolean isPinShown();
}
