/*
 * Builds and sends analytics events for the address-selection screens through Omega.trackEvent,
 * with one static method per event. Each method that takes a PoiSelectParam first returns silently
 * when it is null. Otherwise it fills a fresh HashMap with entrance_page_id and caller_id, a
 * page_id of "pickupconfirm" or "indvpickup" (trackConfirmSwitch and trackQuit set none) and
 * event-specific fields, then passes the map to Omega. RpcPoi fields are copied only when the POI
 * is non-null and isValid() returns true. Nothing mutable is shared between calls, so the methods
 * can be called in any order.
 */
package com.sdk.address.util;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.HashMap;
import java.util.Map;

import utils.CollectionUtils;

public class PoiSelectorTracker {

    public static final String TRACK_TAG = "PoiSelectorAddressTrack";

    // didisix_pickupconfirm_back_ck
    public static void trackBackConfirm(boolean isRecLst, PoiSelectParam recParam) {
        // A null param drops the event entirely rather than sending it without caller identifiers.
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page_id", "pickupconfirm");
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);
        // A true isRecLst is reported as page_type "map" and false as "list"; e.g.
        // trackBackConfirm(true, p) sends page_type=map.
        paramsMap.put("page_type", isRecLst ? "map" : "list");

        Omega.trackEvent("didisix_pickupconfirm_back_ck", paramsMap);
    }

    // didisix_pickupconfirm_input_ck
    public static void trackInputClick(boolean isRecLst, PoiSelectParam recParam, RpcPoi sugPoi) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page_id", "pickupconfirm");
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);
        paramsMap.put("page_type", isRecLst ? "map" : "list");

        Omega.trackEvent("didisix_pickupconfirm_input_ck", paramsMap);
    }

    // didisix_pickupconfirm_swtcity_ck
    public static void trackSwitchCity(boolean isRecLst, PoiSelectParam recParam, RpcCity city) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        // City fields are added only when a city is given, so a null city still sends the event
        // with just the page and caller fields.
        if (city != null) {
            paramsMap.put("city_id", city.cityId);
            paramsMap.put("city_name", city.name);
        }
        paramsMap.put("page_id", "pickupconfirm");
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);
        paramsMap.put("page_type", isRecLst ? "map" : "list");

        Omega.trackEvent("didisix_pickupconfirm_swtcity_ck", paramsMap);
    }

    //didisix_pickupconfirm_submit_ck
    public static void trackSubmit(PoiSelectParam selectParams, RpcPoi startPoi, RpcPoi endPoi,
                                   String moveReason, String funcType) {
        if (selectParams == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page_id", "pickupconfirm");
        paramsMap.put("entrance_page_id", selectParams.entrancePageId);
        paramsMap.put("caller_id", selectParams.callerId);
        // HashMap accepts null values, so a null moveReason or funcType is still stored under its
        // key instead of being left out.
        paramsMap.put("move_reason", moveReason);
        paramsMap.put("adsorb_type", funcType);

        // base_info is read only after isValid() returns true; a null or invalid start POI leaves
        // all four from_* keys absent while the event is still sent.
        if (startPoi != null && startPoi.isValid()) {
            paramsMap.put("from_addr", startPoi.base_info.displayname);
            paramsMap.put("from_lat", startPoi.base_info.lat);
            paramsMap.put("from_lng", startPoi.base_info.lng);
            // Only the start point carries a source tag; the end-point block below has no matching
            // key.
            paramsMap.put("choose_f_srctag", startPoi.base_info.srctag);
        }
        // This is checked independently of the start POI, so one event can carry from_* only, to_*
        // only, both or neither.
        if (endPoi != null && endPoi.isValid()) {
            paramsMap.put("to_addr", endPoi.base_info.displayname);
            paramsMap.put("to_lat", endPoi.base_info.lat);
            paramsMap.put("to_lng", endPoi.base_info.lng);
        }

        Omega.trackEvent("didisix_pickupconfirm_submit_ck", paramsMap);
    }

    // didisix_indvpickup_fromqryinput_ck
    public static void trackQueryInput(PoiSelectParam recParam, String queryKey, String searchId) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        // No page_type is sent here or by any method below; only the pickupconfirm methods above
        // take isRecLst.
        paramsMap.put("page_id", "indvpickup");
        paramsMap.put("query", queryKey);
        paramsMap.put("searchid", searchId);
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);

        // query and searchid are passed through as given, so a null argument is stored as a null
        // value.
        Omega.trackEvent("didisix_indvpickup_fromqryinput_ck", paramsMap);
    }

    // map_indvpickup_back_ck
    public static void trackIndvBack(PoiSelectParam recParam) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page_id", "indvpickup");
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);

        Omega.trackEvent("map_indvpickup_back_ck", paramsMap);
    }

    // didisix_destconfirm_towkaddr_ck
    public static void trackCompanyAddress(PoiSelectParam recParam, RpcCommonPoi companyPoi) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);
        // display_name is the fixed label "company" here and "home" in trackHomeAddress, not a
        // name taken from the POI.
        paramsMap.put("display_name", "company");

        // The common POI has only a null check and no isValid() test, so its fields are copied as
        // they are, null values included.
        if (companyPoi != null ) {
            paramsMap.put("display_address", companyPoi.address);
            paramsMap.put("poi_id", companyPoi.poi_id);
            paramsMap.put("poi_lng", companyPoi.longitude);
            paramsMap.put("poi_lat", companyPoi.latitude);
        }
        // Placing page_id last has no effect, because the event is sent as an unordered HashMap.
        paramsMap.put("page_id", "indvpickup");

        Omega.trackEvent("didisix_destconfirm_towkaddr_ck", paramsMap);
    }

    // didisix_destconfirm_tohmaddr_ck
    public static void trackHomeAddress(PoiSelectParam recParam, RpcCommonPoi homePoi) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);
        paramsMap.put("display_name", "home");

        if (homePoi != null ) {
            paramsMap.put("display_address", homePoi.address);
            paramsMap.put("poi_id", homePoi.poi_id);
            paramsMap.put("poi_lng", homePoi.longitude);
            paramsMap.put("poi_lat", homePoi.latitude);
        }

        paramsMap.put("page_id", "indvpickup");
        Omega.trackEvent("didisix_destconfirm_tohmaddr_ck", paramsMap);
    }

    // didisix_indvpickup_fromqrycity_ck
    public static void trackFromQueryCity(PoiSelectParam recParam, String queryKey) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page_id", "indvpickup");
        // Unlike trackClearQuery, the query here is stored as given, so null stays null.
        paramsMap.put("query", queryKey);
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);

        Omega.trackEvent("didisix_indvpickup_fromqrycity_ck", paramsMap);
    }

    // didisix_indvpickup_fromclear_ck
    public static void trackClearQuery(PoiSelectParam recParam, String queryKey) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);
        paramsMap.put("page_id", "indvpickup");
        // TextUtils.isEmpty treats null and "" alike, so the query key always gets a non-null
        // string: null becomes "", and "abc" stays "abc".
        paramsMap.put("query", TextUtils.isEmpty(queryKey) ? "" : queryKey);

        Omega.trackEvent("didisix_indvpickup_fromclear_ck", paramsMap);
    }

    // didisix_pickupconfirm_fromclear_ck
    public static void trackConfirmClearQuery(PoiSelectParam recParam, String queryKey) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page_id", "pickupconfirm");
        paramsMap.put("query", TextUtils.isEmpty(queryKey) ? "" : queryKey);
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);

        Omega.trackEvent("didisix_pickupconfirm_fromclear_ck", paramsMap);
    }

    // didisix_indvpickup_fromswtcity_ck
    public static void trackFromSwitchCity(PoiSelectParam recParam, RpcCity city) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);

        if (city != null) {
            paramsMap.put("city_id", city.cityId);
            paramsMap.put("city_name", city.name);
        }

        paramsMap.put("page_id", "indvpickup");
        Omega.trackEvent("didisix_indvpickup_fromswtcity_ck", paramsMap);
    }

    //didisix_indvpickup_fromlistcity_ck
    public static void trackListCity(PoiSelectParam recParam, String cityInfo, String queryKey) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page_id", "indvpickup");
        // cityInfo is sent under display_name rather than under a city-specific key.
        paramsMap.put("display_name", cityInfo);
        paramsMap.put("query", queryKey);
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);

        Omega.trackEvent("didisix_indvpickup_fromlistcity_ck", paramsMap);
    }

    // didisix_pickupconfirm_sw
    public static void trackConfirmSwitch(PoiSelectParam recParam) {
        if (recParam == null) {
            return;
        }

        // Only entrance_page_id and caller_id are sent for this event; no page_id is added.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);

        Omega.trackEvent("didisix_pickupconfirm_sw", paramsMap);
    }

    // didisix_pickupconfirm_fromcancel_ck
    /** The confirm page's locate button was tapped. */
    public static void trackLocateClick(PoiSelectParam recParam) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page_id", "pickupconfirm");
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);

        // The payload matches trackFromCancelClick below, so only the event name passed here tells
        // the two events apart.
        Omega.trackEvent("didisix_pickupconfirm_locate_ck", paramsMap);
    }

    public static void trackFromCancelClick(PoiSelectParam recParam) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page_id", "pickupconfirm");
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);

        Omega.trackEvent("didisix_pickupconfirm_fromcancel_ck", paramsMap);
    }

    // didisix_indvpickup_fromcancel_ck
    public static void trackIndvCancel(PoiSelectParam selectParams) {
        if (selectParams == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page_id", "indvpickup");
        paramsMap.put("caller_id", selectParams.callerId);
        paramsMap.put("entrance_page_id", selectParams.entrancePageId);

        Omega.trackEvent("didisix_indvpickup_fromcancel_ck", paramsMap);
    }

    // map_resetbuttontip_cancle_click_ck
    public static void trackResetCancelClick() {
        // An empty map is sent, so this event carries no caller or page fields and needs no
        // PoiSelectParam.
        Omega.trackEvent("map_resetbuttontip_cancle_click_ck", new HashMap<String, Object>());
    }

    /**
     * didisix_indvpickup_fromsuglst_ck
	 */
    public static void trackSuggestClick(PoiSelectParam recParam,
                                         int clickType, int clickPos, long clickInterval,
                                         String queryKey, RpcPoi sugPoi) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);
        // The POI fields are split into two blocks around the query and rank fields, and both
        // blocks test the same condition, so they are either both present or both absent.
        if (sugPoi != null && sugPoi.isValid()) {
            paramsMap.put("display_name", sugPoi.base_info.displayname);
            paramsMap.put("display_address", sugPoi.base_info.address);
            paramsMap.put("poi_id", sugPoi.base_info.poi_id);
            paramsMap.put("poi_lat", sugPoi.base_info.lat);
            paramsMap.put("poi_lng", sugPoi.base_info.lng);
            paramsMap.put("searchid", sugPoi.searchId);
        }
        paramsMap.put("query", TextUtils.isEmpty(queryKey) ? "" : queryKey);
        // clickType goes to rank and clickPos to rank_sub; e.g. clickType 2 and clickPos 5 send
        // rank=2 and rank_sub=5.
        paramsMap.put("rank", clickType);
        paramsMap.put("rank_sub", clickPos);
        // srctag is fixed to "autocomplete" for suggestion clicks, while trackRecommendClick uses
        // "ud_recent".
        paramsMap.put("srctag", "autocomplete");
        paramsMap.put("choose_time", clickInterval);
        if (sugPoi != null && sugPoi.isValid()) {
            // 取第一个标签名
            if (!CollectionUtils.isEmpty(sugPoi.base_info.poi_tag)) {
                // The CollectionUtils.isEmpty test guards get(0), so an empty tag list leaves
                // tag_name out instead of throwing.
                paramsMap.put("tag_name", sugPoi.base_info.poi_tag.get(0).name);
            }
            // 是否可进入终点确认页
            RpcPoiExtendInfo tmpExtend = sugPoi.extend_info;
            if (tmpExtend != null) {
                // is_dropoff_confirm is present only when extend_info is non-null; otherwise the
                // key is absent.
                paramsMap.put("is_dropoff_confirm", tmpExtend.enableEnterConfirmDropOffPage);
            }
        }
        paramsMap.put("page_id", "indvpickup");

        Omega.trackEvent("didisix_indvpickup_fromsuglst_ck", paramsMap);
	}

    /**
     * didisix_indvpickup_fromrecomlst_ck
     */
    public static void trackRecommendClick(PoiSelectParam recParam, int clickPos, long clickInterval, RpcPoi sugPoi) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);
        if (sugPoi != null && sugPoi.isValid()) {
            paramsMap.put("display_name", sugPoi.base_info.displayname);
            paramsMap.put("display_address", sugPoi.base_info.address);
            paramsMap.put("poi_id", sugPoi.base_info.poi_id);
            paramsMap.put("poi_lat", sugPoi.base_info.lat);
            paramsMap.put("poi_lng", sugPoi.base_info.lng);
            // searchid comes from the POI itself here, whereas trackQueryInput takes it as an
            // argument.
            paramsMap.put("searchid", sugPoi.searchId);
        }
        // Here the list position becomes rank, whereas trackSuggestClick puts the position in
        // rank_sub.
        paramsMap.put("rank", clickPos);
        // clickInterval is sent unchanged as a long, with no unit conversion in this method.
        paramsMap.put("choose_time", clickInterval);
        paramsMap.put("srctag", "ud_recent");
        paramsMap.put("page_id", "indvpickup");

        Omega.trackEvent("didisix_indvpickup_fromrecomlst_ck", paramsMap);
    }

    // didisix_pickupconfirm_quit
    public static void trackQuit(PoiSelectParam selectParams, RpcPoi startPoi, RpcPoi endPoi) {
        if (selectParams == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("entrance_page_id", selectParams.entrancePageId);
        paramsMap.put("caller_id", selectParams.callerId);

        // Only coordinates are sent on quit, not the names or source tag that trackSubmit
        // includes.
        if (startPoi != null && startPoi.isValid()) {
            paramsMap.put("from_lat", startPoi.base_info.lat);
            paramsMap.put("from_lng", startPoi.base_info.lng);
        }

        if (endPoi != null && endPoi.isValid()) {
            paramsMap.put("to_lat", endPoi.base_info.lat);
            paramsMap.put("to_lng", endPoi.base_info.lng);
        }

        Omega.trackEvent("didisix_pickupconfirm_quit", paramsMap);
    }

    // kf_bubble_confirm_reset_pop_sw
    public static void trackBubbleConfirmResetPop() {
        // Like trackResetCancelClick, this event sends an empty map with no caller or page fields.
        Omega.trackEvent("kf_bubble_confirm_reset_pop_sw", new HashMap<String, Object>());
    }

    // kf_bubble_confirm_reset_ck
    public static void trackBubbleConfirmReset(PoiSelectParam recParam) {
        if (recParam == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page_id", "pickupconfirm");
        paramsMap.put("entrance_page_id", recParam.entrancePageId);
        paramsMap.put("caller_id", recParam.callerId);

        Omega.trackEvent("kf_bubble_confirm_reset_ck", paramsMap);
    }

}
