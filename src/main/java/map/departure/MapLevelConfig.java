/*
 * Reads zoom levels, the drag adsorb rate and feature flags from remote toggles. Each falls back
 * to a fixed value when its toggle is off: 14 for minimum best-view level, 17 for normal level, 18
 * for pickup confirmation and 0.05 for the adsorb rate. Nothing is cached, so every call fetches
 * its toggle again.
 */
package map.departure;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class MapLevelConfig {
    public static final String BUG_FIX_RESET_KEY = "map_bug_fix_reset_control";
    public static final float DEFAULT_ADSORB_RATE = 0.05f;
    public static final float DEFAULT_LEVEL = 17.0f;
    public static final float DETAIL_LEVEL = 18.0f;
    public static final String DISABLE_FIX_STARTBIZ_KEY = "map_disable_fix_startbiz_move_map_to_rgeo";
    public static final float FALLBACK_MIN_LEVEL = 14.0f;
    public static final String HOMEPAGE_BESTVIEW_LEVEL_KEY = "map_homepage_bestview_maplevel_android";
    public static final String KF_HOMEPAGE_BESTVIEW_LEVEL_KEY = "kf_homepage_bestview_maplevel_AB";
    public static final String MIN_LEVEL_KEY = "min_maplevel";
    public static final String MIN_LEVEL_WIDGET_KEY = "min_maplevel_widget";
    public static final String NORMAL_LEVEL_KEY = "normal_maplevel";
    public static final String NORMAL_LEVEL_WIDGET_KEY = "normal_maplevel_widget";
    public static final String PICKUP_BESTVIEW_LEVEL_KEY = "map_confirmstart_bestview_maplevel_android";
    public static final String REMOVE_FENCE_KEY = "remove_fence_before_request";
    public static final String REMOVE_REGO_REPLACE_KEY = "remove_rego_replace";
    public static final String ROAM_FOLD_STRATEGY_KEY = "roam_mapPickUpTitle_foldStrategy";
    public static final String TAG = "hundredfortysixvfqscxo";

    /**
     * str names the page, and z picks the widget key on the homepage. Example: ("homepage", true)
     * with the toggle on reads min_maplevel_widget, defaulting to 14. Any other page, or a toggle
     * that is off, returns 14.
     */
    public static float getBestViewLevel(String str, boolean z) {
        if ("homepage".equals(str)) {
            IToggle toggle = Apollo.getToggle(HOMEPAGE_BESTVIEW_LEVEL_KEY);
            if (toggle.allow()) {
                return toggle.getExperiment().getParam(z ? MIN_LEVEL_WIDGET_KEY : MIN_LEVEL_KEY, Float.valueOf(14.0f)).floatValue();
            }
        } else if ("pickupconfirm".equals(str)) {
            IToggle toggle2 = Apollo.getToggle(PICKUP_BESTVIEW_LEVEL_KEY);
            if (toggle2.allow()) {
                return toggle2.getExperiment().getParam(MIN_LEVEL_KEY, Float.valueOf(14.0f)).floatValue();
            }
        }
        return 14.0f;
    }

    // i is how many times the map has been dragged.
    public static float getAdsorbRate(int i) {
        // A drag count of 0 reads max_range, 1 reads middle_range, and 2 or more reads min_range;
        // a negative count keeps 0.05. The parameters are strings, so a non-numeric value makes
        // parseFloat throw NumberFormatException.
        IToggle toggle = Apollo.getToggle("drag_map_5-1-0");
        float f = 0.05f;
        if (toggle.allow()) {
            if (i == 0) {
                f = Float.parseFloat(toggle.getExperiment().getParam("max_range", "0.05"));
            } else if (i == 1) {
                f = Float.parseFloat(toggle.getExperiment().getParam("middle_range", "0.05"));
            } else if (i > 1) {
                f = Float.parseFloat(toggle.getExperiment().getParam("min_range", "0.05"));
            }
        }
        DepartureHelper.logDebug(TAG, "getAdosorbRate-toggle.allow()=" + toggle.allow() + "--nearestRate=" + f + "--mapdragTimes=" + i);
        return f;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isDistanceAdsorbAfterPoiEnabled() {
        return Apollo.getToggle("android_enable_distance_adsorb_after_poi").allow();
    }

    public static boolean isRoamFoldEnabled() {
        return Apollo.getToggle(ROAM_FOLD_STRATEGY_KEY).allow();
    }

    public static boolean isRgeoFixEnabled() {
        return Apollo.getToggle(DISABLE_FIX_STARTBIZ_KEY).allow();
    }

    public static boolean isRemoveRegoReplace() {
        // allow() is not checked, and only a value of exactly 1 turns this on.
        // isRemoveFenceBeforeRequest reads another key of the same toggle the same way.
        return Apollo.getToggle(BUG_FIX_RESET_KEY).getExperiment().getParam(REMOVE_REGO_REPLACE_KEY, Integer.valueOf(0)).intValue() == 1;
    }

    public static boolean isRemoveFenceBeforeRequest() {
        return Apollo.getToggle(BUG_FIX_RESET_KEY).getExperiment().getParam(REMOVE_FENCE_KEY, Integer.valueOf(0)).intValue() == 1;
    }

    /**
     * z2 overrides z and reads normal_maplevel. Example: (true, false) with the toggle on reads
     * normal_maplevel_widget, and a toggle that is off gives 17.
     */
    public static float getNormalLevel(boolean z, boolean z2) {
        IToggle toggle = Apollo.getToggle(HOMEPAGE_BESTVIEW_LEVEL_KEY);
        if (toggle.allow()) {
            if (z2) {
                return toggle.getExperiment().getParam(NORMAL_LEVEL_KEY, Float.valueOf(17.0f)).floatValue();
            }
            return toggle.getExperiment().getParam(z ? NORMAL_LEVEL_WIDGET_KEY : NORMAL_LEVEL_KEY, Float.valueOf(17.0f)).floatValue();
        }
        return 17.0f;
    }

    public static float getHomepageMinLevel() {
        // This is a separate toggle from the homepage best-view one used by getBestViewLevel.
        IToggle toggle = Apollo.getToggle("kf_homepage_bestview_maplevel_AB");
        if (toggle.allow()) {
            return toggle.getExperiment().getParam(MIN_LEVEL_KEY, Float.valueOf(14.0f)).floatValue();
        }
        return 14.0f;
    }

    public static float getPickupConfirmLevel() {
        // Reads normal_maplevel with a default of 18, whereas getBestViewLevel reads min_maplevel
        // with a default of 14 from this same toggle.
        IToggle toggle = Apollo.getToggle(PICKUP_BESTVIEW_LEVEL_KEY);
        if (toggle.allow()) {
            return toggle.getExperiment().getParam(NORMAL_LEVEL_KEY, Float.valueOf(18.0f)).floatValue();
        }
        return 18.0f;
    }
}
