/*
 * Keeps one process-wide page code in a static field and maps a PoiSelectParam's confirm entrance
 * type to a page id. PoiSelectorAddressTracker reads the page code to decide whether to send an
 * event, so setCurrentPageCode must run before that.
 */
package com.sdk.address.util;

import com.sdk.poibase.PoiSelectParam;

public class PageTypeHolder {

    public static final int PAGE_CODE_101 = 101;
    public static final int PAGE_CODE_102 = 102;
    public static final int PAGE_CODE_103 = 103;
    public static final int PAGE_CODE_104 = 104;
    public static final int PAGE_CODE_105 = 105;
    public static final int PAGE_CODE_106 = 106;
    public static final int PAGE_CODE_107 = 107;

    /**
     * Starts at -1 until setCurrentPageCode is called; it is not tied to any one page instance.
     */
    public static int currentPageCode = -1;

    public static int getCurrentPageCode() {
        return currentPageCode;
    }

    public static void setCurrentPageCode(int code) {
        currentPageCode = code;
    }

    /**
     * 根据入口类型返回确认页的入口页面ID
     */
    public static String resolveConfirmEntrancePage(PoiSelectParam param) {
        // param must be non-null. Types 1 to 4 replace the caller's confirmEntrancePage, and any
        // other type returns it unchanged; for example, type 3 returns "orderblock".
        String confirmEntrancePage = param.confirmEntrancePage;
        switch (param.entranceDepartureConfirmPageType) {
            case 1:
                confirmEntrancePage = EntrancePageIds.START_DESTINATION;
                break;
            case 2:
                confirmEntrancePage = "checkpage";
                break;
            case 3:
                confirmEntrancePage = "orderblock";
                break;
            case 4:
                confirmEntrancePage = "airportpage";
                break;
        }

        return confirmEntrancePage;
    }

}
