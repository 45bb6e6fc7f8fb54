/*
 * Builds analytics payloads for the address selection, drop-off confirmation, city switch,
 * waypoint and location-report screens, and sends each one through reportEvent to
 * Omega.trackEvent. Every method is static and keeps no state: it copies fields from an
 * AddressParam or PoiSelectParam, the chosen POI or city and the current query into a new map,
 * then picks an event ID. The addressType code drives that choice, with 1 selecting the origin
 * variant and 2 the destination variant; for other codes several reporters build a map but send
 * nothing. An empty query usually selects the recommendation (rec) variant and a non-empty one the
 * suggestion (sug) variant.
 */
package com.sdk.address.address;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.common.map.model.LatLng;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;

import java.util.HashMap;
import java.util.Map;

import app.poi.UserInfoCallback;

public class AddressTrack {

    /**
     * Sends an event with no attributes by passing a null map on to Omega.trackEvent.
     */
    public static void reportSimpleEvent(String eventId) {
        reportEvent(eventId, null);
    }

    /**
     * Every reporter in this class ends here, so switching the tracking backend means changing
     * only this call.
     */
    public static void reportEvent(String eventId, Map<String, Object> params) {
        Omega.trackEvent(eventId, params);
    }

    /**
     * 下车点确认按钮点击
     */
    public static void reportDropoffConfirmClick(AddressParam addressParam, RpcPoi rpcDropoffPoi, RpcPoi rpcStartPoi) {

        Map<String, Object> params = new HashMap<>();
        // A null addressParam does not abort here: only phone and passenger_id are skipped, and
        // the event still fires.
        UserInfoCallback getUserInfoCallback = addressParam == null ? null : addressParam.getUserInfoCallback;
        if (getUserInfoCallback != null) {
            params.put("phone", getUserInfoCallback.getPhone());
            params.put("passenger_id", getUserInfoCallback.getUid());
        }
        // Id and name are only sent when the drop-off POI reports itself valid, and these keys
        // carry the _confirm suffix to set them apart from the start POI's name below.
        if (rpcDropoffPoi != null && rpcDropoffPoi.isValid()) {
            params.put("poiid_confirm", rpcDropoffPoi.base_info.poi_id);
            params.put("poi_display_name_confirm", rpcDropoffPoi.base_info.displayname);
        }
        // Top and bottom card texts are optional and are added independently, so a card with only
        // a top section logs only card_top_text.
        if (rpcDropoffPoi != null && rpcDropoffPoi.extend_info != null
                && rpcDropoffPoi.extend_info.dropOffCardInfo != null) {
            StartBottomCardInfo itemInfo = rpcDropoffPoi.extend_info.dropOffCardInfo;
            if (itemInfo.cardTop != null) {
                params.put("card_top_text", itemInfo.cardTop.content);
            }
            if (itemInfo.cardBottom != null) {
                params.put("card_bottom_text", itemInfo.cardBottom.content);
            }
        }
        // The start POI contributes only its display name, under the plain poi_display_name key.
        if (rpcStartPoi != null && rpcStartPoi.isValid()) {
            params.put("poi_display_name", rpcStartPoi.base_info.displayname);
        }
        reportEvent("dropoff_confirm_button_ck", params);
    }

