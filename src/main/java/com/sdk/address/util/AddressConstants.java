/*
 * Gathers the address selector's shared keys as compile-time constants. These are page and
 * choose-type names, action strings, switch names, language tags and small int select codes. It
 * also holds three mutable static ints seeded from those codes.
 */
package com.sdk.address.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AddressConstants {
    /**
     * Every static final String and boolean here is a compile-time constant, so it is inlined into
     * the classes that use it; changing a value means recompiling those classes too.
     */
    public static final String MAP_ADDRESS_PAGE = "map-address";

    public static final String TOP_TAB_MAP_CHOOSE_TYPE = "top_tab_map_choose_t";
    public static final String REC_MAP_CHOOSE_TYPE = "rec_map_choose_t";
    public static final String SUG_MAP_CHOOSE_TYPE = "sug_map_choose_t";
    public static final String NO_SUG_MAP_CHOOSE_TYPE = "no_sug_map_choose_t";
    public static final String SUG_BOTTOM_MAP_CHOOSE_TYPE = "sug_bottom_map_choose_t";
    public static final String PARAM_MAP_CHOOSE_TYPE = "map_choose_type_param";
    public static final String PARAM_MAP_DESTINATION_MODE = "map_destination_mode_param";

    public static final String ACTION_POI_CONFIRM_BY_ADDRESS_PAGE = "enter_poi_confirm_by_address_page";
    public static final String ACTION_POI_CONFIRM_BY_WAY_POINT = "enter_poi_confirm_by_way_point_page";
    public static final String ACTION_NATIVE_MAP_END_DRAG= "native_map_end_drag_map";
    public static final String ACTION_HOME_AND_COMPANY_SELECTED = "sdk_address_home_and_company_selected_action";
    public static final String ACTION_FINISH_SUG_ACTIVITY = "sdk_address_finish_sug_activity";
    public static final String ACTION_UPDATE_COMPANY_ADDRESS = "sdk_address_update_company_address";
    public static final String ACTION_CITY_SELECTED = "sdk_address_city_selected_action";
    public static final String ACTION_CITY_SELECTED_FOR_INNER = "sdk_address_city_selected_action_for_inner";
    public static final String ACTION_LOGOUT = "sdk_address_logout_broadcast_action";
    public static final String ACTION_REC_LEFT_DRAG = "sdk_address_rec_left_drag_action";
    public static final String ACTION_DEPARTURE_SELECTED = "sdk_address_departure_selected_action";
    public static final String ACTION_ADDRESS_SELECTED = "sdk_address_address_selected_action";

    public static final String REC = "rec";
    public static final String KEY_ADDRESS_TYPE = "addressType";
    public static final String KEY_CODE = "code";
    public static final String KEY_ADDR = "addr";

    /**
     * Language tags use the hyphenated region form, e.g. zh-CN rather than zh_CN.
     */
    public static final String LANG_ZH_CN = "zh-CN";
    public static final String LANG_EN_US = "en-US";
    public static final String REC_SWITCH = "rec_switch";
    /**
     * The disabled flag is false and the enabled flag is true.
     */
    public static final boolean FLAG_DISABLED = false;
    public static final boolean FLAG_ENABLED = true;
    // 搜索诱导开关
    public static final String SUG_SWITCH = "sug_switch";

    // 搜索记录开关
    public static final String SEARCH_RECORD_SWITCH = "SEARCH_RECORD_SWITCH";
    public static final String NO_RESULT_SWITCH = "noresult_switch";
    /**
     * The six select codes take only the values 1 and 2: A, C and F are 1, while B, D and E are 2.
     * A comparison by value therefore cannot tell A from C or F.
     */
    public static final int SELECT_TYPE_A = 1;
    public static final int SELECT_TYPE_B = 2;
    public static final int SELECT_TYPE_C = 1;
    public static final int SELECT_TYPE_D = 2;
    public static final int SELECT_TYPE_E = 2;
    public static final int SELECT_TYPE_F = 1;
    /**
     * These fields are neither final nor volatile, so any code may reassign them. Their starting
     * values are A = 1, B = 2 and C = 1 + 2 = 3.
     */
    public static int sourceTypeA = SELECT_TYPE_A;
    public static int sourceTypeB = SELECT_TYPE_B;
    public static int sourceTypeC = SELECT_TYPE_C + SELECT_TYPE_D;

    public static final String TOP_TIP_CONTENT_SEARCH_ENTRANCE = "top_tip_content_search_entrance";

    /**
     * SOURCE retention means the compiler drops this annotation, so it cannot be read by
     * reflection at runtime. It has no members and carries no value set.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddressTypeDef {}


}
