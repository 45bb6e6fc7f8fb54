/*
 * Reads feature toggles and experiment parameters from the Apollo SDK, looked up by toggle name.
 */
package ue0;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class ResampleHelper {
    public static final String RESAMPLE_TAG = "Resample_apollo_tag";
    public static boolean isToggleOn(String toggleName) {
        return Apollo.getToggle(toggleName).allow();
    }

    /**
     * Returns defaultValue when the toggle or its experiment is null. T comes from the default, so
     * passing 0 makes the result an Integer.
     */
    public static <T> T getExperimentValue(String toggleName, String experimentKey, T defaultValue) {
        IToggle iToggle = Apollo.getToggle(toggleName);
        if (null != iToggle) {
            IExperiment iExperiment = iToggle.getExperiment();
            if (null != iExperiment) {
                return iExperiment.getParam(experimentKey, defaultValue);
            }
        }
        return defaultValue;
    }

}
