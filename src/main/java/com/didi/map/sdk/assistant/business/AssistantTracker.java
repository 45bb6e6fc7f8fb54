/*
 * Static helpers that assemble and send the voice assistant's analytics events. Each method builds
 * an AssistantEvent, adds its own parameters, formats coordinates through formatLatLng or
 * formatPoiLocation, and ends with track, which sends the event. Several methods also read shared
 * state at send time: the product and voice text from VoiceManager, and the driving flag from
 * DrivingModeHelper, which adds g_BizId=driving. Some write a Logger line under LOG_TAG before
 * sending. Nothing is stored between calls, so the methods can be called in any order.
 */
package com.didi.map.sdk.assistant.business;

import android.text.TextUtils;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import log.Logger;
import app.media.DrivingModeHelper;

public class AssistantTracker {

    /**
     * Voice-type codes; the string forms cover only the first two.
     */
    public static final int VOICE_TYPE_1 = 1;
    public static final int VOICE_TYPE_2 = 2;
    public static final int VOICE_TYPE_3 = 3;
    
    public static final String VOICE_TYPE_1_STR = "1";
    public static final String VOICE_TYPE_2_STR = "2";
    /**
     * Tag for the Logger lines that some trackers write before sending.
     */
    public static final String LOG_TAG = "AssistantOmega";

    /**
     * 【地图】语音助手唤起 pub_navi_hmi_didi_assistant_active_en
     */
    public static void trackAssistantActive(RpcPoiBaseInfo startPoiInfo, String userId, String pageId,
                                            String method, String sessionId) {
        // Location comes from the start POI via formatPoiLocation, and product is read from the
        // VoiceManager singleton at call time, so it reflects whatever product is current when the
        // event fires.
        AssistantEvent.Builder builder = AssistantEvent
                .createEvent("pub_navi_hmi_didi_assistant_active_en")
                .addParam("location", formatPoiLocation(startPoiInfo))
                .addParam("user_id", userId)
                .addParam("page_id", pageId)
                .addParam("method", method)
                .addParam("session_id", sessionId)
                .addParam("product", VoiceManager.getInstance().getProduct())
                ;

        // g_BizId is added only in driving mode; otherwise the key is absent rather than empty.
        if (DrivingModeHelper.isDrivingMode()) {
            builder.addParam("g_BizId", "driving");
        }
        // track reads the params map as it stands, so every conditional addParam has to come
        // before it.
        builder.track();
    }

    /**
     * 【地图】导航播报页语音助手引导切换 pub_driver_navi_hmi_didi_assistant_guide_sw
     *
     * @param text 引导文案
     */
    public static void trackNaviGuideSwitch(double lat, double lng, String userId, String text) {
        // Uses the same event name as trackHomeGuideSwitch; only page_id, fixed here to navi,
        // tells the two apart.
        AssistantEvent.createEvent("pub_driver_navi_hmi_didi_assistant_guide_sw")
                .addParam("location", formatLatLng(lat, lng))
                .addParam("user_id", userId)
                .addParam("text", text)
                .addParam("page_id", "navi")
                .track();
    }

    /**
     * Writes a Logger line first, then sends method and the boolean outer as they are, boxed
     * rather than turned into 1 or 0.
     */
    public static void trackRecordRelease(String method, boolean outer) {
        Logger.getInstance().log(LOG_TAG, "didiAssistantOnRecordRelease");
        AssistantEvent
                .createEvent("tech_map_assistant_record_source")
                .addParam("method", method)
                .addParam("outer", outer)
                .track();
    }

    /**
     * 【地图】首页语音助手引导点击 driver_navi_hmi_didi_assistant_guide_ck
     *
     * @param text 引导文案
     */
    public static void trackHomeGuideClick(double lat, double lng, String userId, String text) {
        // Shares its event name with trackNaviGuideClick; page_id homepage is what separates them.
        AssistantEvent.createEvent("driver_navi_hmi_didi_assistant_guide_ck")
                .addParam("location", formatLatLng(lat, lng))
                .addParam("user_id", userId)
                .addParam("text", text)
                .addParam("page_id", "homepage")
                .track();
    }

