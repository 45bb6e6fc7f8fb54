// Stand-in for the location SDK's all-scene fused-location switch, read from the toggle SDK (off unless the toggle allows it).
package allscene;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class AllSceneConfig {
    public static final String TOGGLE = "locsdk_all_scene_flp";

    public static boolean isAllSceneEnabled() {
        return Apollo.getToggle(TOGGLE).allow();
    }

    /** Delay in ms before the all-scene fused location starts. */
    public static int getDelayTime() {
        IToggle toggle = Apollo.getToggle(TOGGLE);
        IExperiment experiment = toggle.allow() ? toggle.getExperiment() : null;
        return experiment == null ? 0 : experiment.getInt("delay_time", 0);
    }
}