    /**
     * 下车点上方提示展示
     */
    public static void reportDropoffUpSideSwitch(AddressParam addressParam, String desc) {
        // Unlike reportDropoffConfirmClick, a null addressParam drops this event entirely.
        if (addressParam == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        UserInfoCallback getUserInfoCallback = addressParam.getUserInfoCallback;
        if (getUserInfoCallback != null) {
            params.put("phone", getUserInfoCallback.getPhone());
            params.put("passenger_id", getUserInfoCallback.getUid());
        }
        // desc is stored as given, including null.
        params.put("dropoff_up_side_desc", desc);
        reportEvent("dropoff_up_side_sw", params);
    }

    /**
     * 下车点确认页返回
     */
    public static void reportDropoffConfirmBack(AddressParam addressParam) {

        // Always fires; with a null addressParam the map stays empty.
        Map<String, Object> params = new HashMap<>();
        UserInfoCallback getUserInfoCallback = addressParam == null ? null : addressParam.getUserInfoCallback;
        if (getUserInfoCallback != null) {
            params.put("phone", getUserInfoCallback.getPhone());
            params.put("passenger_id", getUserInfoCallback.getUid());
        }
        reportEvent("dropoff_confirm_back_ck", params);

    }

    /*
     * 定位失败的异常埋点
     * */
    public static void reportDropoffRegoFailed(AddressParam addressParam, LatLng latLng) {

        if (addressParam == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        UserInfoCallback getUserInfoCallback = addressParam.getUserInfoCallback;
        if (getUserInfoCallback != null) {
            params.put("phone", getUserInfoCallback.getPhone());
            params.put("passenger_id", getUserInfoCallback.getUid());
        }
        // Coordinates are stored as the raw LatLng fields, while the currentAddress coordinates in
        // other reporters are converted with String.valueOf.
        if (latLng != null) {
            params.put("rego_lat", latLng.latitude);
            params.put("rego_lng ", latLng.longitude);
        }
        reportEvent("drop_off_rego_failed", params);
    }

    /**
     * 报点按钮展示
     */
    public static void reportSugButtonSwitch(int key) {
        // The int key is logged as-is as button_type; the switch (sw) and click (ck) variants
        // share this payload.
        Map<String, Object> params = new HashMap<>();
        params.put("button_type", key);
        reportEvent("map_report_SUG_sw", params);
    }

    /**
     * 报点按钮点击
     */
    public static void reportSugButtonClick(int key) {
        Map<String, Object> params = new HashMap<>();
        params.put("button_type", key);
        reportEvent("map_report_SUG_ck", params);
    }

    /**
     * 首页切换城市点击
     */
    public static void reportSwitchCityFirstPage() {
        Map<String, Object> params = new HashMap<>();
        // query is a fixed empty string, so type_page is always rec here, and typeOd(0) always
        // yields first_page.
        String query = "";
        params.put("type_od", typeOd(0));
        params.put("type_page", TextUtils.isEmpty(query) ? "rec" : "sug");
        reportEvent("tone_p_x_adrs_swtcity_ck", params);
    }

    /**
     * 切换城市点击
     */
    public static void reportSwitchCityClick(AddressParam addressParam, String query) {
        if (addressParam == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Shares its event ID with reportSwitchCityFirstPage; only the type_od label and type_page
        // in the payload differ.
        params.put("type_od", typeOd(addressParam.addressType));
        params.put("type_page", TextUtils.isEmpty(query) ? "rec" : "sug");
        reportEvent("tone_p_x_adrs_swtcity_ck", params);
    }

    /**
     * 城市搜索框输入
     */
    public static void reportCityQueryInput(AddressParam addressParam, String type, String query) {
        if (addressParam == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type_od", typeOd(addressParam.addressType));
        // type_page is chosen by the type argument rather than by query, and query is logged
        // verbatim next to it.
        params.put("type_page", TextUtils.isEmpty(type) ? "rec" : "sug");
        params.put("query", query);
        reportEvent("tone_p_x_adrs_cityqryinput_ck", params);
    }

    /**
     * 搜索框清空点击
     */
    public static void reportClearQueryClick(AddressParam addressParam) {
        if (addressParam == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type_od", typeOd(addressParam.addressType));
        reportEvent("tone_p_x_adrs_toclearquery_ck", params);
    }

    /**
     * 搜索框输入
     */
    public static void reportQueryInput(AddressParam addressParam, RpcRecSug recSug, String query,
                                        String resp_time) {
        if (addressParam == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("productid", addressParam.productid);
        params.put("query", query);
        // recSug is read without a null check, so callers must pass a non-null result.
        params.put("searchid", recSug.search_id);
        params.put("searchname", recSug.search_name);
        if (addressParam.currentAddress != null) {
            // Current location is sent as strings, and only when currentAddress is present.
            params.put("lng", String.valueOf(addressParam.currentAddress.lng));
            params.put("lat", String.valueOf(addressParam.currentAddress.lat));
        }
        params.put("resp_time", resp_time);
        // Only origin (1) and destination (2) emit; any other addressType builds the map and sends
        // nothing.
        if (addressParam.addressType == 1) {
            reportEvent("tone_p_x_adrs_fromqryinput_ck", params);
        } else if (addressParam.addressType == 2) {
            reportEvent("tone_p_x_adrs_toqryinput_ck", params);
        }
    }

    /**
     * 推荐返回数据
     */
    public static void reportRecInput(AddressParam addressParam, RpcRecSug recSug, String resp_time) {
        if (addressParam == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // recSug must be non-null as well; unlike reportQueryInput, this payload has no productid
        // or query.
        params.put("searchid", recSug.search_id);
        params.put("searchname", recSug.search_name);
        if (addressParam.currentAddress != null) {
            params.put("lng", String.valueOf(addressParam.currentAddress.lng));
            params.put("lat", String.valueOf(addressParam.currentAddress.lat));
        }
        params.put("resp_time", resp_time);
        if (addressParam.addressType == 1) {
            reportEvent("tone_p_x_adrs_fromrecominput_ck", params);
        } else if (addressParam.addressType == 2) {
            reportEvent("tone_p_x_adrs_torecominput_ck", params);
        }
    }

    /**
     * Maps an addressType code to a label: 1 gives origin, 2 dest, 3 home and 4 company, and any
     * other value gives first_page. For example, typeOd(4) returns company and typeOd(0) returns
     * first_page.
     */
    public static String typeOd(int type) {
        String type_od = "first_page";
        if (type == 3) {
            type_od = "home";
        } else if (type == 4) {
            type_od = "company";
        } else if (type == 1) {
            type_od = "origin";
        } else if (type == 2) {
            type_od = "dest";
        }
        return type_od;
    }

    /**
     * 页面切换
     */
    public static void reportSugPageSwitch(AddressParam addressParam) {
        if (addressParam == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // type here is the raw int addressType, not the typeOd label.
        params.put("type", addressParam.addressType);
        params.put("page", "sug");
        reportEvent("kf_sug_pg_sw", params);
    }

    /**
     * 子项点击
     */
    public static void reportCityItemClick(AddressParam addressParam, RpcCity rpcCity, String type,
                                           String query) {
        if (addressParam == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("productid", addressParam.productid);

        UserInfoCallback getUserInfoCallback = addressParam.getUserInfoCallback;
        if (getUserInfoCallback != null) {
            String phone = getUserInfoCallback.getPhone();
            // Phone is added only when it is non-empty, and no passenger_id is sent by this
            // reporter.
            if (!TextUtils.isEmpty(phone)) {
                params.put("phone", phone);
            }
        }

        params.put("type_od", typeOd(addressParam.addressType));
        params.put("type_page", TextUtils.isEmpty(type) ? "rec" : "sug");
        // City name and id are optional, so a null rpcCity still reports the click.
        if (rpcCity != null) {
            params.put("content", rpcCity.name);
            params.put("city_id", rpcCity.cityId);
        }
        // An empty query selects the rec-list event and leaves out the query key; a non-empty one
        // selects the sug-list event and carries the query.
        if (TextUtils.isEmpty(query)) {
            reportEvent("tone_p_x_adrs_cityreclst_ck", params);
        } else {
            params.put("query", query);
            reportEvent("tone_p_x_adrs_citysuglst_ck", params);
        }
        // A second event with its own map is always sent afterwards, so each call produces two
        // events.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("type", addressParam.addressType);
        params1.put("page", "sug");
        reportEvent("kf_sug_cityItem_ck", params1);
    }

    /**
     * 子项点击
     */
    public static void reportHomeCompanyClick(AddressParam addressParam, RpcCommonPoi rpcCommonPoi) {
        if (addressParam == null) {
            return;
        }
        // buildPoiParams reads rpcCommonPoi directly, so it must be non-null; no user info is
        // included, and only address types 1 and 2 send an event.
        HashMap<String, Object> params1 = buildPoiParams(rpcCommonPoi);
        if (addressParam.addressType == 1) {
            reportEvent("tone_p_x_adrs_fromhmaddr_ck", params1);
        } else if (addressParam.addressType == 2) {
            reportEvent("tone_p_x_adrs_tohmaddr_ck", params1);
        }
    }

    /**
     * 取消点击
     */
    public static void reportAddressCancel(AddressParam addressParam, String query) {
        if (addressParam == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Only productid and an optional non-empty phone are sent; the query itself is never
        // logged here.
        params.put("productid", addressParam.productid);

        UserInfoCallback getUserInfoCallback = addressParam.getUserInfoCallback;
        if (getUserInfoCallback != null) {
            String phone = getUserInfoCallback.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                params.put("phone", phone);
            }
        }
        // Four event IDs cover origin or destination combined with an empty query (adrs prefix) or
        // a typed query (sug prefix).
        if (addressParam.addressType == 1) {
            if (TextUtils.isEmpty(query)) {
                reportEvent("tone_p_x_adrs_fromaddrcancl_ck", params);
            } else {
                reportEvent("tone_p_x_sug_fromaddrcancl_ck", params);
            }
        } else if (addressParam.addressType == 2) {
            if (TextUtils.isEmpty(query)) {
                reportEvent("tone_p_x_adrs_toaddrcancl_ck", params);
            } else {
                reportEvent("tone_p_x_sug_toaddrcancl_ck", params);
            }
        }
    }

    /**
     * 子项点击
     */
    public static void reportWorkAddressClick(AddressParam addressParam, RpcCommonPoi rpcCommonPoi) {
        if (addressParam == null) {
            return;
        }
        // Same payload and type rule as reportHomeCompanyClick, but with the work-address (wkaddr)
        // event IDs.
        HashMap<String, Object> params = buildPoiParams(rpcCommonPoi);
        if (addressParam.addressType == 1) {
            reportEvent("tone_p_x_adrs_fromwkaddr_ck", params);
        } else if (addressParam.addressType == 2) {
            reportEvent("tone_p_x_adrs_towkaddr_ck", params);
        }
    }

    /***
     * 请求失败
     */
    public static void reportSearchError(AddressParam addressParam, boolean isSug, ErrorType type) {
        if (addressParam == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type_od", typeOd(addressParam.addressType));
        // type must be non-null because toString is called on it; the enum constant name becomes
        // the value, for example network_abnormal.
        params.put("type_error", type.toString());
        // isSug chooses between the suggestion and recommendation error events.
        reportEvent(isSug ? "tone_p_sug_error" : "tone_p_rec_error", params);
    }

    /**
     * Constant names are sent verbatim as type_error values, so renaming one changes the reported
     * data.
     */
    public enum ErrorType {
        no_result, network_abnormal, service_abnormal
    }

    /**
     * 无数据点击
     */
    public static void reportNoResultClick() {
        reportSimpleEvent("click_no_result");
    }

    /**
     * 有数据点击
     */
    public static void reportHaveResultClick() {
        reportSimpleEvent("click_have_result");
    }

    /**
     * 收藏地点
     */
    public static void reportFavoritePoiClick(PoiSelectParam poiParam) {
        if (poiParam == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", poiParam.productid);
        // entrance converts addressType to a zero-based code: 1 gives 0, 2 gives 1, and any other
        // value gives -1.
        int type = -1;
        if (poiParam.addressType == 1) {
            type = 0;
        } else if (poiParam.addressType == 2) {
            type = 1;
        }
        params.put("entrance", type);
        reportEvent("map_pt_sug_favoritepoi_ck", params);
    }

    /**
     * 添加途经点
     */
    public static void reportWaypointAddClick() {
        // The waypoint reporters send bare event IDs with no attributes.
        reportSimpleEvent("gp_waypoint_add_ck");
    }

    /**
     * 删除途经点
     */
    public static void reportWaypointDeleteClick() {
        reportSimpleEvent("gp_waypoint_delete_ck");
    }

    /**
     * 提交途经点
     */
    public static void reportWaypointSubmitClick() {
        reportSimpleEvent("gp_waypoint_submit_ck");
    }

    /**
     * 添加途经点开关
     */
    public static void reportWaypointAddSwitch() {
        reportSimpleEvent("gp_waypoint_add_sw");
    }


    /**
     * 默认目的地设置结果页面
     */
    public static void reportDropoffConfirmResult(AddressParam addressParam, boolean isSwitch) {
        if (addressParam == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        UserInfoCallback getUserInfoCallback = addressParam.getUserInfoCallback;
        if (getUserInfoCallback != null) {
            params.put("phone", getUserInfoCallback.getPhone());
            params.put("passenger_id", getUserInfoCallback.getUid());
        }
        // isSwitch chooses between the shown (sw) and quit events; the payload holds only user
        // info.
        reportEvent(isSwitch ? "pas_dropoff_confirm_sw" : "pas_dropoff_confirm_quit", params);
    }

    /***
     * 默认目的地
     */
    public static void reportDestinationSwitch(AddressParam addressParam, boolean isSwitch) {
        if (addressParam == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        UserInfoCallback getUserInfoCallback = addressParam.getUserInfoCallback;
        if (getUserInfoCallback != null) {
            params.put("phone", getUserInfoCallback.getPhone());
            params.put("passenger_id", getUserInfoCallback.getUid());
        }
        // The current query is attached only to the quit event.
        if (!isSwitch) {
            params.put("query", addressParam.query);
        }
        reportEvent(isSwitch ? "pas_destination_sw" : "pas_destination_quit", params);
    }

    /**
     * Shared by the home and work click reporters. It fills the same keys (uid, content, address,
     * poi_lng, poi_lat) that reportSugItemClick fills from RpcPoiBaseInfo. rpcCommonPoi must be
     * non-null because its fields are read without a check.
     */
    public static HashMap<String, Object> buildPoiParams(RpcCommonPoi rpcCommonPoi) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", rpcCommonPoi.poi_id);
        params.put("content", rpcCommonPoi.displayName);
        params.put("address", rpcCommonPoi.address);
        params.put("poi_lng", rpcCommonPoi.longitude);
        params.put("poi_lat", rpcCommonPoi.latitude);
        return params;
    }

    public static void reportSugItemClick(AddressParam param, RpcPoiBaseInfo info, String query, String rank,
                                          String rank_sub, RpcRecSug.RecSugSource recSugSource) {
        // Either argument being null aborts before any event, including the trailing
        // kf_sug_addrItem_ck event.
        if (param == null || info == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("productid", param.productid);
        UserInfoCallback getUserInfoCallback = param.getUserInfoCallback;
        if (getUserInfoCallback != null) {
            String phone = getUserInfoCallback.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                params.put("phone", phone);
            }
            // passenger_id is added whenever the callback exists, even when the phone is empty and
            // therefore skipped.
            params.put("passenger_id", getUserInfoCallback.getUid());
        }

        params.put("content", info.displayname);
        params.put("rank", rank);
        params.put("rank_sub", rank_sub);
        params.put("uid", info.poi_id);
        params.put("address", info.address);
        params.put("poi_lng", info.lng);
        params.put("poi_lat", info.lat);

        if (param.currentAddress != null) {
            params.put("lng", String.valueOf(param.currentAddress.lng));
            params.put("lat", String.valueOf(param.currentAddress.lat));
        }

        params.put("srctag", info.srctag);
        // Search id and name come from the optional recSugSource, not from the POI.
        if (recSugSource != null) {
            params.put("searchid", recSugSource.search_id);
            params.put("searchname", recSugSource.search_name);
        }
        // Event choice crosses addressType 1 or 2 with an empty query (recommendation list) or a
        // typed one (suggestion list); the query key is only set on the suggestion branches.
        if (param.addressType == 1) {
            if (TextUtils.isEmpty(query)) {
                reportEvent("tone_p_x_adrs_fromrecomlst_ck", params);
            } else {
                params.put("query", query);
                reportEvent("tone_p_x_sug_fromsuglst_ck", params);
            }
        } else if (param.addressType == 2) {
            if (TextUtils.isEmpty(query)) {
                reportEvent("tone_p_x_adrs_torecomlst_ck", params);
            } else {
                params.put("query", query);
                // Only the destination suggestion branch adds tag_name, taken from the first
                // poi_tag entry when the list is non-empty and that entry's name is non-empty.
                if (!CollectionUtil.isEmpty(info.poi_tag)
                        && !TextUtils.isEmpty(info.poi_tag.get(0).name)) {
                    params.put("tag_name", info.poi_tag.get(0).name);
                }
                reportEvent("tone_p_x_sug_tosuglst_ck", params);
            }
        }

        // Sent for any addressType, including codes that matched no branch above, so an item click
        // always yields at least this event.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("type", param.addressType);
        params1.put("page", "sug");
        reportEvent("kf_sug_addrItem_ck", params1);
    }


    /**
     * 我的订单位置上报点击埋点
     */
    public static void reportPoiEntranceClick(@Nullable String uid, @Nullable String searchId, int locationType, int pageType) {
        // Null ids become empty strings, so the payload always contains passenger_id and
        // search_id.
        if (null == uid) {
            uid = "";
        }
        if (null == searchId) {
            searchId = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("passenger_id", uid);
        params.put("search_id", searchId);
        params.put("location_type", locationType);
        params.put("page_type", pageType);

        reportEvent("map_kf_poi_report_entrance_ck", params);
    }

    /**
     * 我的订单位置上报页显示埋点
     */
    public static void reportPoiEntranceSwitch(@Nullable String uid, @Nullable String searchId, int locationType, int pageType) {
        // Same payload as reportPoiEntranceClick; only the event ID differs (sw for the page
        // shown, ck for the click).
        if (null == uid) {
            uid = "";
        }
        if (null == searchId) {
            searchId = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("passenger_id", uid);
        params.put("search_id", searchId);
        params.put("location_type", locationType);
        params.put("page_type", pageType);
        reportEvent("map_kf_poi_report_entrance_sw", params);
    }

    /**
     * 上报选择报点问题分类
     *
     * @param type 报点问题
     */
    public static void reportChooseReportType(int type) {
        // Capacity 1 fits the single report_type entry.
        Map<String, Object> params = new HashMap<>(1);
        params.put("report_type", type);
        reportEvent("choose_report_type", params);
    }

    /**
     * 上报选择要报点的地址
     *
     * @param value 报点地址
     */
    public static void reportChoosePoi(String value) {
        Map<String, Object> params = new HashMap<>();
        // The chosen address value is logged under the poi_id key.
        params.put("poi_id", value);
        reportEvent("choose_report_poi", params);
    }
}
