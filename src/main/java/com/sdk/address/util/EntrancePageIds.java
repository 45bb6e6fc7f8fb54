/*
 * Holds the string ids of the pages from which the address flow is entered, plus one int entrance
 * code. PageTypeHolder returns START_DESTINATION for confirm entrance type 1.
 */
package com.sdk.address.util;

/**
 * 入口页面ID
 */

public class EntrancePageIds {
    /**
     * 首页
     */
    public static final String HOME_PAGE = "homepage";

    public static final String START_DESTINATION = "startdestination";
    /**
     * 设置页
     */
    public static final String SETTING_PAGE = "setting_page";

    public static final String PICKUP_CONFIRM = "pickupconfirm";

    /**
     * The three search entrance ids tell apart entry from a list item, a map marker and a second
     * page.
     */
    public static final String SEARCH_LIST_ITEM_CLICK_ENTRANCE = "search_list_item_click_entrance";
    public static final String SEARCH_MARKER_CLICK_ENTRANCE = "search_marker_click_entrance";
    public static final String SEARCH_SECOND_PAGE_ENTRANCE = "search_second_page_entrance";

    public static final String CHECK_PAGE = "'checkpage";

    /**
     * 确认下车地点
     */
    public static final String INDV_DESTINATION = "'indvdestination";

    public static final int ENTRANCE_CODE_360 = 360;
}
