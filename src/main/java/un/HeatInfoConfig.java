/*
 * Builds heat-map settings from an Apollo toggle's experiment, replaces each out-of-range value
 * with its default, and logs the result. If the toggle is missing or disallowed, has no
 * experiment, or any call throws, the bean is returned holding whatever values it had at that
 * point.
 */
package un;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import app.nav.common.AppLogger;
import map.heat.XHeatInfoApolloBean;

public class HeatInfoConfig {

    public static final String LOG_TAG = "XHeatInfoApollo";

    public static XHeatInfoApolloBean getHeatInfoConfig() {
        XHeatInfoApolloBean xBean = new XHeatInfoApolloBean();
        try {
            IToggle toggle = Apollo.getToggle("dmk_order_prepare_heat_map");
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    xBean.mFrequency = experiment.getParam("frequency", 180l);
                    // A frequency of zero or less is reset to 180.
                    if (xBean.mFrequency <= 0) {
                        xBean.mFrequency = 180l;
                    }
                    xBean.mMaxRadius = experiment.getParam("max_radius", 50 * 1000);
                    // A radius below 10000 falls back to 50000: a configured 8000 becomes 50000,
                    // while 10000 is kept.
                    if (xBean.mMaxRadius < 10000) {
                        xBean.mMaxRadius = 50 * 1000;
                    }
                    xBean.mHeatAlpha = experiment.getParam("android_alpha", 0.75d);
                    // Alpha must lie strictly between 0 and 1, so 0 and 1.0 both revert to 0.75;
                    // zoom below is likewise kept only strictly between 0 and 25.
                    if (xBean.mHeatAlpha <= 0.0d || xBean.mHeatAlpha >= 1.0d) {
                        xBean.mHeatAlpha = 0.75d;
                    }
                    xBean.mZoom = experiment.getParam("default_zoom", 7);
                    if (xBean.mZoom <= 0 || xBean.mZoom >= 25) {
                        xBean.mZoom = 7;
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
