// Stand-in for the map POI-select SDK's address result: the POI a pin resolved to, whether the driver moved the pin, and the candidate POIs.
package com.didi.sdk.map.common.base.model;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

public class CommonAddressResult {
    private final RpcPoi poi;
    private final boolean manual;
    private final String displayName;
    private final List<RpcPoi> poiList = new ArrayList<>();
    private String reason;

    public CommonAddressResult(RpcPoi poi, boolean manual, String displayName) {
        this.poi = poi;
        this.manual = manual;
        this.displayName = displayName;
        if (poi != null) {
            poiList.add(poi);
            if (poi.getSubPois() != null) {
                poiList.addAll(poi.getSubPois());
            }
        }
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public RpcPoi getAddress() {
        return poi;
    }

    public List<RpcPoi> getPoiList() {
        return poiList;
    }

    public boolean isManual() {
        return manual;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The city of the POI, "" when unknown. */
    public String getCityId() {
        return poi == null || poi.base_info == null ? "" : String.valueOf(poi.base_info.city_id);
    }

    /** Why the address changed, e.g. "change_city"; null when no reason was given. */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
