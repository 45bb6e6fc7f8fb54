/*
 * Holds shared keys, action names, package names, base URLs, status codes, timeouts and switches
 * that the report code reads by name through the class. Final compile-time constants are copied
 * into callers when compiled, while the non-final statics are ordinary mutable fields that any
 * code can reassign at runtime for every later reader. Several differently named constants hold
 * the same value, so a value alone cannot show which name produced it.
 */
package np;

import java.util.Arrays;
import java.util.List;

public class ReportConstants {
    /**
     * GSUI_PACKAGE_ALT further down holds this same string, so either name matches the same
     * package.
     */
    public static final String GSUI_PACKAGE = "com.sdu.didi.gsui";
    public static final String PSNGER_PACKAGE = "com.sdu.didi.psnger";
    public static final String SHUNFENGCHE_REPORT_TAG = "onekey_report_shunfengche_Android";
    public static final String SOFA_DRIVER_REPORT_TAG = "sofa_onekey_report_driver";


    /**
     * 是否使用H5 详情页的开关键
     */
    public static String USE_H5_DETAIL_FLAG_KEY = "OneKeyReport_UseH5Detail_Android";

    public static final String ONE_KEY_REPORT_PACKAGE = "com.didi.sdk.onekey_report";
    /**
     * Action names and data keys match only by exact string equality, so a sender and a receiver
     * meet only when both use these same values.
     */
    public static final String NOTIFY_RESULT_ACTION = "one_key_report_notify_result";
    public static final String ONE_KEY_REPORT_CLOSE_ACTION = "one_key_report_close_action";
    public static final String EVENT_DETAIL_CLOSE_ACTION = "event_detail_dialog_close_action";

    public static final String NOTIFY_ACTION = "one_key_report_notify_action";
    public static final String CLICK_ACTION = "one_key_report_click_action";
    public static final String WEB_ACTIVITY_ACTION = "didi.passenger.intent.action.WebActivity";
    public static final String CLICK_DIALOG_DATA_KEY = "one_key_report_click_dialog_data";
    public static final String ONE_KEY_REPORT_ITEM_DATA_KEY = "one_key_report_item_data";

    /**
     * The VALUE_ constants are strings, not numbers, and names with the same digit share one
     * value: VALUE_3_A, VALUE_3_B and VALUE_3_C are all "3", so equals cannot tell them apart.
     */
    public static final String VALUE_9 = "9";
    public static final String VALUE_4_A = "4";

    public static final String VALUE_3_C = "3";
    public static final String VALUE_3_A = "3";
    public static final String VALUE_3_B = "3";

    public static final String VALUE_2_D = "2";
    public static final String VALUE_2_E = "2";
    public static final String VALUE_2_F = "2";
    public static final String VALUE_2_G = "2";

    public static final String VALUE_5 = "5";
    public static final String VALUE_6 = "6";
    public static final String VALUE_7 = "7";
    public static final String VALUE_8 = "8";
    public static final String VALUE_4_B = "4";

    public static final String VALUE_1_A = "1";
    public static final String VALUE_1_B = "1";
    public static final String VALUE_1_C = "1";
    public static final String VALUE_1_D = "1";
    public static final String VALUE_1_E = "1";
    public static final String VALUE_1_F = "1";
    public static final String VALUE_1_G = "1";

    public static final String VALUE_2_B = "2";
    public static final String VALUE_2_A = "2";

    public static final String VALUE_0_A = "0";
    public static final String VALUE_0_B = "0";

    public static final String VALUE_20= "20";

    public static final String VALUE_2_C = "2";


    /**
     * Full-width-parenthesised labels marking a field as required or as optional.
     */
    public static final String LABEL_TEXT_2 = "（必填）";
    public static final String OPTIONAL_HINT = "（选填）";

    /**
     * Keys for the extra-information screens; every value in this group and the two below differs,
     * so no key overwrites another in one container.
     */
    public static final String MORE_INFO_GALLERY_KEY = "more_info_gallery_key";
    public static final String MORE_INFO_SHOW_INFO_KEY = "more_info_show_info_key";
    public static final String MORE_INFO_CONTENT_KEY = "more_info_content_key";
    public static final String MORE_INFO_AUDIO_KEY = "more_info_audio_key";
    public static final String MORE_MAP_PARAMETER_KEY = "report_more_map_parameter_key";
    public static final String MORE_INFO_POI_DESCRIPTION_KEY = "more_info_poi_description_info_key";
    public static final String MORE_INFO_MAP_INFO_KEY = "more_info_map_info_key";
    public static final String MORE_INFO_ABANDON_KEY = "more_info_abandon_key";
    public static final String PASS_TO_REPORT_LIST_KEY = "pass_to_report_list_dialog_info_key";

    public static final String MORE_MESSAGE_ITEM_KEY = "report_more_message_item_key";
    public static final String MORE_MESSAGE_REPORTED_ID_KEY = "report_more_message_reported_id_key";

