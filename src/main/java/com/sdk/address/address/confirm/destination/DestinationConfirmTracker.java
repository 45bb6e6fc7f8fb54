/*
 * Builds analytics events for a destination and drop-off confirmation flow and sends each one to
 * Omega.trackEvent. Every public method is static, and the class holds no state apart from one log
 * tag. Most methods return at once when the PoiSelectParam is null. Otherwise they fill a fresh
 * HashMap with ids taken from the param (entrance page, caller, and the passenger uid when a
 * user-info callback is set), plus fields from the POI, city or strings passed in, and hand the
 * map to trackAndLog. trackAndLog sends the event and also writes a debug line; one confirm-button
 * method calls Omega.trackEvent directly instead.
 */
package com.sdk.address.address.confirm.destination;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.address.util.AddressUtils;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;

import util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Each call builds its own attribute map, so calls do not affect each other and can happen in any
 * order.
 */
public class DestinationConfirmTracker {
    /**
     * Used only as the tag for the debug line written by trackAndLog.
     */
    public static final String TRACK_NAME = "DestinationConfirmTrack";

    /**
     * Sends the event with a null attribute map rather than an empty one, so the debug line shows
     * "attrs=null".
     */
    public static void trackSimpleEvent(String name) {
        trackAndLog(name, null);
    }

    /**
     * Fires when the drag button is clicked. It sends the same four keys as trackDragTextShow and
     * trackDragTipsClick, and only the event name differs.
     */
    public static void trackDragButtonClick(PoiSelectParam param, String is_drag_on) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        attrs.put("page_id", "indvdestination");
        // The raw string is converted through dragFlag, so the event carries "0" or "1" and never
        // the value the caller passed.
        attrs.put("is_drag_on", dragFlag(is_drag_on));

