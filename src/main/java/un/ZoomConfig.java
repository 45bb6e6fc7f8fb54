/*
 * Supplies minimum and maximum map zoom levels for fences and recommendations. Each level comes
 * from an Apollo experiment parameter under its own toggle key, with a hard-coded default. The
 * four getters differ only in key, parameter name and default, and all share getZoom.
 */
package un;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class ZoomConfig {

    public static final String FENCE_ZOOM_KEY = "xmap_zoom_level_for_fence";
    public static final String RECOMMEND_ZOOM_KEY = "xmap_zoom_level_for_recommend";

    public static final int FENCE_ZOOM_MAX_DEFAULT = 21;
    public static final int FENCE_ZOOM_MIN_DEFAULT = 8;
    public static final int RECOMMEND_ZOOM_MAX_DEFAULT = 21;
    public static final int RECOMMEND_ZOOM_MIN_DEFAULT = 10;

    // Reads an integer zoom level from the Apollo experiment, falling back to the default.
    public static int getZoom(String key, String paramName, int default_) {
        IToggle iToggle = Apollo.getToggle(key);
        String zoom = "";
        if (iToggle.allow()) {
            IExperiment experiment = iToggle.getExperiment();
            if (experiment != null) {
                // The default is passed as a string, so an experiment lacking the parameter parses
                // to the same number.
                zoom = experiment.getParam(paramName, String.valueOf(default_));
            }
        }
        // A toggle that is off, a missing experiment, or a value like "abc" that is not an integer
        // all end in default_; getFenceMaxZoom then returns 21.
        try {
            return Integer.parseInt(zoom);
        } catch (Exception e) {

        }
        return default_;
    }

    public static int getFenceMaxZoom() {
        return getZoom(FENCE_ZOOM_KEY, "android_end", FENCE_ZOOM_MAX_DEFAULT);
    }

    public static int getFenceMinZoom() {
        return getZoom(FENCE_ZOOM_KEY, "android_start", FENCE_ZOOM_MIN_DEFAULT);
    }

    public static int getRecommendMinZoom() {
        return getZoom(RECOMMEND_ZOOM_KEY, "android_start", RECOMMEND_ZOOM_MIN_DEFAULT);
    }

    public static int getRecommendMaxZoom() {
        return getZoom(RECOMMEND_ZOOM_KEY, "android_end", RECOMMEND_ZOOM_MAX_DEFAULT);
    }
}