    /**
     * These keys are not final, so one reassignment changes the key that every later reader uses.
     */
    public static String USER_TYPE_KEY = "report_user_type_key";
    public static String ORDER_ID_KEY = "report_order_id_key";
    public static String ORDER_BUSINESS_NAME_KEY = "report_order_bussiness_name_key";
    public static String ORDER_BUSINESS_ID_KEY = "report_order_bussiness_id_key";
    public static String IMEI_KEY = "report_imei_key";

    /**
     * Status ints: three negative codes plus 0, 1 and 2, all distinct, so an equality check picks
     * out exactly one of them.
     */
    public static int ERROR_CODE_A = -9;
    public static int ERROR_CODE_B = -10;
    public static int ERROR_CODE_C = -11;
    public static int RESULT_CODE_OK = 0;
    public static int RESULT_CODE_ONE = 1;
    public static int RESULT_CODE_TWO = 2;

    public static final int DELAY_MS = 1000;
    public static final String MINI_PASSENGER_PACKAGE = "com.didi.mini.passenger";
    public static final String SUPERVISE_PACKAGE = "com.didichuxing.supervise";
    public static final String GSUI_PACKAGE_ALT = "com.sdu.didi.gsui";

    public static final String LIVE_VIEW_CLOSE_EVENT = "live_view_broadcast_close_event";
    public static final String LIVE_VIEW_TOAST_EVENT = "live_view_broadcast_toast_event";
    public static final String LIVE_VIEW_TOAST_CONTENT = "live_view_broadcast_toast_content";

    // url
    public static final String ERC_URL = "https://erc.map.example";
    /**
     * ECO_MAP_URL and LAMBDA_URL end with a slash and the others do not, so plain concatenation
     * with a path such as NEW_PATH gives "//" for those two and a single "/" for the rest.
     */
    public static final String MAP_API_URL = "https://api.map.example";
    public static final String ECO_MAP_URL = "https://eco-map.example/";
    public static final String LAMBDA_URL = "https://lambda.example/";
    public static final String SUG_REPORT_URL = "https://poi.map.example/sugreport";
    public static final String REPORT_HISTORY_URL = "https://poi.map.example/reporthistory";
    public static final String DOLPHIN_MAP_URL = "https://dolphin-map.example";
    public static final String TRAFFIC_EVENT_URL = "https://poi.map.example/trafficevent";

    /**
     * POI_HOST_URL, POI_MAP_URL and POI_BASE_URL hold the same string, and POI_SERVICE_URL extends
     * it by one path segment.
     */
    public static final String POI_HOST_URL = "https://poi.map.example";
    public static final String POI_MAP_URL = "https://poi.map.example";
    public static final String POI_SERVICE_URL = "https://poi.map.example/poiservice";
    public static final String POI_BASE_URL = "https://poi.map.example";
    public static final String NEW_PATH = "/new";
    public static final String MODIFY_PATH = "/modify";

    /**
     * Codes kept as strings, so they must be compared with equals against a string code, not
     * against an int.
     */
    public static final String CODE_30000 = "30000";
    public static final String CODE_50001 = "50001";
    public static final String CODE_19000 = "19000";
    public static final String REPORT_CODE_PRIMARY = "51001";
    public static final String REPORT_CODE_SECONDARY = "51002";
    public static final String REPORT_CODE_TERTIARY = "51003";

    /**
     * Broadcast action names; being non-final, a reassignment makes a receiver registered under
     * the old value stop matching.
     */
    public static String POPUP_FINISH_BROADCAST = "popup_dialog_more_info_finish_broadcast";

    public static String RESPONSE_FINISH_BROADCAST = "one_key_report_response_finish_broadcast";

    public static String POPUP_KILL_SELF_BROADCAST = "popup_dialog_more_info_kill_self_broadcast";
    public static int TIMEOUT_MS = 10000;
    public static int LONG_TIMEOUT_MS = 21000;

    public static int RETRY_COUNT_C = 2;
    public static int RETRY_COUNT_A = 3;
    public static int RETRY_COUNT_B = 3;
    public static int POLL_INTERVAL = 300;
    /**
     * Stored as a string, unlike the int timeouts above, so a reader must parse it; Long.parseLong
     * gives 60000.
     */
    public static String CACHE_TIMEOUT_MS = "60000";

    /**
     * Mutable flags that start false and change only when some caller assigns them.
     */
    public static boolean RequestDebugMode = false;

    public static boolean initialized = false;

    public static final String BAMAI_TAG = "ONE_KEY_REPORT_BAMAI";

    /**
     * Copied from BuildConfig.ENABLE_FLAG when the class initialises, so it starts true but, being
     * non-final, can be switched off later.
     */
    public static boolean enabled = BuildConfig.ENABLE_FLAG;

    /**
     * Arrays.asList returns a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> CITY_CODES = Arrays.asList(CityCodes.CODE_362, CityCodes.CODE_310);

    /**
     * Inner, non-static class holding only compile-time string constants, which Java allows, so
     * CITY_CODES reads them without an enclosing instance.
     */
    public class CityCodes {
        public static final String CODE_362 = "362";
        public static final String CODE_310 = "310";
    }
}
