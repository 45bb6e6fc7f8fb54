// Stand-in for the POI service SDK's address page request: who asks, where, and how the page looks.
package com.sdk.poibase;

import android.app.Activity;
import android.content.Context;

import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;
import java.util.ArrayList;

import addresscallback.ManagerCallback;
import addresscallback.SearchTextCallback;
import app.poi.UserInfoCallback;

/**
 * The parameters of an address search page. addressType 1 asks for a start, 2 for a destination.
 */
public class AddressParam<T extends ManagerCallback, R extends UserInfoCallback> implements Serializable, Cloneable {

    public int productid;
    public String accKey;
    public String accessKeyId;
    public String callerId;
    public String lang;
    public String mapType;
    public String coordinate_type;
    public String requester_type;
    public int passengerType;
    public String extendParams;
    public boolean isGlobalRequest;

    public int addressType;
    public int city_id;
    public String departure_time;
    public String query;
    public int order_type;
    public int assist;
    public int mansearch;
    public int is_no_cache;
    public int is_test;

    /** Where the user is. */
    public RpcPoiBaseInfo currentAddress;
    /** The place the page starts from (the chosen city and point). */
    public RpcPoiBaseInfo targetAddress;

    public boolean showSelectCity;
    public boolean canSelectCity;
    public boolean isCrossCity;
    public boolean showAllCity;
    public boolean showKeyboard;
    public boolean hideHomeCompany;
    public boolean isDisplayTrafficReport;
    public boolean isDispalyDestinationMapEntrance;
    public boolean isShowCityIndexControlView;
    public float fontScale = 1.0f;
    public String searchHint;

    public transient T managerCallback;
    public transient R getUserInfoCallback;
    public transient SearchTextCallback searchTextCallback;
    public transient SearchOperationStatusCallback searchOperationStatusCallback;

    private ArrayList<RpcCity> cities;

    /**
     * Told when the search operation of the page changes, with the height the page's header takes.
     */
    public interface SearchOperationStatusCallback {
        void onStatusChanged(int status, int headerHeight, Activity activity);
    }

    /** The cities the page may offer; null offers all. */
    public ArrayList<RpcCity> getCities() {
        return cities;
    }

    public void setCities(ArrayList<RpcCity> cities) {
        this.cities = cities;
    }

    /**
     * The search box hint when none is given: asks for the start or the destination.
     */
    public String getDefaultSearchHint(Context context) {
        if (addressType == 1) {
            return "您在哪儿上车";
        }
        if (addressType == 2) {
            return "您要去哪儿";
        }
        return "搜索地点";
    }

    /** A shallow copy, so a request can change its own fields. */
    @Override
    @SuppressWarnings("unchecked")
    public AddressParam<T, R> clone() {
        try {
            return (AddressParam<T, R>) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