    /**
     * 【地图】语音助手气泡 pub_driver_navi_hmi_didi_assistant_popup_sw
     */
    public static void trackPopupShow(double lat, double lng, String userId) {
        // Sends the same two fields as trackPopupClick and trackPopupExposure; only the event name
        // differs.
        AssistantEvent.createEvent("pub_driver_navi_hmi_didi_assistant_popup_sw")
                .addParam("location", formatLatLng(lat, lng))
                .addParam("user_id", userId)
                .track();
    }

    /**
     * Produces longitude first, then latitude, separated by a comma; for example, lat 39.9 and lng
     * 116.4 give 116.4,39.9.
     */
    public static String formatLatLng(double lat, double lng) {
        // A coordinate that is exactly 0 on either axis yields an empty string, so the event still
        // carries a location key but with no value.
        if (lat == 0 || lng == 0) {
            return "";
        }
        // Doubles print through Java's default conversion, so 116.0 appears as 116.0, not 116.
        return lng + "," + lat;
    }

    /**
     * The event is sent with no parameters and no driving flag.
     */
    public static void trackOutwayClick() {
        AssistantEvent.createEvent("pub_navi_hmi_didi_assistant_outway_bt").track();
    }

    /**
     * 【地图】语音助手气泡点击 pub_driver_navi_hmi_didi_assistant_popup_ck
     */
    public static void trackPopupClick(double lat, double lng, String userId) {
        AssistantEvent.createEvent("pub_driver_navi_hmi_didi_assistant_popup_ck")
                .addParam("location", formatLatLng(lat, lng))
                .addParam("user_id", userId)
                .track();
    }

    /**
     * A null POI gives an empty string; otherwise lng and lat are joined in the same
     * longitude-first order as formatLatLng, but with no zero check.
     */
    public static String formatPoiLocation(RpcPoiBaseInfo drariTixInfo) {
        return drariTixInfo == null ? "" : (drariTixInfo.lng + "," + drariTixInfo.lat);
    }

    public static void trackActionClick(ActionResult result, String userId, String sessionId,
                                        String action, String actionResult) {
        // action and actionResult are sent as given, and product is read from VoiceManager when
        // this runs.
        AssistantEvent.Builder builder = AssistantEvent.createEvent("pub_navi_hmi_didi_assistant_action_bt")
                .addParam("user_id", userId)
                .addParam("session_id", sessionId)
                .addParam("action", action)
                .addParam("action_result", actionResult)
                .addParam("product", VoiceManager.getInstance().getProduct())
                ;
        if (DrivingModeHelper.isDrivingMode()) {
            builder.addParam("g_BizId", "driving");
        }
        // chat_purpose is attached only when a result exists, its action is chat_broadcast and the
        // purpose is non-empty; comparing from the literal avoids a NullPointerException when
        // action is null.
        if (result != null && "chat_broadcast".equals(result.action)) {
            final String chatPurpose = result.getChatPurpose();
            if (!TextUtils.isEmpty(chatPurpose)) {
                builder.addParam("chat_purpose", chatPurpose); 
            }
        }
        builder.track();
    }

    /**
     * 【地图】语音助手开始下载 tech_navi_hmi_didi_assistant_download_begin
     */
    public static void trackDownloadBegin() {
        AssistantEvent.createEvent("tech_navi_hmi_didi_assistant_download_begin").track();
    }

    /**
     * 【地图】主语音助手应答曝光 pub_navi_hmi_didi_assistant_listen_sw
     */
    public static void trackListenShow(RpcPoiBaseInfo startPoiInfo, String text, String userId,
                                       String pageId, String method, String sessionId) {
        // Unlike trackAssistantActive, this event carries text but no product parameter.
        AssistantEvent.Builder builder = AssistantEvent
                .createEvent("pub_navi_hmi_didi_assistant_listen_sw")
                .addParam("location", formatPoiLocation(startPoiInfo))
                .addParam("user_id", userId)
                .addParam("text", text)
                .addParam("page_id", pageId)
                .addParam("method", method)
                .addParam("session_id", sessionId)
                ;
        if (DrivingModeHelper.isDrivingMode()) {
            builder.addParam("g_BizId", "driving");
        }
        builder.track();
    }

