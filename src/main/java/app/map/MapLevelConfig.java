/*
 * Supplies map zoom levels and snapping ratios for pickup and drop-off screens. Each value comes
 * from an Apollo toggle and its experiment parameters when the toggle allows, else from the
 * defaults declared here. The ratios depend on how many times the map has been dragged, and both
 * ratio getters log their result. Every call queries the toggle again, so nothing is cached
 * between calls.
 */
package app.map;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class MapLevelConfig {
    public static final String TAG = "hundredfortysixvfqscxo";

    public static final String minMapLevelKey = "min_maplevel";
    public static final String normalMapLevelKey = "normal_maplevel";
    public static final String showPoiMapLevelKey = "show_poi_maplevel";
    public static final float lowMapLevel = 14;
    public static final float highMapLevel = 17;
    /**
     * 上车点默认感应范围比率
     */
    public static final float defaultAdsorbRate = 0.05f;
    /**
     * 上车点默认Overlay mapleve
     */
    public static final float defaultOverlayMapLevel = 15.0f;

    /**
     * 上车点感应范围：未拖拽时为0.05，拖拽后为0.01
     */
    public static float getAdsorbRate(int mapdragTimes) {
        // The starting default is always replaced: zero drags gives 0.05 and any other count,
        // negative included, gives 0.01.
        float nearestRate = defaultAdsorbRate;
        if (mapdragTimes == 0) {
            nearestRate = 0.05f;
        } else {
            nearestRate = 0.01f;
        }
        MapUtil.log(TAG, "getAdosorbRate =--nearestRate=" + nearestRate + "--mapdragTimes=" + mapdragTimes);
        return nearestRate;
    }

    public static boolean isFoldStrategyEnabled() {
        return Apollo.getToggle("roam_mapPickUpTitle_foldStrategy").allow();
    }


    /**
     * A null or empty type returns highMapLevel (17). Otherwise the fallback is 17 for
     * "normal_maplevel", matched ignoring case, and 14 for any other type; with the toggle on, the
     * experiment parameter named by the type is read with that fallback as its default.
     */
    public static float getMapLevel(String mapLevelType) {
        if (TextUtils.isEmpty(mapLevelType)) {
            return highMapLevel;
        }
        float mapLevel;
        IToggle toggle = Apollo.getToggle("map_dropoff_confirm_bestview_maplevel_Android");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            mapLevel = (float) experiment.getParam(mapLevelType, normalMapLevelKey.equalsIgnoreCase(mapLevelType) ? highMapLevel : lowMapLevel);
        } else {
            mapLevel = normalMapLevelKey.equalsIgnoreCase(mapLevelType) ? highMapLevel : lowMapLevel;
        }
        return mapLevel;
    }

    /**
     * 获取上车点Overlay mapLevel，地图上的气泡
     */
    public static float getOverlayMapLevel() {
        IToggle toggle = Apollo.getToggle("map_dropoff_confirm_overlay_maplevel_Android");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            // Reads the show_poi_maplevel parameter, with 15 passed as its default.
            return (float) experiment.getParam(showPoiMapLevelKey, defaultOverlayMapLevel);
        }
        return defaultOverlayMapLevel;
    }

    /**
     * 获取上车点自吸中心吸附感应范围
     */
    public static float getSyncDepartureAdsorbRate(int mapdragTimes) {
        IToggle toggle = Apollo.getToggle("map_alter_pickup_point_510");
        // Stays 0.05 when the toggle is off or dragTimes is negative. With the toggle on, zero,
        // one and more drags read max_range, middle_range and min_range, defaulting to 0.05, 0.01
        // and 0.00; a non-numeric parameter makes parseFloat throw NumberFormatException.
        float nearestRate = defaultAdsorbRate;
        if (toggle.allow()) {
            if (mapdragTimes == 0) {
                IExperiment experiment = toggle.getExperiment();
                nearestRate = Float.parseFloat(experiment.getParam("max_range", "0.05"));
            } else if (mapdragTimes == 1) {
                IExperiment experiment = toggle.getExperiment();
                nearestRate = Float.parseFloat(experiment.getParam("middle_range", "0.01"));
            } else if (mapdragTimes > 1) {
                IExperiment experiment = toggle.getExperiment();
                nearestRate = Float.parseFloat(experiment.getParam("min_range", "0.00"));
            }

        }
        MapUtil.log(TAG, "getSyncDepartureAdosorbRate" + "-toggle.allow()=" + toggle.allow() + "--nearestRate=" + nearestRate + "--mapdragTimes=" + mapdragTimes);
        return nearestRate;
    }
}
