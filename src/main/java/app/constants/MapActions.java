/*
 * Collects the string keys for map actions as public constants, with an empty annotation for
 * marking values that hold one of them.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapActions {
    public static final String followLocation = "follow_location";
    public static final String dragMap = "drag_map";
    public static final String changeProduct = "change_product";
    public static final String backToLoc = "back_to_loc";
    public static final String clickModeButton = "click_mode_button";
    public static final String locPoiInvalid = "loc_poi_invalid";
    public static final String recPoi = "rec_poi";
    public static final String sugPoi = "sug_poi";
    public static final String changeCity = "change_city";
    public static final String defaultAction = "default";
    public static final String changeLang = "change_lang";

    /**
     * SOURCE retention means the compiler discards this annotation, so it leaves nothing to check
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MapActionDef {
    }
}
