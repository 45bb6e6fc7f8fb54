// Stand-in for the POI service SDK's place record: id, names, address, city and coordinates.
package com.sdk.poibase.model;

import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The base data of a place as the POI service returns it.
 */
public class RpcPoiBaseInfo implements Serializable, Cloneable {

    public String poi_id;
    public String displayname;
    public String address;
    public String addressAll;
    public String fullname;
    public String short_name;
    /** Where the place came from, e.g. "home", "company", "android_default". */
    public String srctag;
    public String city_name;
    public int city_id;
    public int countryId;
    public String coordinate_type;
    public double lat;
    public double lng;
    /** Ranking weight of the place among neighbours. */
    public double weight;
    public int is_recommend_absorb;
    public String searchId;
    /** A tag the app sets on a preselected place for the service, e.g. "100". */
    public String specialPoiTag;
    public ArrayList<RpcPoiBaseInfoTag> poi_tag;

    public RpcPoiBaseInfo() {
    }

    /**
     * A copy whose tag list is a new list, so changing the copy leaves this one as it is.
     */
    @Override
    public RpcPoiBaseInfo clone() {
        try {
            RpcPoiBaseInfo copy = (RpcPoiBaseInfo) super.clone();
            copy.poi_tag = poi_tag == null ? null : new ArrayList<>(poi_tag);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The city this place is in.
     */
    public RpcCity toRpcCity() {
        RpcCity city = new RpcCity();
        city.cityId = city_id;
        city.name = city_name;
        city.lat = lat;
        city.lng = lng;
        city.coordinate_type = coordinate_type;
        return city;
    }

    @Override
    public String toString() {
        return "RpcPoiBaseInfo{poi_id=" + poi_id + ", displayname=" + displayname + ", address=" + address
                + ", city_id=" + city_id + ", lat=" + lat + ", lng=" + lng + ", srctag=" + srctag + "}";
    }
}
