/*
 * Copies id, name, address, coordinates, city and coordinate type field by field in both
 * directions. The place's srctag and the common address's type carry the home or company mark
 * between the two models.
 */
package com.sdk.address.util;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommonPoi;

/**
 * Converts between a place (RpcPoi) and a saved common address (RpcCommonPoi); null gives null.
 */
public class CommonPoiConverter {

    public static RpcCommonPoi toCommonPoi(RpcPoi poi) {
        // A place without base info has nothing to copy, so it gives null just as a null place
        // does.
        if (poi == null || poi.base_info == null) {
            return null;
        }
        RpcPoiBaseInfo info = poi.base_info;
        RpcCommonPoi common = new RpcCommonPoi();
        common.poi_id = info.poi_id;
        // The display name fills both name and displayName; toRpcPoi reads back only displayName,
        // so a name set separately on a common address is lost on the way back.
        common.name = info.displayname;
        common.displayName = info.displayname;
        common.address = info.address;
        common.latitude = info.lat;
        common.longitude = info.lng;
        common.cityId = info.city_id;
        common.cityName = info.city_name;
        common.coordinateType = info.coordinate_type;
        // Only srctag "home" or "company" sets a type (3 or 4); any other tag leaves type unset.
        if ("home".equals(info.srctag)) {
            common.type = 3;
        } else if ("company".equals(info.srctag)) {
            common.type = 4;
        }
        return common;
    }

    public static RpcCommonPoi convert(RpcPoi poi) {
        return toCommonPoi(poi);
    }

    public static RpcPoi toRpcPoi(RpcCommonPoi common) {
        if (common == null) {
            return null;
        }
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = common.poi_id;
        info.displayname = common.displayName;
        info.address = common.address;
        info.lat = common.latitude;
        info.lng = common.longitude;
        info.city_id = common.cityId;
        info.city_name = common.cityName;
        info.coordinate_type = common.coordinateType;
        // The reverse of the tag mapping, so a home place keeps srctag "home" through a round
        // trip, while any tag other than home or company comes back null.
        info.srctag = common.type == 3 ? "home" : common.type == 4 ? "company" : null;
        return new RpcPoi(info);
    }
}
