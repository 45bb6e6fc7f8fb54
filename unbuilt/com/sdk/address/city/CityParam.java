/*
 * Groups the settings for a city picker into one Serializable object, so the whole set can be
 * written out and read back together. Most settings are public fields. Only the city list is
 * private, behind a setter and getter.
 */
package com.sdk.address.city;

import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;
import java.util.ArrayList;

import poi.PoiManagerCallback;

public class CityParam implements Serializable {


    public static final String EXTRA_CITY_PARAM = "ExtraCityParam";

    /**
     * Starts at -1, as requestCode does; this class never changes either value itself.
     */
    public int productId = -1;

    public boolean isGatherCity = false;
    public boolean isShowAllCity = false;//是否展示全部城市
    public boolean isDisplayTopCityTab = true;

    public RpcCity currentCity; //当前传入的城市
    private ArrayList<RpcCity> cities; //当前服务城市
    public float fontScale = 0.0f;

    public int requestCode = -1; // 回传时所用到的code
    public PoiManagerCallback managerCallback;
    public int accessKeyId;
    public boolean isShowCityIndexControlView = true;

    /**
     * Keeps the given list itself, not a copy, so later changes to it show through getCities; null
     * is accepted.
     */
    public void setCities(ArrayList<RpcCity> cities) {
        this.cities = cities;
    }

    public ArrayList<RpcCity> getCities() {
        return cities;
    }

    @Override
    public String toString() {
        // Only six fields go into the text; requestCode, the callback, accessKeyId and the two
        // display flags are left out.
        return "CityParam{" +
                "productId=" + productId +
                ", isGatherCity=" + isGatherCity +
                ", isShowAllCity=" + isShowAllCity +
                ", currentCity=" + currentCity +
                ", cities=" + cities +
                ", fontScale=" + fontScale +
                '}';
    }

}
