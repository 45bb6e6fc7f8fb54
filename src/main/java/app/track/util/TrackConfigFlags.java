/*
 * Reads remote Apollo toggle settings and turns them into tracking flags and sampling limits. Each
 * method looks up a toggle by name and returns a fixed default when the toggle is missing, not
 * allowed, or has no experiment; otherwise it reads one experiment parameter. Four methods share
 * the tracks_config_limit_map toggle and differ only in parameter name and default. The exemption
 * check uses only the allow state of its own toggle.
 */
package app.track.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class TrackConfigFlags {
    public static boolean isExemptDistraction() {
        IToggle toggle = Apollo.getToggle("tracks_open_exempt_distraction");
        if (toggle == null || !toggle.allow()) {
            return false;
        }
        return true;
    }

    public static boolean isNetworkCacheEnabled() {
        boolean z = false;
        IToggle toggle = Apollo.getToggle("tracks_config_limit_map");
        if (toggle == null || !toggle.allow()) {
            return false;
        }
        IExperiment exp = toggle.getExperiment();
        if (exp == null) {
            return false;
        }
        // Only an integer parameter equal to exactly 1 turns the flag on, so the fallback 0 or any
        // other value such as 2 leaves it false.
        if (exp.getParam("enable_network_cache", Integer.valueOf(0)).intValue() == 1) {
            z = true;
        }
        return z;
    }

    public static float commonLimit() {
        IToggle toggle = Apollo.getToggle("tracks_config_limit_map");
        if (toggle == null || !toggle.allow()) {
            return 0.05f;
        }
        IExperiment exp = toggle.getExperiment();
        if (exp == null) {
            return 0.05f;
        }
        // The fallback passed to getParam matches the early-return value, so an enabled toggle
        // without this parameter yields the same 0.05 as a disabled one.
        return exp.getParam("omega_limit_common", Float.valueOf(0.05f)).floatValue();
    }

    public static float getHeartBeatLimit() {
        IToggle toggle = Apollo.getToggle("tracks_config_limit_map");
        if (toggle == null || !toggle.allow()) {
            return 0.001f;
        }
        IExperiment exp = toggle.getExperiment();
        if (exp == null) {
            return 0.001f;
        }
        return exp.getParam("omega_limit_heart_beat", Float.valueOf(0.001f)).floatValue();
    }

    public static boolean logEnabled() {
        boolean z = false;
        IToggle toggle = Apollo.getToggle("tracks_config_limit_map");
        if (toggle == null || !toggle.allow()) {
            return false;
        }
        IExperiment exp = toggle.getExperiment();
        if (exp == null) {
            return false;
        }
        if (exp.getParam("enable_log", Integer.valueOf(0)).intValue() == 1) {
            z = true;
        }
        return z;
    }
}
