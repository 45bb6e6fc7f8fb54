/*
 * Collects shared constants as interface fields, which are implicitly public, static and final:
 * lowercase string keys for message actions, extras, parameters and URL settings, one file name,
 * and integers named after their own values.
 */
package com.peltelin.driver.util;

public interface AppParams {

    String MSG_ACTION_ANNOUNCE = "msg_action_announce";

    int INT_0 = 0;
    int INT_1 = 1;

    String EMPTY_STRING = "";
    String PUSH_IP = "push_ip";
    String PUSH_PORT = "push_port";

    String MSG_EXTRA_PROTOBUF_BYTES = "msg_extra_protobuf_bytes";

    String PARAMS_TTS = "params_tts";
    String PARAMS_OID = "params_oid";
    String PARAMS_OIDS = "params_oids";
    String PARAMS_TRAVEL_ID = "params_travel_id";
    String SHOW_DIALOG_CARD = "show_dialog_card";
    String API_V2_URL = "api_v2_url";
    String API_V2_OTHER_URL = "api_v2_other_url";
    String SERV_STANDARD_URL = "serv_standard_url";
    String API_URL = "api_url";
    String PASSPORT_URL = "passport_url";
    String FEE_DETAIL_URL = "fee_detail_url";


    String PARAMS_GOPICK_NEW_ORDER = "params_gopick_new_order";
    String PARAMS_NEW_ORDER = "params_new_order";
    String PARAMS_ORDER_TYPE = "params_order_type";
    String PARAMS_MSG = "params_msg";

    String MSG_PAY = "msg_pay";
    String PARAMS_PAY_TYPE_TXT = "params_pay_type_txt";

    String PARAMS_PAY_STATUS = "params_pay_status";
    /**
     * Unlike the other keys this value is upper case, so it only matches where the same exact text
     * is used.
     */
    String ACTION_GET_PAYMENT = "ACTION_GET_PAYMENT";

    String PARAM_RUNNING_ORDER_RESULT = "param_running_order_result";
    String ACTION_RUNNING_ORDER_RESULT = "action_running_order_result";

    String PARAMS_SCENE = "params_scene";
    String PARAMS_END_CHARGE_RESPONSE = "params_end_charge_response";
    String PARAM_COLLECT_INFO = "param_collect_info";
    /**
     * Holds only a bare file name with no directory, so whatever reads it must supply the
     * location.
     */
    String DEV_CONFIG_FILE = "udache_dev.txt";


    int INT_283 = 283;
    int INT_280 = 280;
    int INT_313 = 313;

    int INT_100 = 100;
    int INT_3 = 3;

    int INT_312 = 312;

    int INT_276 = 276;

    int INT_260 = 260;

    int INT_258 = 258;

    int INT_450 = 450;

    /**
     * Has the same value as INT_1, so code comparing against either name matches the same number.
     */
    int INT_1_ALT = 1;
    int INT_10 = 10;
    int INT_MINUS_1 = -1;


}
