// Stand-in for the POI service SDK's place: base data, display data and sub-places.
package com.sdk.poibase.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A place returned by the POI service.
 */
public class RpcPoi implements Serializable {

    public RpcPoiBaseInfo base_info;
    public RpcPoiExtendInfo extend_info;
    public ArrayList<RpcPoi> sub_poi_list;
    public String searchId;
    /** When the app received this place, in milliseconds. */
    public long curTimeMills;
    /** 1 when the place is the user's current position. */
    public int location_poi;

    public RpcPoi() {
    }

    public RpcPoi(RpcPoiBaseInfo baseInfo) {
        this.base_info = baseInfo;
    }

    public boolean hasBaseInfo() {
        return base_info != null;
    }

    /**
     * Base data with a position that is not (0, 0).
     */
    public boolean isBaseInfoValid() {
        return base_info != null && !(base_info.lat == 0d && base_info.lng == 0d);
    }

    /**
     * A place with a position and a name to show.
     */
    public boolean isValid() {
        return isBaseInfoValid() && !TextUtils.isEmpty(base_info.displayname);
    }

    /**
     * A parking place: tagged "parking" by the service.
     */
    public boolean isParking() {
        if (base_info == null || base_info.poi_tag == null) {
            return false;
        }
        for (RpcPoiBaseInfoTag tag : base_info.poi_tag) {
            if (tag != null && "parking".equalsIgnoreCase(tag.name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isLocationPoi() {
        return location_poi == 1;
    }

    public ArrayList<RpcPoi> getSubPois() {
        return sub_poi_list;
    }

    @Override
    public String toString() {
        return "RpcPoi{" + base_info + ", searchId=" + searchId + "}";
    }
}
