/*
 * Reads remote feature toggles and experiment parameters from the Apollo SDK and turns them into
 * booleans, numbers, strings or a config object for navigation features. Each accessor looks up
 * its toggle by key on every call, so nothing is cached here and results follow the SDK's current
 * state. Some boolean checks need only the toggle to allow. Others also need an experiment
 * parameter equal to 1 or "1". Numeric and string getters fall back to a hard-coded default when
 * the toggle is off. A few methods return constants without consulting Apollo.
 */
package app.nav.common;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloControl {

    public static final String APOLLO_TAG = "MapNavApollo";
    public static final String DAY_NIGHT_TOGGLE = "map_navi_hmi_day_night_changetime";
    public static final String ONE_KEY_REPORT_TOGGLE = "bts_navi_one_key_report_control";
    public static final int DEFAULT_ONE_WORD_COST_TIME = 270;

    public static boolean isDefaultEnabled() {
        return true;
    }

    public static boolean isFeatureAlwaysOn() {
        return true;
    }

    public static boolean isFeatureAlwaysOff() {
        return false;
    }

    /**
     * Fixed at true. isShowCustomStatusBar checks it first, so as written that method returns
     * false without querying Apollo.
     */
    public static boolean isStatusBarFeatureDisabled() {
        return true;
    }

    public static boolean isOneKeyReportEnabled() {
        return Apollo.getToggle(ONE_KEY_REPORT_TOGGLE).allow();
    }

    public static boolean isGrayEnlargeImgEnabled() {
        return Apollo.getToggle("gray_navi_enlargeimg_show_sampling").allow();
    }

    public static boolean isGrayMapLogoEnabled() {
        return Apollo.getToggle("gray_map_logo_view").allow();
    }

    public static boolean isResetCkEnabled() {
        return Apollo.getToggle("map_nav_reset_ck_apollo").allow();
    }

    public static boolean isDriverEtaOptimizeEnabled() {
        return Apollo.getToggle("didi_map_app_driver_eta_optimize").allow();
    }

    public static boolean isDidiAssistantShielded() {
        IToggle toggle = Apollo.getToggle("map_navi_hmi_didi_assistant_shield");
        // The && short-circuits, so the experiment is read only when the toggle allows. The
        // default 0 makes a missing "is_enable" parameter count as disabled.
        return toggle.allow() && toggle.getExperiment().getParam("is_enable", 0) == 1;
    }

    public static boolean isRenderClipEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_ios_map_render_clip_control");
        // This parameter is read as a string and compared with "1", so "0", a missing value (the
        // default is "0") or any other text gives false.
        return toggle.allow() && (toggle.getExperiment().getParam("isEnable", "0")).equals("1");
    }

    public static boolean isGrayOverspeedEnabled() {
        return Apollo.getToggle("gray_map_navi_overspeed").allow();
    }

    public static boolean isDayNightChangeEnabled() {
        return Apollo.getToggle(DAY_NIGHT_TOGGLE).allow();
    }

    /**
     * Shares DAY_NIGHT_TOGGLE with isDayNightChangeEnabled. It returns "10" both when the toggle
     * is off and when the parameter is missing, so callers cannot tell those cases apart. The
     * value stays a string and parsing is left to the caller.
     */
    public static String getSunriseTime() {
        IToggle toggle = Apollo.getToggle(DAY_NIGHT_TOGGLE);
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("sunrise_time", "10");
        }
        return "10";
    }

    public static String getSunsetTime() {
        IToggle toggle = Apollo.getToggle(DAY_NIGHT_TOGGLE);
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("sunset_time", "10");
        }
        return "10";
    }

    public static boolean isTtsToastShowEnabled() {
        return Apollo.getToggle("nav_tts_toast_show").allow();
    }

    public static boolean isYawRetrogradeTipsEnabled() {
        IToggle toggle = Apollo.getToggle("map_navi_yaw_retrograde");
        return toggle.allow() && toggle.getExperiment().getParam("tips_enable", 0) == 1;
    }

    /**
     * Uses the same toggle key as isNewCurrentLocationEnabled, so both switch together. This is
     * the only accessor here that null-checks the experiment before reading it. Any path that
     * fails falls back to 30.
     */
    public static int getCurrentLocationTime() {
        IToggle toggle = Apollo.getToggle("get_current_location_new");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                return experiment.getParam("time", 30);
            }
        }
        return 30;
    }

    /**
     * Mutable holder whose field initializers act as the defaults when Apollo omits a parameter.
     * diaVersion starts at 0 and is not part of toString.
     */
    public static class YawConfig {
        public boolean allowed = true;
        public int confidence1 = 90;
        public int confidence2 = 75;
        public int tipsCon1Toast = 1;
        public int tipsCon2Window = 1;
        public int tipsCon2Voice = 1;
        public int diaVersion;

        @Override
        public String toString() {
            return "YawConfig isAllow:" + this.allowed + ", con1:" + this.confidence1 + ", con2:" + this.confidence2 + ", tips1:" + this.tipsCon1Toast + ", tips2w:" + this.tipsCon2Window + ", tips2v:" + this.tipsCon2Voice;
        }
    }

    /**
     * A null or disallowed main toggle sets allowed to false and leaves every other field at its
     * initializer. Otherwise each parameter is read with the field's current value as its default.
     * For example, an experiment holding only confidence1=80 yields confidence1 80, confidence2
     * 75, every tips flag 1, and diaVersion 0 unless the second toggle supplies it.
     */
    public static YawConfig getYawConfig() {
        YawConfig yawConfig = new YawConfig();
        IToggle toggle = Apollo.getToggle("hw_navi_main_side_yaw_config");
        if (toggle == null || !toggle.allow()) {
            yawConfig.allowed = false;
        } else {
            yawConfig.allowed = true;
            IExperiment experiment = toggle.getExperiment();
            yawConfig.confidence1 = experiment.getParam("confidence1", Integer.valueOf(yawConfig.confidence1)).intValue();
            yawConfig.confidence2 = experiment.getParam("confidence2", Integer.valueOf(yawConfig.confidence2)).intValue();
            yawConfig.tipsCon1Toast = experiment.getParam("tips_con1_toast", Integer.valueOf(yawConfig.tipsCon1Toast)).intValue();
            yawConfig.tipsCon2Window = experiment.getParam("tips_con2_window", Integer.valueOf(yawConfig.tipsCon2Window)).intValue();
            yawConfig.tipsCon2Voice = experiment.getParam("tips_con2_voice", Integer.valueOf(yawConfig.tipsCon2Voice)).intValue();
            // diaVersion comes from a separate toggle, which is consulted only when the main yaw
            // toggle allows.
            IToggle toggle2 = Apollo.getToggle("hw_navi_mm_config");
            if (toggle2 != null && toggle2.allow()) {
                yawConfig.diaVersion = toggle2.getExperiment().getParam("dia_version", Integer.valueOf(yawConfig.diaVersion)).intValue();
            }
        }
        return yawConfig;
    }

    public static boolean isUsePoiIdEnabled() {
        IToggle toggle = Apollo.getToggle("nav_use_poi_id");
        return toggle != null && toggle.allow();
    }

    public static boolean isShowCustomStatusBar() {
        boolean val = false;
        if (isStatusBarFeatureDisabled()) {
            return false;
        }
        // Any exception from the lookup or the parameter read is logged and swallowed, leaving val
        // false. The final value is logged on every call that reaches this point.
        try {
            IToggle toggle = Apollo.getToggle("hawaii_navi_hmi_status_bar");
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                if (experiment.getParam("show_self_design", 0) == 1) {
                    val = true;
                }
            }
        } catch (Exception e) {
            AppLogger.logInfo("ApolloControl", "isShowCustomStatusBar e:" + e.toString());
        }
        AppLogger.logInfo("ApolloControl", "isShowCustomStatusBar:" + val);
        return val;
    }

    public static boolean isSpeedControlMaskAnimEnabled() {
        IToggle toggle = Apollo.getToggle("android_nav_speed_control");
        return toggle.allow() && toggle.getExperiment().getParam("show_mask_anim", 0) == 1;
    }

    public static int getOneWordCostTime() {
        IToggle toggle = Apollo.getToggle("Hawaii_voice_sdk_speed");
        if (toggle.allow()) {
            // DEFAULT_ONE_WORD_COST_TIME serves both as the parameter default and as the result
            // when the toggle is off.
            return toggle.getExperiment().getParam("oneWordCostTime", Integer.valueOf(DEFAULT_ONE_WORD_COST_TIME)).intValue();
        }
        return DEFAULT_ONE_WORD_COST_TIME;
    }

    public static boolean isRouteDeviationPopupEnabled() {
        IToggle toggle = Apollo.getToggle("map_route_devi_pop");
        return toggle.allow() && (toggle.getExperiment().getParam("devi_popup", "0")).equals("1");
    }

    public static boolean isNewCurrentLocationEnabled() {
        return Apollo.getToggle("get_current_location_new").allow();
    }

    public static boolean isMultiRouteEnhanceEnabled() {
        IToggle toggle = Apollo.getToggle("driver_version_map_multi_route_enhance");
        if (toggle.allow()) {
            // Unlike the other accessors, this one reads the value through getString with the key
            // "param_1". The "1".equals form also gives false for a null result.
            return "1".equals(toggle.getExperiment().getString("param_1", "0"));
        }
        return false;
    }

    /**
     * getBtnSwitchTime and getTimerPosition read the same toggle but default differently: the
     * switch time defaults to 0 and the timer position to 1.
     */
    public static int getBtnSwitchTime() {
        IToggle toggle = Apollo.getToggle("navi_first_route_avoidjam_btn_exp");
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("btn_swtime", 0).intValue();
        }
        return 0;
    }

    public static int getTimerPosition() {
        IToggle toggle = Apollo.getToggle("navi_first_route_avoidjam_btn_exp");
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("timer_position", 1).intValue();
        }
        return 1;
    }
}
