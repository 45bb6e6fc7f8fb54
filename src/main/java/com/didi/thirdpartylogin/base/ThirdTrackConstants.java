/*
 * String constants for tracking event IDs and parameter keys, kept in one place so each value is
 * spelled once.
 */
package com.didi.thirdpartylogin.base;

public class ThirdTrackConstants {
    /**
     * costAltKey and costKey hold the same value, so a param added under either lands in the same
     * ThirdTrackUtil map entry and the later put wins.
     */
    public static final String costAltKey = "cost";
    public static final String costKey = "cost";
    public static final String elapseKey = "elapse";
    public static final String errnoKey = "errno";
    public static final String eventKey = "event";
    public static final String pageViewKey = "pageview";
    public static final String preNumberSceneKey = "prenumber_scene";
    public static final String preStateKey = "pre_state";
    public static final String supplierKey = "supplier";
    public static final String tokenFrom = "token_from";
    public static final String waterKey = "woater";
    public static final String clickKey = "click";
    public static final String sceneKey = "scene";
    public static final String prefetchNumber = "prefetch_number";
    public static final String prefetchNumberStateKey = "prefetch_number_state";
    /**
     * Event names for the one-click login prefetch, token and check outcomes, grouped in ok and
     * wrong pairs.
     */
    public static final String prefetchNumberOkSw = "pub_one_click_login_prefetch_numberok_sw";
    public static final String prefetchNumberWrongSw = "pub_one_click_login_prefetch_numberwrg_sw";
    public static final String tokenOkSw = "pub_pas_one_click_login_token_ok_sw";
    public static final String tokenWrongSw = "pub_pas_one_click_login_token_wrg_sw";
    public static final String checkOkSw = "pub_pas_one_click_login_check_sw";
    public static final String checkWrongSw = "pub_pas_one_click_login_checkwrg_sw";
    public static final String passportPrenumberEl = "passport_prenumber_el";
    public static final String passportPrenumberBt = "pub_passport_prenumber_bt";
    public static final String passportAkeyTokenEl = "passport_akey_token_el";
}
