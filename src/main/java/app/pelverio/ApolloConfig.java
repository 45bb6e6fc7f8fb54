/*
 * Reads remote Apollo toggles and their experiment parameters, and turns each into a plain
 * boolean, int or string for callers. Every getter falls back to a fixed default when its toggle
 * is not allowed or has no experiment. getLowerLimit and getUpperLimit both go through
 * getIntConfig, which reads them from the same aperture-control toggle.
 */
package app.pelverio;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import app.nav.common.AppLogger;

public class ApolloConfig {

    public static final String LOG_TAG = "sdsdk-Apollo";


    /**
     * True only when the toggle is allowed, an experiment exists and its usedolphin parameter
     * equals 1; any other value, such as 2, gives false.
     */
    public static boolean isUseDolphin() {
        IToggle toggle = Apollo.getToggle("gray_map_navi_driver_usedolphin");
        boolean result = false;
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                Integer usedolphin = experiment.getParam("usedolphin", 0);
                if (usedolphin == 1) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static boolean isChooseRouteEnabled() {
        if (Apollo.getToggle("map_navi_hmi_choose_route").allow()) {
            return true;
        }
        return false;
    }

    public static int getLowerLimit() {
        return getIntConfig("lower_limit", 15);
    }

    public static int getUpperLimit() {
        return getIntConfig("upper_limit", 1000);
    }

    /**
     * The parameter is fetched as text and then parsed. If parsing fails, for example on "abc",
     * the caller's default is kept, so getLowerLimit would still return 15.
     */
    public static int getIntConfig(String key, int defValue) {
        IToggle toggle = Apollo.getToggle("map_navi_hmi_aperture_control");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                String eboo = experiment.getParam(key, String.valueOf(defValue));
                try {
                    defValue = Integer.parseInt(eboo);
                } catch (Exception ignore) {
                }
            }
        }
        return defValue;
    }

    /**
     * Starts at 1000 and is replaced only by the experiment's driving_business_type value.
     */
    public static int getBusinessType() {
        int bs_id = 1000;
        IToggle toggle = Apollo.getToggle("tracksdk_use_4_driving_map_navi");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                bs_id = experiment.getParam("driving_business_type", bs_id);
            }
        }
        return bs_id;
    }

    // 地图业务引导语获取
    public static String getSearchHintText(Context con) {
        String result = "";
        // Any exception, including one from a null experiment, is caught here and leaves the
        // result as the empty string.
        try {
            IToggle toggle = Apollo.getToggle("map_navi_selfdriving");
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                result = experiment.getParam("search_hint_text", "");
            } else {
                AppLogger.logError(LOG_TAG, "getSearchHintText,apollo not allow");
            }
        } catch (Exception e) {
            AppLogger.logError(LOG_TAG, "getSearchHintText:e=" + e.getMessage());
        }

        AppLogger.logInfo(LOG_TAG, "getSearchHintText:text=" + result);
        return result;
    }

}