        trackAndLog("map_didisix_dropoff_confirm_dragbtn_ck", attrs);
    }

    public static void trackDragTextShow(PoiSelectParam param, String is_drag_on) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        attrs.put("page_id", "indvdestination");
        attrs.put("is_drag_on", dragFlag(is_drag_on));

        trackAndLog("map_didisix_dropoff_confirm_dragtext_sw", attrs);
    }

    /**
     * Unlike the indvdestination events above, this one carries no entrance_page_id or caller_id.
     */
    public static void trackDropOffRecommendInput(PoiSelectParam param, String is_drag_on) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        // passenger_id is added only when a user-info callback is set, and the uid is read from it
        // at the moment of the call.
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        // The drop-off events use page_id "dropoff_confirm", while the destination-confirm events
        // use "indvdestination".
        attrs.put("page_id", "dropoff_confirm");
        attrs.put("is_drag_on", dragFlag(is_drag_on));

        trackAndLog("map_didisix_dropoff_confirm_torecominput_ck", attrs);
    }

    public static void trackDragTipsClick(PoiSelectParam param, String is_drag_on) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        attrs.put("page_id", "indvdestination");
        attrs.put("is_drag_on", dragFlag(is_drag_on));

        trackAndLog("map_didisix_dropoff_confirm_dragtips_ck", attrs);
    }

    public static void trackQueryInputClick(PoiSelectParam param, String query, String searchId) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        attrs.put("page_id", "indvdestination");
        attrs.put("entrance_page_id", param.entrancePageId);
        // query and searchId are stored as given, with no empty-string fallback, so a null
        // argument becomes a null map value.
        attrs.put("query", query);
        attrs.put("searchid", searchId);
        attrs.put("caller_id", param.callerId);

        trackAndLog("didisix_destconfirm_toqryinput_ck", attrs);
    }

    public static void trackListCityClick(PoiSelectParam param, String city_id, String query) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        // The key display_name is filled with the city_id argument, not with a name.
        attrs.put("display_name", city_id);
        // A null or empty query is stored as "", so the key always holds a non-null string.
        attrs.put("query", TextUtils.isEmpty(query) ? "" : query);
        attrs.put("page_id", "indvdestination");

        trackAndLog("didisix_destconfirm_tolistcity_ck", attrs);
    }

    /**
     * Records a click on a recent-place entry. rank and time are stored unchanged as rank and
     * choose_time.
     */
    public static void trackRecentPoiClick(PoiSelectParam param, int rank, long time, RpcPoi poi) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        // The POI fields are added only when the POI is non-null and has base info. Otherwise the
        // event carries just the ids, rank, choose_time, srctag and page_id.
        if (poi != null && poi.hasBaseInfo()) {
            attrs.put("display_name", poi.base_info.displayname);
            attrs.put("display_address", poi.base_info.address);
            attrs.put("poi_id", poi.base_info.poi_id);
            attrs.put("poi_lat", poi.base_info.lat);
            attrs.put("poi_lng", poi.base_info.lng);
            attrs.put("searchid", poi.searchId);
        }
        attrs.put("rank", rank);
        attrs.put("choose_time", time);
        // srctag tells this path apart from trackSuggestionClick, which sends "autocomplete" for
        // the same set of POI keys.
        attrs.put("srctag", "ud_recent");

        if (poi != null && poi.hasBaseInfo()) {
            // Only the first tag's name is sent. A null or empty tag list leaves tag_name out of
            // the map.
            if (!CollectionUtils.isEmpty(poi.base_info.poi_tag)) {
                attrs.put("tag_name", poi.base_info.poi_tag.get(0).name);
            }

            RpcPoiExtendInfo extendInfo = poi.extend_info;
            if (extendInfo != null) {
                // is_dropoff_confirm is present only when the POI carries extend info; the flag is
                // copied from it unchanged.
                attrs.put("is_dropoff_confirm", extendInfo.enableEnterConfirmDropOffPage);
            }
        }
        attrs.put("page_id", "indvdestination");

        trackAndLog("didisix_destconfirm_torecomlst_ck", attrs);
    }

    /**
     * Same layout as trackRecentPoiClick, plus a query and a second rank. rank_and is stored under
     * the key rank_sub.
     */
    public static void trackSuggestionClick(PoiSelectParam param, int rank, int rank_and, long time, String query, RpcPoi poi) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);

        if (poi != null && poi.hasBaseInfo()) {
            attrs.put("display_name", poi.base_info.displayname);
            attrs.put("display_address", poi.base_info.address);
            attrs.put("poi_id", poi.base_info.poi_id);
            attrs.put("poi_lat", poi.base_info.lat);
            attrs.put("poi_lng", poi.base_info.lng);
            attrs.put("searchid", poi.searchId);
        }
        // Null or empty queries become "", so query is always present, unlike
        // trackQueryInputClick.
        attrs.put("query", TextUtils.isEmpty(query) ? "" : query);
        attrs.put("rank", rank);
        attrs.put("rank_sub", rank_and);
        attrs.put("srctag", "autocomplete");
        attrs.put("choose_time", time);

        if (poi != null && poi.hasBaseInfo()) {
            if (!CollectionUtils.isEmpty(poi.base_info.poi_tag)) {
                attrs.put("tag_name", poi.base_info.poi_tag.get(0).name);
            }

            RpcPoiExtendInfo extendInfo = poi.extend_info;
            if (extendInfo != null) {
                attrs.put("is_dropoff_confirm", extendInfo.enableEnterConfirmDropOffPage);
            }
        }
        attrs.put("page_id", "indvdestination");

        trackAndLog("didisix_destconfirm_tosuglst_ck", attrs);
    }

    public static void trackClearInputClick(PoiSelectParam param, String query) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        attrs.put("page_id", "indvdestination");
        trackAndLog("didisix_destconfirm_toclear_ck", attrs);
    }

    public static void trackQueryCityClick(PoiSelectParam param, String query) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        attrs.put("query", TextUtils.isEmpty(query) ? "" : query);
        attrs.put("page_id", "indvdestination");
        trackAndLog("didisix_destconfirm_toqrycity_ck", attrs);
    }

    /**
     * Records a switch-city click. A null city drops city_id and city_name, while the ids and
     * page_id are still sent.
     */
    public static void trackSwitchCityClick(PoiSelectParam param, RpcCity city) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        if (city != null) {
            attrs.put("city_id", city.cityId);
            attrs.put("city_name", city.name);
        }
        attrs.put("page_id", "indvdestination");
        trackAndLog("didisix_destconfirm_toswtcity_ck", attrs);
    }

    public static void trackWorkAddrClick(PoiSelectParam param, RpcCommonPoi rpcCommonPoi) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        // display_name is the fixed label "company", not the saved address's own name.
        // trackHomeAddrClick does the same with "home".
        attrs.put("display_name", "company");
        // A null saved place leaves out the address, poi_id and coordinates, and the fixed
        // display_name is still sent.
        if (rpcCommonPoi != null) {
            attrs.put("display_address", rpcCommonPoi.address);
            attrs.put("poi_id", rpcCommonPoi.poi_id);
            attrs.put("poi_lng", rpcCommonPoi.longitude);
            attrs.put("poi_lat", rpcCommonPoi.latitude);
        }
        attrs.put("page_id", "indvdestination");

        trackAndLog("didisix_destconfirm_towkaddr_ck", attrs);
    }

    public static void trackHomeAddrClick(PoiSelectParam param, RpcCommonPoi rpcCommonPoi) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        attrs.put("display_name", "home");
        if (rpcCommonPoi != null) {
            attrs.put("display_address", rpcCommonPoi.address);
            attrs.put("poi_id", rpcCommonPoi.poi_id);
            attrs.put("poi_lng", rpcCommonPoi.longitude);
            attrs.put("poi_lat", rpcCommonPoi.latitude);
        }
        attrs.put("page_id", "indvdestination");

        trackAndLog("didisix_destconfirm_tohmaddr_ck", attrs);
    }

    /**
     * Sends only entrance_page_id and page_id. trackBackClick sends the same two keys plus
     * caller_id under a different event name.
     */
    public static void trackDestConfirmBack(PoiSelectParam param) {
        if (param == null) return;

        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("page_id", "indvdestination");

        trackAndLog("map_destconfirm_back_ck", attrs);
    }

    public static void trackBackClick(PoiSelectParam param) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("page_id", "indvdestination");
        attrs.put("caller_id", param.callerId);
        trackAndLog("didisix_destconfirm_toback_ck", attrs);
    }

    /**
     * param serves only as a gate: the event is sent with an empty map, and only when param is
     * non-null.
     */
    public static void trackDropOffPageShow(PoiSelectParam param) {
        if (param == null) return;

        Map<String, Object> attrs = new HashMap<>();
        trackAndLog("map_didisix_dropoff_confirm_page_sw", attrs);
    }

    public static void trackIconShow(PoiSelectParam param) {
        if (param == null) return;

        Map<String, Object> attrs = new HashMap<>();
        // page_id is attached only when addressType equals 2. For any other value the event has no
        // page_id key.
        if (param.addressType == 2) {
            attrs.put("page_id", "indvdestination");
        }
        trackAndLog("map_didisix_destconfirm_icon_sw", attrs);
    }

    public static void trackIconClick(PoiSelectParam param) {
        if (param == null) return;

        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }

        if (param.addressType == 2) {
            attrs.put("page_id", "indvdestination");
        }
        trackAndLog("map_didisix_destconfirm_icon_ck", attrs);
    }

    /**
     * trackBottomPickDestShow and trackBottomPickDestClick build identical maps, and the button
     * text goes into content.
     */
    public static void trackBottomPickDestShow(PoiSelectParam param, String btnText) {
        if (param == null) return;

        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }

        if (param.addressType == 2) {
            attrs.put("page_id", "indvdestination");
        }
        attrs.put("content", btnText);
        trackAndLog("map_didisix_dropoff_confirm_bottom_pickdest_sw", attrs);
    }

    public static void trackBottomPickDestClick(PoiSelectParam param, String btnText) {
        if (param == null) return;

        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }

        if (param.addressType == 2) {
            attrs.put("page_id", "indvdestination");
        }
        attrs.put("content", btnText);
        trackAndLog("map_didisix_dropoff_confirm_bottom_pickdest_ck", attrs);
    }

    /**
     * Records a press of the drop-off confirm button, combining the passed display name with the
     * chosen POI's id, name, coordinates and card texts.
     */
    public static void trackDropOffConfirmButtonClick(PoiSelectParam param, RpcPoi poi,
                                                      String poi_display_name, String is_drag_on) {
        if (param == null) return;

        Map<String, Object> attrs = new HashMap<>();
        attrs.put("page_id", "dropoff_confirm");
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        attrs.put("poi_display_name", poi_display_name);

        // A null POI leaves out every poi and card key, and poi_display_name and is_drag_on are
        // still sent.
        if (poi != null) {
            if (poi.hasBaseInfo()) {
                attrs.put("poiid_confirm", poi.base_info.poi_id);
                attrs.put("poi_display_name_confirm", poi.base_info.displayname);
                attrs.put("lat", poi.base_info.lat);
                attrs.put("lng", poi.base_info.lng);
            }

            RpcPoiExtendInfo extendInfo = poi.extend_info;
            if (extendInfo != null) {
                StartBottomCardInfo dropOffCardInfo = extendInfo.dropOffCardInfo;
                if (dropOffCardInfo != null) {
                    ContentAndColor cardTop = dropOffCardInfo.cardTop;
                    // A missing top or bottom line is stored as a single space " ". So whenever
                    // dropOffCardInfo exists, both card_top_text and card_bottom_text are present.
                    attrs.put("card_top_text", cardTop != null ? cardTop.content : " ");

                    // This reads the same dropOffCardInfo object checked above, reached again
                    // through the POI, so it is non-null here.
                    ContentAndColor cardBottom = poi.extend_info.dropOffCardInfo.cardBottom;
                    attrs.put("card_bottom_text", cardBottom != null ? cardBottom.content : " ");
                }
            }
        }

        // is_drag_on is stored as passed, without the dragFlag mapping that the other drop-off
        // events apply. An "n" therefore appears here as "n", not "0".
        attrs.put("is_drag_on", is_drag_on);

        // This calls Omega.trackEvent directly instead of trackAndLog, so no debug line is written
        // for this event.
        Omega.trackEvent("map_didisix_dropoff_confirm_button_ck", attrs);
    }

    /**
     * The city name goes under fill_city_name, and a null city simply leaves that key out.
     */
    public static void trackDropOffSwitchCityClick(PoiSelectParam param, RpcCity city, String is_drag_on) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        attrs.put("page_id", "dropoff_confirm");
        if (city != null) {
            attrs.put("fill_city_name", city.name);
        }
        attrs.put("is_drag_on", dragFlag(is_drag_on));
        trackAndLog("map_didisix_dropoff_confirm_toswtcity_ck", attrs);
    }

    public static void trackDropOffBackClick(PoiSelectParam param, String is_drag_on) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        attrs.put("page_id", "dropoff_confirm");
        attrs.put("is_drag_on", dragFlag(is_drag_on));
        trackAndLog("map_didisix_dropoff_confirm_back_ck", attrs);
    }

    public static void trackDropOffBackButtonClick(PoiSelectParam param) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        attrs.put("page_id", "dropoff_confirm");
        trackAndLog("map_didisix_dropoff_confirm_toback_ck", attrs);
    }

    public static void trackDropOffClearClick(PoiSelectParam param) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        attrs.put("page_id", "dropoff_confirm");
        // The query comes from param.query at call time, not from an argument, so it reflects
        // whatever the param holds then.
        attrs.put("query", param.query);
        trackAndLog("map_didisix_dropoff_confirm_toclear_ck", attrs);
    }

    /**
     * Carries only page_id and caller_id; no passenger_id is added even when a callback exists.
     */
    public static void trackDropOffListMapShow(PoiSelectParam param) {
        if (param == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("page_id", "dropoff_confirm");
        attrs.put("caller_id", param.callerId);
        trackAndLog("map_didisix_dropoff_confirm_list_map_sd", attrs);
    }

    /**
     * Most methods here send their events through this one path: first the event goes to Omega,
     * then a debug line is logged. For name "x" and map {a=1} the line reads "keyx--attrs={a=1}",
     * with no separator after "key".
     */
    public static void trackAndLog(String name, Map<String, Object> attrs) {
        Omega.trackEvent(name, attrs);
        AddressUtils.logDebug(TRACK_NAME, "key" + name + "--attrs=" + (attrs == null ? "null" : attrs));
    }

    // "n" means dragging is off ("0"); any other value counts as on ("1")
    public static String dragFlag(String is_drag_on) {
        // A null argument is not equal to "n", so it also yields "1"; only the exact lowercase "n"
        // gives "0".
        return "n".equals(is_drag_on) ? "0" : "1";
    }
}
