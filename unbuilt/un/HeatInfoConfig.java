package un;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import app.nav.common.AppLogger;
import map.heat.HeatInfoBean;

public class HeatInfoConfig {

    public static final String LOG_TAG = "XHeatInfoApollo";

    /**
     * Never returns null. Fields are overwritten only when the toggle allows and an experiment
     * exists. Each out-of-range value reverts to its default: frequency must be positive,
     * maxRadius at least 10000, alpha strictly between 0 and 1, zoom 1 to 24.
     */
    public static HeatInfoBean getHeatInfoConfig() {
        HeatInfoBean xBean = new HeatInfoBean();
        try {
            IToggle toggle = Apollo.getToggle("dmk_order_prepare_heat_map");
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    // The long literal selects the long overload of getParam.
                    xBean.frequency = experiment.getParam("frequency", 180l);
                    if (xBean.frequency <= 0) {
                        xBean.frequency = 180l;
                    }
                    xBean.maxRadius = experiment.getParam("max_radius", 50 * 1000);
                    if (xBean.maxRadius < 10000) {
                        xBean.maxRadius = 50 * 1000;
                    }
                    xBean.alpha = experiment.getParam("android_alpha", 0.75d);
                    if (xBean.alpha <= 0.0d || xBean.alpha >= 1.0d) {
                        xBean.alpha = 0.75d;
                    }
                    xBean.zoom = experiment.getParam("default_zoom", 7);
                    if (xBean.zoom <= 0 || xBean.zoom >= 25) {
                        xBean.zoom = 7;
                    }
                    AppLogger.logInfo(LOG_TAG, "xHeatInfoApolloBean =" + xBean);
                }
            }
        } catch (Exception e) {
            AppLogger.logError(LOG_TAG, "can not get apollo xheat info for " + e);
        }
        return xBean;
    }
}