    /**
     * 【地图】语音助手按钮曝光 pub_navi_hmi_didi_assistant_sw
     */
    public static void trackIconShow(String userId, double lat, double lng, String pageId) {
        // Logs page_id before sending; unlike trackIconShowWithMic, it sends neither micpermission
        // nor product.
        Logger.getInstance().log(LOG_TAG, "didiAssistantIconShow page_id:" + pageId);
        final AssistantEvent.Builder builder = AssistantEvent.createEvent("pub_navi_hmi_didi_assistant_sw")
                .addParam("user_id", userId)
                .addParam("location", formatLatLng(lat, lng))
                .addParam("page_id", pageId)
                ;
        if (DrivingModeHelper.isDrivingMode()) {
            builder.addParam("g_BizId", "driving");
        }
        builder.track();
    }

    /**
     * 【地图】目标选择器导航建议选中 pub_navi_voiceassistant_target_en
     */
    public static void trackTargetSelect(String userId, String time, double lat, double lng,
                                         String fromPageId, String targetPageId, String targetType) {
        // time is a caller-supplied string sent as it is, and g_menuid is always driving, whatever
        // DrivingModeHelper reports; no g_BizId is added.
        AssistantEvent.createEvent("pub_navi_voiceassistant_target_en")
                .addParam("user_id", userId)
                .addParam("time", time)
                .addParam("location", formatLatLng(lat, lng))
                .addParam("from_page_id", fromPageId)
                .addParam("target_page_id", targetPageId)
                .addParam("target_type", targetType)
                .addParam("g_menuid", "driving")
                .track();
    }

    /**
     * 【地图】语音助手异常上报 tech_navi_android_assistant_error
     */
    public static void trackErrorReport(int type, String desc) {
        // Logs type and desc, then sends both unchanged, with type going out as an Integer.
        Logger.getInstance().log(LOG_TAG, "didiAssistanceReportError:type:" + type + ", desc:" + desc);
        AssistantEvent.createEvent("tech_navi_android_assistant_error")
                .addParam("type", type)
                .addParam("desc", desc)
                .track();
    }

    /**
     * 【地图】唤醒异常原因上报 tech_map_assistant_exception_reason
     */
    public static void trackExceptionReason(int reason, String userId) {
        // Only reason is logged; userId is sent but not logged.
        Logger.getInstance().log(LOG_TAG, "didiAssistanceReportExceptionReason:reason:" + reason);
        AssistantEvent.createEvent("tech_map_assistant_exception_reason")
                .addParam("reason", reason)
                .addParam("user_id", userId)
                .track();
    }

    public static void trackErrorCode(int errorCode) {
        // g_BizId is set to driving unconditionally, without checking DrivingModeHelper.
        AssistantEvent.Builder builder = AssistantEvent.createEvent("tech__navi_hmi_didi_assistant_bt");
        builder.addParam("g_BizId", "driving");
        builder.addParam("errorcode", errorCode);
        builder.track();
    }

    /**
     * 【地图】语音助手气泡曝光 pub_driver_navi_hmi_didi_assistant_popup_ex
     */
    public static void trackPopupExposure(double lat, double lng, String userId) {
        AssistantEvent.createEvent("pub_driver_navi_hmi_didi_assistant_popup_ex")
                .addParam("location", formatLatLng(lat, lng))
                .addParam("user_id", userId)
                .track();
    }

    /**
     * 【地图】主语音助手应答关闭 pub_navi_hmi_didi_assistant_listen_ex
     */
    public static void trackCloseReport(RpcPoiBaseInfo startPoiInfo, String pageId, String userId,
                                        String sessionId, int reasonType) {

        // Maps reasonType to a one-letter method: 1 gives v, 2 gives c, 4 gives f, and any other
        // value, including 0 or 3, gives a.
        String method = "";
        switch (reasonType) {
            case 1:
                method = "v";
                break;
            case 4:
                method = "f";
                break;
            case 2:
                method = "c";
                break;

            default:
                method = "a";
                break;
        }

        // The log line records the raw reasonType under the label method, while the event gets the
        // mapped letter.
        Logger.getInstance().log(LOG_TAG, "didiAssistantCloseReport:session_id:" + sessionId + ", method:" + reasonType);
        AssistantEvent.Builder builder = AssistantEvent.createEvent("pub_navi_hmi_didi_assistant_listen_ex")
                .addParam("location", formatPoiLocation(startPoiInfo))
                .addParam("user_id", userId)
                .addParam("session_id", sessionId)
                .addParam("method", method)
                .addParam("page_id", pageId)
                ;

        if (DrivingModeHelper.isDrivingMode()) {
            builder.addParam("g_BizId", "driving");
        }

        // The voice text is read from VoiceManager at send time and added only when non-empty, so
        // otherwise the text key is absent.
        String infoText = VoiceManager.getInstance().getVoiceText();
        if (!TextUtils.isEmpty(infoText)) {
            builder.addParam("text", infoText);
        }

        builder.track();
    }

