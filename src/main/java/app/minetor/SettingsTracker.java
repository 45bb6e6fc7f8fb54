/*
 * Reports settings-page and personal-info-page UI events. Each static method builds a new
 * parameter map and posts it through the AnalyticsHub singleton. The event name is PREFIX plus a
 * fixed suffix, for example "hh_setting_switch_ck".
 */
package app.minetor;

import com.didi.sdk.business.api.AnalyticsHub;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置页埋点。
 */
public final class SettingsTracker {

    public static final String PREFIX = "hh_";
    public static final String PAGE = "settings";

    /**
     * 设置页开关点击上报。
     *
     * @param on 开关状态，上报为 1 / 0
     */
    public static void trackSwitch(boolean on) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", PAGE);
        // Booleans are sent as integers, so on gives state 1 and off gives state 0.
        params.put("state", on ? 1 : 0);
        AnalyticsHub.getInstance().trackEvent(PREFIX + "setting_switch_ck", params);
    }

    /**
     * 个人信息页应用权限项展示上报。
     */
    public static void trackRightsSwitch(String itemName, String btText) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", itemName);
        params.put("bt_txt", btText);
        // The display and click reports send the same item_name and bt_txt keys; only the event
        // suffix differs (_sw versus _ck).
        AnalyticsHub.getInstance().trackEvent(PREFIX + "personal_info_app_rights_sw", params);
    }

    /** 个人信息页应用权限项点击上报。 */
    public static void trackRightsCheck(String itemName, String btText) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", itemName);
        params.put("bt_txt", btText);
        AnalyticsHub.getInstance().trackEvent(PREFIX + "personal_info_app_rights_ck", params);
    }

    /**
     * 退出登录按钮点击上报。
     */
    public static void trackLogout() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", PAGE);
        AnalyticsHub.getInstance().trackEvent(PREFIX + "setting_logout_ck", params);
    }
}
