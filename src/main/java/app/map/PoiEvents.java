/*
 * Holds string keys and values for POI operations such as city, product, language or function
 * changes, location following, map drags, POI clicks and POI sources, plus two locale tags and a
 * mutable duration.
 */
package app.map;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PoiEvents {

    /**
     * 8 * 60L evaluates to 480; the field is not final, so any code can reassign it.
     */
    public static long durationMillis = 8 * 60L;


    /**
     * Source retention drops the annotation at compile time, so it only marks declarations in
     * source and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KeyMarker {}

    public static final String operationKey = "operation_key";
    public static final String changeCity = "change_city";
    public static final String changeProduct = "change_product";
    public static final String changeSubProduct = "change_sub_product";
    public static final String changeLang = "change_lang";
    public static final String selectFunction = "select_function";
    public static final String followLocation = "follow_location";

    public static final String backToLoc = "back_to_loc";
    public static final String clickPoi = "click_poi";
    public static final String dragMap = "drag_map";
    public static final String clickCardListPoi = "click_card_list_poi";
    public static final String sugListTail = "sug_list_tail";
    public static final String orderAfterStartPoiConfirm = "order_after_start_poi_confirm";
    public static final String destinationConfirmMode = "destination_confirm_mode";
    public static final String recPoi = "rec_poi";
    public static final String searchPoi = "search_poi";
    public static final String locPoiInvalid = "loc_poi_invalid";
    public static final String sugPoi = "sug_poi";
    public static final String recTabHead = "rec_tab_head";
    public static final String defaultValue = "default";
    public static final String unknownValue = "unknown";
    public static final String localeZhCn = "zh-CN";
    public static final String localeEnUs = "en-US";
}
