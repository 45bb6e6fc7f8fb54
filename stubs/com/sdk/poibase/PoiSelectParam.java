// Stand-in for the POI service SDK's place-picking request: who asks, the trip points and page options.
package com.sdk.poibase;

import android.app.Activity;
import android.text.TextUtils;

import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;
import java.util.ArrayList;

import addresscallback.ManagerCallback;
import app.poi.UserInfoCallback;

/**
 * The parameters of the place picker and confirm pages. addressType 1 picks a start, 2 a
 * destination; the start and end pairs hold what is already chosen.
 */
public class PoiSelectParam<T extends ManagerCallback, R extends UserInfoCallback> implements Serializable, Cloneable {

    public int productid;
    public String accKey;
    public String accessKeyId;
    public String callerId;
    public String lang;
    public String mapType;
    public String coordinateType;
    public String requesterType;
    public int passengerType;
    public String extendParam;
    public boolean isGlobalRequest;
    public String phoneNum;
    public String token;
    public String userId;

    public int addressType;
    public int city_id;
    public String departure_time;
    public String query;
    public int order_type;
    public int assist;
    public int mansearch;
    public int is_no_cache;
    public int is_test;
    public int businessType;
    public String flightNo;
    public String requestScene;
    public int requestPageNum;
    public String textSearchSessionID;

    /** The page that opened the picker, for tracking. */
    public String entrancePageId;
    public String confirmEntrancePage;
    /** 1 or 2: which departure confirm page opened the picker. */
    public int entranceDepartureConfirmPageType;

    public RpcPoiBaseInfo currentAddress;
    /** Where the search is centred. */
    public RpcPoiBaseInfo searchTargetAddress;
    public PoiSelectPointPair startPoiAddressPair;
    public PoiSelectPointPair endPoiAddressPair;
    /** True when the start may not be changed on the page. */
    public boolean startPoiFixed;

    public boolean showSelectCity;
    public boolean canSelectCity;
    public boolean isCrossCity;
    public boolean showAllCity;
    public boolean hideHomeCompany;
    public boolean isDisplayTrafficReport;
    public boolean isDispalyDestinationMapEntranceV6;
    public boolean isNeedEnableClickCityTopTab;
    public boolean isSearchCityMode;
    public boolean isShowCityIndexControlView;
    public boolean isShowCommonAddress;
    public boolean isShowLocation;
    public boolean isUseStationCardInConfirmPage;
    public CommonAddressControlType commonAddressControlType;
    public float fontScale = 1.0f;
    public String searchHint;
    /** The text shown after a common address was set through the picker (a string resource). */
    public int toastTextRes;
    /** 1 when the user already has home and company set. */
    public int isHomeAndCompanySet;
    public boolean showAddressSwitch;

    public transient T managerCallback;
    public transient R getUserInfoCallback;
    public transient SearchTextCallback searchTextCallback;

    private ArrayList<RpcCity> cities;

    /**
     * Told what the user types in the picker's search box.
     */
    public interface SearchTextCallback {
        void onSearchText(String text, Activity activity, int addressType);
    }

    /** The user id from the host's callback, or null without one. */
    public String getUid() {
        return getUserInfoCallback == null ? null : getUserInfoCallback.getUid();
    }

    public boolean hasStartPoi() {
        return startPoiAddressPair != null && startPoiAddressPair.hasPoi();
    }

    public boolean hasEndPoi() {
        return endPoiAddressPair != null && endPoiAddressPair.hasPoi();
    }

    public boolean isStartPoiFixed() {
        return startPoiFixed && hasStartPoi();
    }

    /** The cities the picker may offer; null offers all. */
    public ArrayList<RpcCity> getCities() {
        return cities;
    }

    public void setCities(ArrayList<RpcCity> cities) {
        this.cities = cities;
    }

    /**
     * A copy for a new page; the chosen points and addresses are copied too, callbacks are shared.
     */
    @Override
    @SuppressWarnings("unchecked")
    public PoiSelectParam<T, R> clone() {
        try {
            PoiSelectParam<T, R> copy = (PoiSelectParam<T, R>) super.clone();
            copy.currentAddress = currentAddress == null ? null : currentAddress.clone();
            copy.searchTargetAddress = searchTargetAddress == null ? null : searchTargetAddress.clone();
            copy.cities = cities == null ? null : new ArrayList<>(cities);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "PoiSelectParam{addressType=" + addressType + ", city_id=" + city_id + ", productid=" + productid
                + ", entrancePageId=" + entrancePageId + ", query=" + (TextUtils.isEmpty(query) ? "" : query) + "}";
    }
}
