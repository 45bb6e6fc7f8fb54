/*
 * Builds driver-app analytics events and hands each one to the AnalyticsHub singleton. Each method
 * fills a fresh HashMap with fixed keys taken from its arguments, sometimes merges a
 * caller-supplied extras map, and calls trackEvent with a literal event name. Events without
 * fields use the one-argument trackEvent. A few helpers read order state instead of receiving it:
 * the serial-order methods call getCurrentOrderInfo, which asks OrderServingClient, and the D2P
 * methods call getCurrentPageName, which reads OrderCache. The class keeps no mutable state, so
 * calls need no particular order.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.AnalyticsHub;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and constants, and nothing here is mutated. Every call therefore
 * builds its payload map from scratch, and no map is shared between events.
 */
public final class EventTracker {

    /**
     * Event names below are written out in full rather than built from this constant. Most start
     * with this prefix, but tech_kf_privacy_report does not.
     */
    public static final String EVENT_PREFIX = "hh_";

    /**
     * Fields declared in an interface are implicitly public, static and final, so these act as
     * plain shared int constants.
     */
    public interface StatusCodes {
        int STATUS_ONE = 1;
        int STATUS_TWO = 2;
    }

    /**
     * Puts method and code first and merges the extras last, so a "code" or "method" key in
     * parameters replaces the one set here. For example, fun "login", code null and parameters
     * {code: "200"} give {method: "login", code: "200"}, because the "-1" fallback is overwritten
     * by putAll.
     */
    public static void trackCommonServiceRequestResult(String fun, String code, Map<String, Object> parameters) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("method", fun);
        // Whatever TextUtil.isEmpty treats as empty is reported as "-1", so the code field is
        // always present and non-empty unless an extras map overrides it.
        if (TextUtil.isEmpty(code)) {
            code = "-1";
        }
        tmp.put("code", code);
        // A null extras map is skipped, and the event then carries only method and code.
        if (parameters != null) {
            tmp.putAll(parameters);
        }
        AnalyticsHub.getInstance().trackEvent("hh_driver_common_service_request_result_en", tmp);
    }

    /**
     * The page title goes under "icon_txt". The click variant below sends the same key under a
     * different event name.
     */
    public static void trackHomeIconSwitch(final String page_title) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("icon_txt", page_title);
        AnalyticsHub.getInstance().trackEvent("hh_home_icon_sw", parameters);
    }

    public static void trackHomeIconClick(final String page_title) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("icon_txt", page_title);
        AnalyticsHub.getInstance().trackEvent("hh_home_icon_ck", parameters);
    }

    public static void trackHomeScanIconSwitch() {
        AnalyticsHub.getInstance().trackEvent("hh_home_scan_icon_sw");
    }

    public static void trackHomeScanIconClick() {
        AnalyticsHub.getInstance().trackEvent("hh_home_scan_icon_ck");
    }

    /** 服务中推荐乘客卡片展示 */
    public static void trackRecommendShow() {
        AnalyticsHub.getInstance().trackEvent("hh_serving_recommend_psg_sw");
    }

    /** 服务中推荐乘客卡片再次展示 */
    public static void trackRecommendReshow() {
        AnalyticsHub.getInstance().trackEvent("hh_serving_recommend_psg_resw");
    }

    public static void trackHomeDashboardIconClick() {
        AnalyticsHub.getInstance().trackEvent("hh_home_dashboard_icon_ck");
    }

    public static void trackHomePersonalClick() {
        AnalyticsHub.getInstance().trackEvent("hh_home_personal_ck");
    }

    public static void trackHomeMsgClick() {
        AnalyticsHub.getInstance().trackEvent("hh_home_msg_ck");
    }

    /**
     * The online and offline click events share one payload shape with a single "page" key. Only
     * the event name tells them apart.
     */
    public static void trackHomeOnlineClick(final String page) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("page", page);
       AnalyticsHub.getInstance().trackEvent("hh_home_online_ck", parameters);
    }

    public static void trackHomeOfflineClick(final String page) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("page", page);
        AnalyticsHub.getInstance().trackEvent("hh_home_offline_ck", parameters);
    }

    public static void trackHomeHotmapSwitch() {
        AnalyticsHub.getInstance().trackEvent("hh_home_hotmap_sw");
    }

    public static void trackHomeHotmapClick() {
        AnalyticsHub.getInstance().trackEvent("hh_home_hotmap_ck");
    }

    /**
     * All three privacy popup methods put the same fixed popup_type label, so that label cannot
     * vary per call. Only the title and the button or link text come from the caller.
     */
    public static void trackHomePrivacyPopupSwitch(String popup_title) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("popup_type", "首次授权申请");
        parameters.put("title", popup_title);
        AnalyticsHub.getInstance().trackEvent("hh_home_privacy_popup_sw", parameters);
    }

    /**
     * This matches the popup-show payload plus "bt_txt" for the pressed button's text.
     */
    public static void trackHomePrivacyPopupButtonClick(String popupButtonTitle, String button_text) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("popup_type", "首次授权申请");
        parameters.put("title", popupButtonTitle);
        parameters.put("bt_txt", button_text);
        AnalyticsHub.getInstance().trackEvent("hh_home_privacy_popup_bt_ck", parameters);
    }

    /**
     * Same shape as the button click, but the extra key is "link_txt" instead of "bt_txt".
     */
    public static void trackHomePrivacyPopupLinkClick(String popupTitle, String link_text) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("popup_type", "首次授权申请");
        parameters.put("title", popupTitle);
        parameters.put("link_txt", link_text);
        AnalyticsHub.getInstance().trackEvent("hh_home_privacy_popup_link_ck", parameters);
    }

    /**
     * The string argument is stored under "activity_id". The item-click method below uses the same
     * key.
     */
    public static void trackHomeRewardCardSwitch(String reward_show) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("activity_id", reward_show);
        AnalyticsHub.getInstance().trackEvent("hh_home_reward_card_sw", parameters);
    }

    public static void trackHomeRewardItemClick(String reward_click) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("activity_id", reward_click);
        AnalyticsHub.getInstance().trackEvent("hh_home_rewarditem_ck", parameters);
    }

    /**
     * Puts "page" before merging params, so a "page" entry in params wins. For example, page_title
     * "home" with params {page: "trip", x: 1} sends {page: "trip", x: 1}. A null params map sends
     * only the page.
     */
    public static void trackDriverPageSwitch(String page_title, Map<String, Object> params) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("page", page_title);
        if (params != null) {
            parameters.putAll(params);
        }
        AnalyticsHub.getInstance().trackEvent("hh_dri_pg_sw", parameters);
    }

    /**
     * Passes null extras, so the event carries just the "page" key holding pageType.
     */
    public static void trackDriverPageSwitchDefault(String pageType) {
        trackDriverPageSwitch(pageType, null);
    }

    /** An event of a group: the group goes with the params. */
    public static void reportEvent(String group, String event, Map<String, Object> params) {
        // The event name is used exactly as given and gets no prefix. "group" is put after the
        // merge, so it always replaces any "group" in params. For example, params {group: "a", n:
        // 1} with group "b" sends {group: "b", n: 1}.
        Map<String, Object> parameters = new HashMap<>();
        if (params != null) {
            parameters.putAll(params);
        }
        parameters.put("group", group);
        AnalyticsHub.getInstance().trackEvent(event, parameters);
    }

    /**
     * With null extras, only method and code are sent, and an empty code still becomes "-1".
     */
    public static void trackCommonServiceRequest(String fun, String code) {
        trackCommonServiceRequestResult(fun, code, null);
    }

    /**
     * order_status is autoboxed to an Integer, while the ids stay strings. All four keys are
     * always present, even when their values are null.
     */
    public static void trackPhoneClick(String page, String order_id, String travel_id, int order_status) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("page", page);
        parameters.put("order_id", order_id);
        parameters.put("travel_id", travel_id);
        parameters.put("order_status", order_status);
        AnalyticsHub.getInstance().trackEvent("hh_phone_ck", parameters);
    }

    /**
     * Same four keys as the phone click. trackOrderInfoImClick differs by leaving out order_status
     * when it is -1.
     */
    public static void trackImClick(String page, String order_id, String travel_id, int order_status) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("page", page);
        parameters.put("order_id", order_id);
        parameters.put("travel_id", travel_id);
        parameters.put("order_status", order_status);
        AnalyticsHub.getInstance().trackEvent("hh_im_ck", parameters);
    }

    public static void trackSecClick() {
        AnalyticsHub.getInstance().trackEvent("hh_sec_ck");
    }

    public static void trackSidebarSettingClick() {
        AnalyticsHub.getInstance().trackEvent("hh_sidebar_setting_ck");
    }

    public static void trackSidebarPhoneClick() {
        AnalyticsHub.getInstance().trackEvent("hh_sidebar_phone_ck");
    }

    public static void trackSidebarItemClick(final String item_id) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("item_id", item_id);
        AnalyticsHub.getInstance().trackEvent("hh_sidebar_item_ck", parameters);
    }

    /**
     * The boolean is sent as an int, 1 for true and 0 for false, rather than as a Boolean.
     */
    public static void trackBeforeCancelPageSwitch(boolean isRewards) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("is_reward", isRewards?1:0);
        AnalyticsHub.getInstance().trackEvent("hh_before_cancel_pg_sw", tmp);
    }

    /**
     * Same 1/0 flag as the page-show event, plus the button's text under "bt_txt".
     */
    public static void trackBeforeCancelPageButtonClick(boolean isRewards, final String button_title) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("is_reward", isRewards?1:0);
        tmp.put("bt_txt", button_title);
        AnalyticsHub.getInstance().trackEvent("hh_before_cancel_pg_bt_ck", tmp);
    }

    public static void trackBeforeCancelPageRuleClick() {
        AnalyticsHub.getInstance().trackEvent("hh_before_cancel_pg_rule_ck");
    }

    /**
     * The int status is stored under the key "from", and the two strings go under "txt" and
     * "sub_txt".
     */
    public static void trackCancelOrderPageSwitch(int status, String message, String sec_title) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("from", status);
        tmp.put("txt", message);
        tmp.put("sub_txt", sec_title);
        AnalyticsHub.getInstance().trackEvent("hh_cancel_order_pg_sw", tmp);
    }

    public static void trackCancelOrderRuleClick() {
        AnalyticsHub.getInstance().trackEvent("hh_cancel_order_rule_ck");
    }

    public static void trackCancelOrderQuestionClick() {
        AnalyticsHub.getInstance().trackEvent("hh_cancel_order_question_ck");
    }

    public static void trackCancelOrderErrorPopupSwitch() {
        AnalyticsHub.getInstance().trackEvent("hh_cancel_order_error_pop_sw");
    }

    public static void trackCancelOrderErrorButtonClick(String button_title) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("bt_txt", button_title);
        AnalyticsHub.getInstance().trackEvent("hh_cancel_order_error_bt_ck", tmp);
    }

    public static void trackCancelOrderErrorTextClick() {
        AnalyticsHub.getInstance().trackEvent("hh_cancel_order_error_txt_ck");
    }

    /**
     * The map is typed as HashMap here, but it is passed as the same Map parameter as elsewhere.
     */
    public static void trackMsgCenterTabClick(String tabName) {
        HashMap<String, Object> tmp = new HashMap();
        tmp.put("tab", tabName);
        AnalyticsHub.getInstance().trackEvent("hh_msgcenter_tab_ck", tmp);
    }

    /**
     * message_id is sent under "statistics_content", not under an id key. The show variant below
     * uses the identical payload.
     */
    public static void trackMsgItemClick(final String page_title, final String message_id) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("page", page_title);
        tmp.put("statistics_content", message_id);
        AnalyticsHub.getInstance().trackEvent("hh_msg_item_ck", tmp);
    }

    public static void trackMsgItemSwitch(final String page_title, final String message_id) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("page", page_title);
        tmp.put("statistics_content", message_id);
        AnalyticsHub.getInstance().trackEvent("hh_msg_item_sw", tmp);
    }

    public static void trackLaunchSwitch() {
        AnalyticsHub.getInstance().trackEvent("hh_launch_sw");
    }

    /**
     * title goes under "item_name". The click method below builds the same two keys.
     */
    public static void trackPersonalInfoAppRightsSwitch(String title, String btnTxt) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("item_name", title);
        tmp.put("bt_txt", btnTxt);
        AnalyticsHub.getInstance().trackEvent("hh_personal_info_app_rights_sw", tmp);
    }

    public static void trackPersonalInfoAppRightsClick(String title, String btnTxt) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("item_name", title);
        tmp.put("bt_txt", btnTxt);
        AnalyticsHub.getInstance().trackEvent("hh_personal_info_app_rights_ck", tmp);
    }

    public static void trackMainContainerLoadSuccessSwitch() {
        AnalyticsHub.getInstance().trackEvent("hh_main_container_load_success_sw");
    }

    /**
     * slide_type is stored under "slide_id".
     */
    public static void trackTripStepSlide(final String page_title, final String slide_type, String order_id) {
        Map<String, Object> param = new HashMap();
        param.put("page", page_title);
        param.put("slide_id", slide_type);
        param.put("order_id", order_id);
        AnalyticsHub.getInstance().trackEvent("hh_trip_step_sd", param);
    }

    /**
     * The three change-destination popup events (show, agree, reject) carry only the order id.
     */
    public static void trackChangeDestPopupSwitch(String order_id) {
        Map<String, Object> param = new HashMap();
        param.put("order_id", order_id);
        AnalyticsHub.getInstance().trackEvent("hh_trip_changedest_popup_sw", param);
    }

    public static void trackChangeDestPopupAgreeClick(String order_id) {
        Map<String, Object> param = new HashMap();
        param.put("order_id", order_id);
        AnalyticsHub.getInstance().trackEvent("hh_trip_changedest_popup_agree_ck", param);
    }

    public static void trackChangeDestPopupRejectClick(String order_id) {
        Map<String, Object> param = new HashMap();
        param.put("order_id", order_id);
        AnalyticsHub.getInstance().trackEvent("hh_trip_changedest_popup_reject_ck", param);
    }

    /**
     * Its event name has no "hh_" prefix. It sends three caller strings, including a method stack
     * string under "methodStack".
     */
    public static void trackTechPrivacyReport(String report, String methodStack, String value) {
        Map<String, Object> parameters = new HashMap();
        parameters.put("report", report);
        parameters.put("methodStack", methodStack);
        parameters.put("value", value);
        AnalyticsHub.getInstance().trackEvent("tech_kf_privacy_report", parameters);
    }

    /**
     * errNo is sent as an int under "code", and no empty fallback is applied. This differs from
     * trackCommonServiceRequestResult, which sends a string code defaulting to "-1".
     */
    public static void trackServingRequestResponse(String reqType, String serviceName, int errNo) {
        Map<String, Object> parameters = new HashMap();
        parameters.put("method", reqType);
        parameters.put("target", serviceName);
        parameters.put("code", errNo);
        AnalyticsHub.getInstance().trackEvent("hh_tech_android_serving_req_resp_ck", parameters);
    }

    /**
     * getCurrentOrderInfo is called twice: once for the null check and once to read mOrderId. A
     * null result sends "" as order_id. If the serving lookup throws, the blank NOrderInfo
     * fallback is used, and order_id is whatever a fresh instance holds.
     */
    public static void trackSerialOrderCardSwitch(final int pull_type) {
        HashMap<String, Object> param = new HashMap();
        param.put("order_id", EventTracker.getCurrentOrderInfo() != null ? EventTracker.getCurrentOrderInfo().mOrderId : "");
        param.put("pull_type", pull_type);
        AnalyticsHub.getInstance().trackEvent("hh_serial_order_card_sw", param);
    }

    /**
     * Same order_id lookup and pull_type field as the card-show event, under the confirm event
     * name.
     */
    public static void trackSerialOrderCardConfirmClick(final int pull_type) {
        HashMap<String, Object> param = new HashMap();
        param.put("order_id", EventTracker.getCurrentOrderInfo() != null ? EventTracker.getCurrentOrderInfo().mOrderId : "");
        param.put("pull_type", pull_type);
        AnalyticsHub.getInstance().trackEvent("hh_serial_order_card_confirm_ck", param);
    }

    /**
     * Same payload as the confirm click, but recorded as a cancel.
     */
    public static void trackSerialOrderCardCancelClick(final int pull_type) {
        HashMap<String, Object> param = new HashMap();
        param.put("order_id", EventTracker.getCurrentOrderInfo() != null ? EventTracker.getCurrentOrderInfo().mOrderId : "");
        param.put("pull_type", pull_type);
        AnalyticsHub.getInstance().trackEvent("hh_serial_order_card_cancel_ck", param);
    }

    public static void trackSerialOrderNextCardSwitch() {
        AnalyticsHub.getInstance().trackEvent("hh_serial_order_nextorder_card_sw");
    }

    public static void trackSerialOrderNextCardClick() {
        AnalyticsHub.getInstance().trackEvent("hh_serial_order_nextorder_card_ck");
    }

    /**
     * Passes an empty map rather than using the one-argument trackEvent, so the event is sent with
     * an empty parameter set.
     */
    public static void trackD2pAutoPopupSwitch() {
        HashMap<String, Object> tmp = new HashMap();
        AnalyticsHub.getInstance().trackEvent("hh_d2p_auto_popup_sw", tmp);
    }

    public static void trackD2pAutoPopupClick() {
        HashMap<String, Object> tmp = new HashMap();
        AnalyticsHub.getInstance().trackEvent("hh_d2p_auto_popup_ck", tmp);
    }

    /**
     * The page comes from getCurrentPageName, so it is "" when no order is cached or its status is
     * not 1, 2 or 4.
     */
    public static void trackD2pQrInvitePopupClick() {
        Map<String, Object> tmp = new HashMap();
        tmp.put("page", getCurrentPageName());
        AnalyticsHub.getInstance().trackEvent("hh_d2p_qrinvite_popup_ck", tmp);
    }

    public static void trackD2pIconSwitch() {
        Map<String, Object> tmp = new HashMap();
        tmp.put("page", getCurrentPageName());
        AnalyticsHub.getInstance().trackEvent("hh_d2p_icon_sw", tmp);
    }

    public static void trackD2pIconClick() {
        Map<String, Object> tmp = new HashMap();
        tmp.put("page", getCurrentPageName());
        AnalyticsHub.getInstance().trackEvent("hh_d2p_icon_ck", tmp);
    }

    /**
     * resourceName goes under "page" before logData is merged, so a "page" key inside logData
     * replaces it. The close and click variants below follow the same order.
     */
    public static void trackMktResourceSwitch(final String resourceName, final Map<String, Object> logData) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("page", resourceName);
        if (logData != null) {
            tmp.putAll(logData);
        }
        AnalyticsHub.getInstance().trackEvent("hh_mkt_resource_sw", tmp);
    }

    public static void trackMktResourceClose(final String resourceName, final Map<String, Object> logData) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("page", resourceName);
        if (logData != null) {
            tmp.putAll(logData);
        }
        AnalyticsHub.getInstance().trackEvent("hh_mkt_resource_close", tmp);
    }

    public static void trackMktResourceClick(final String resourceName, final Map<String, Object> logData) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("page", resourceName);
        if (logData != null) {
            tmp.putAll(logData);
        }
        AnalyticsHub.getInstance().trackEvent("hh_mkt_resource_ck", tmp);
    }

    /**
     * Unlike the other marketing events, the key is stored as "resource_name" instead of "page",
     * and the int failReason is added. logData is merged last and can override both.
     */
    public static void trackMktResourceFailSwitch(final String resourceKey, final int failReason, final Map<String, Object> logData) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("resource_name", resourceKey);
        tmp.put("failure_reason", failReason);
        if (logData != null) {
            tmp.putAll(logData);
        }
        AnalyticsHub.getInstance().trackEvent("hh_mkt_resource_fail_sw", tmp);
    }

    /**
     * oid and tid are stored under "order_id" and "travel_id".
     */
    public static void trackPickupMoreButtonClick(String page, String oid, String tid) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("page", page);
        tmp.put("order_id", oid);
        tmp.put("travel_id", tid);
        AnalyticsHub.getInstance().trackEvent("hh_pickup_more_bt_ck", tmp);
    }

    public static void trackOrderInfoCancelClick(String oid) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("order_id", oid);
        AnalyticsHub.getInstance().trackEvent("hh_order_info_cancel_ck", tmp);
    }

    public static void trackOrderInfoPopupCancelClick(String title, String oid) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("order_id", oid);
        tmp.put("title", title);
        AnalyticsHub.getInstance().trackEvent("hh_order_info_popup_cancel_ck", tmp);
    }

    public static void trackOrderInfoPopupConfirmClick(String title, String oid) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("order_id", oid);
        tmp.put("title", title);
        AnalyticsHub.getInstance().trackEvent("hh_order_info_popup_confirm_ck", tmp);
    }

    public static void trackOrderInfoImClick(String page, String oid, String tripId, int order_status) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("page", page);
        tmp.put("order_id", oid);
        tmp.put("travel_id", tripId);
        // -1 marks an unknown status, and the key is then left out entirely. For example,
        // order_status -1 sends only page, order_id and travel_id, while 2 adds order_status: 2.
        if (order_status != -1) {
            tmp.put("order_status", order_status);
        }
        AnalyticsHub.getInstance().trackEvent("hh_order_info_im_ck", tmp);
    }

    public static void trackOrderInfoPopupSwitch(String title, String oid) {
        Map<String, Object> tmp = new HashMap();
        tmp.put("order_id", oid);
        tmp.put("title", title);
        AnalyticsHub.getInstance().trackEvent("hh_order_info_popup_sw", tmp);
    }

    // Falls back to an empty order info if the serving order cannot be fetched
    public static NOrderInfo getCurrentOrderInfo() {
        // The blank instance is returned only when getCurrentServingOrder throws. If that call
        // returns null, null is assigned and returned, which is why callers such as
        // trackSerialOrderCardSwitch test for null.
        NOrderInfo currentServingOrder = new NOrderInfo();
        try {
            currentServingOrder = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            // The exception is printed and swallowed, so callers never see the failure.
            e.printStackTrace();
        }
        return currentServingOrder;
    }

    public static String getCurrentPageName() {
        // Reads from OrderCache, not from OrderServingClient as getCurrentOrderInfo does, so the
        // two lookups can see different orders.
        NOrderInfo current = OrderCache.getInstance().getCurrentOrder();
        if (current != null) {
            // Only statuses 1, 2 and 4 map to a page label. Any other status, for example 3, falls
            // through and returns "", as does a missing order.
            int status = current.getOrderStatus();
            if (status == 1) {
                return "接驾页";
            }
            if (status == 2) {
                return "等待乘客页";
            }
            if (status == 4) {
                return "送驾页";
            }
        }
        return "";
    }
}