    /**
     * 【地图】导航播报页语音助手引导文案点击 driver_navi_hmi_didi_assistant_guide_ck
     */
    public static void trackNaviGuideClick(double lat, double lng, String userId, String text) {
        // Same event as trackHomeGuideClick, but with page_id navi.
        AssistantEvent.createEvent("driver_navi_hmi_didi_assistant_guide_ck")
                .addParam("location", formatLatLng(lat, lng))
                .addParam("user_id", userId)
                .addParam("text", text)
                .addParam("page_id", "navi")
                .track();
    }

    /**
     * 【地图】语音助手下载完成 tech_navi_hmi_didi_assistant_download_success
     */
    public static void trackDownloadSuccess() {
        // Like trackDownloadBegin, this sends only the event name, with no driving flag.
        AssistantEvent.createEvent("tech_navi_hmi_didi_assistant_download_success").track();
    }

    /**
     * 【地图】语音助手按钮曝光，带麦克风权限 pub_navi_hmi_didi_assistant_sw
     */
    public static void trackIconShowWithMic(String userId, double lat, double lng, String pageId,
                                            boolean micpermission, int product) {
        Logger.getInstance().log(LOG_TAG, "didiAssistantIconShow page_id:" + pageId);
        // micpermission is sent as 1 or 0, and product comes from the caller rather than from
        // VoiceManager.
        final AssistantEvent.Builder builder = AssistantEvent.createEvent("pub_navi_hmi_didi_assistant_sw")
                .addParam("user_id", userId)
                .addParam("location", formatLatLng(lat, lng))
                .addParam("page_id", pageId)
                .addParam("micpermission", micpermission ? 1 : 0)
                .addParam("product", product)
                ;
        if (DrivingModeHelper.isDrivingMode()) {
            builder.addParam("g_BizId", "driving");
        }
        builder.track();
    }

    /**
     * 【地图】改目的地组件点击 pub_navi_voiceassistant_changedestination_en
     */
    public static void trackChangeDestination(String passengerId, String tripId, String poiType, String actionType) {
        // Sends the caller's ids and types unchanged; no location, user id or driving flag is
        // attached.
        AssistantEvent.createEvent("pub_navi_voiceassistant_changedestination_en")
                .addParam("passenger_id", passengerId)
                .addParam("tripid", tripId)
                .addParam("poi_type", poiType)
                .addParam("action_type", actionType)
                .track();
    }

    /**
     * 【地图】首页语音助手气泡切换 pub_driver_navi_hmi_didi_assistant_guide_sw
     */
    public static void trackHomeGuideSwitch(double lat, double lng, String userId, String text) {
        // Mirrors trackNaviGuideSwitch with page_id homepage; the two share the guide_sw event
        // name.
        AssistantEvent.createEvent("pub_driver_navi_hmi_didi_assistant_guide_sw")
                .addParam("location", formatLatLng(lat, lng))
                .addParam("user_id", userId)
                .addParam("text", text)
                .addParam("page_id", "homepage")
                .track();
    }

    /**
     * 【平台】网络请求失败 tech_map_http_res_fail
     */
    public static void trackHttpResFail(String name, int errorCode) {
        // errorCode is sent under the key type, not errorcode.
        AssistantEvent.createEvent("tech_map_http_res_fail")
                .addParam("name", name)
                .addParam("type", errorCode)
                .track();
    }

    /**
     *  【地图】免唤醒场景唤醒异常 tech_map_assistant_wakescene_error
     */
    public static void trackWakeSceneError(int errorcode) {
        // Only errorcode is sent; no user, location or driving flag is attached.
        AssistantEvent.createEvent("tech_map_assistant_wakescene_error")
                .addParam("errorcode", errorcode)
                .track();
    }
}
