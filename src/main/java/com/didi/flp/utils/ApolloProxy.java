/*
 * Turns remote feature toggles and experiment parameters from the Apollo SDK into booleans, arrays
 * and small config objects for the location code. Most getters ask Apollo again on every call and
 * fall back to hard-coded defaults when a toggle is not allowed. Three array getters return null
 * instead, so callers must check. The jammer, GNSS and location-enhance experiments and the
 * network status config are built on first use and cached in fields. fusionConfig is read while
 * the singleton is being constructed. The array getters pack parameters by position, so callers
 * depend on the index order written here.
 */
package com.didi.flp.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

public class ApolloProxy {
    public static ApolloProxy instance = null;
    /**
     * Static caches shared by every ApolloProxy object; null means the matching getter has not
     * loaded the experiment yet.
     */
    public static FindJammerLocationExperiment findJammerLocationExperiment = null;
    public static LocEnhanceExperiment locEnhanceExperiment = null;
    public static GnssCalculationExperiment gnssExperiment = null;
    /**
     * Per-instance cache that getNetworkStatusConfig fills on its first call.
     */
    public NetworkStatusConfig networkStatusConfig = null;

    /**
     * Synchronized, so threads racing on the first call all get the same object; constructing it
     * also runs loadFusionConfig for the fusionConfig field.
     */
    public static synchronized ApolloProxy getInstance() {
        if (instance == null) {
            instance = new ApolloProxy();
        }
        return instance;
    }

    /**
     * Returns null when the toggle is off; otherwise a missing parameter becomes 0 at its fixed
     * index, from FILTER_COUNT_MAX at 0 to FILTER_ANGLE_MAX at 5.
     */
    public int[] getGpsUsingBtFilterConfig() {
        IToggle toggle = Apollo.getToggle("flpsdk_filter_gps_using_bt_loc");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            int[] config = new int[6];
            config[0] = experiment.getParam("FILTER_COUNT_MAX", 0).intValue();
            config[1] = experiment.getParam("FILTER_SPEED_MAX", 0).intValue();
            config[2] = experiment.getParam("FILTER_HDOP_MAX", 0).intValue();
            config[3] = experiment.getParam("LOC_LINE_ANGLE_CHANGED_MAX", 0).intValue();
            config[4] = experiment.getParam("LOC_LINE_COUNT", 0).intValue();
            config[5] = experiment.getParam("FILTER_ANGLE_MAX", 0).intValue();
            return config;
        }
        return null;
    }

    /**
     * Gives 300 both when the toggle is off and when time_ms is absent, so callers cannot tell the
     * two cases apart.
     */
    public long getBtLocRelativeTime() {
        IToggle toggle = Apollo.getToggle("flpsdk_use_bt_loc_relative_time");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("time_ms", 300).intValue();
        }
        return 300;
    }

    /**
     * Reads the same toggle as isUseLocExitingTunnel. The result is true unless that toggle is on
     * and the parameter is some string other than exactly "true", because equals is
     * case-sensitive: "TRUE" gives false.
     */
    public boolean isLocInTunnelEnabled() {
        boolean isLocInTunnel = true;
        IToggle toggle = Apollo.getToggle("locsdk_start_bluetooth_transfer");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String value = experiment.getParam("flp_use_loc_in_tunnel", "true");
            if (value.equals("true")) {
                isLocInTunnel = true;
            } else {
                isLocInTunnel = false;
            }
        }
        return isLocInTunnel;
    }

    /**
     * Shares the toggle with isLocInTunnelEnabled but reads its own parameter; it defaults to true
     * in the same way.
     */
    public boolean isUseLocExitingTunnel() {
        boolean isUseLocExitingTunnel = true;
        IToggle toggle = Apollo.getToggle("locsdk_start_bluetooth_transfer");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String value = experiment.getParam("flp_use_loc_exiting_tunnel", "true");
            if (value.equals("true")) {
                isUseLocExitingTunnel = true;
            } else {
                isUseLocExitingTunnel = false;
            }
        }
        return isUseLocExitingTunnel;
    }

    /**
     * Off by default: true only when the toggle is allowed and apply_loc is exactly "true".
     */
    public boolean isBluetoothAbsoluteLocEnabled() {
        boolean isUseBluetoothAbsoluteLoc = false;
        IToggle toggle = Apollo.getToggle("flpsdk_use_bluetooth_absolute_loc");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String value = experiment.getParam("apply_loc", "false");
            if (value.equals("true")) {
                isUseBluetoothAbsoluteLoc = true;
            } else {
                isUseBluetoothAbsoluteLoc = false;
            }
        }
        return isUseBluetoothAbsoluteLoc;
    }

    /**
     * Built once per instance; later calls return the cached object without rereading the toggle.
     */
    public NetworkStatusConfig getNetworkStatusConfig() {
        if (networkStatusConfig == null) {
            NetworkStatusConfig networkStatusConfig = new NetworkStatusConfig();
            IToggle toggle = Apollo.getToggle("flp_sdk_net_work_status_config");
            if (toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                // Any value of enable other than exactly "true", including a missing one, leaves
                // the feature closed.
                networkStatusConfig.isOpen = experiment.getParam("enable", "false").equals("true");
                networkStatusConfig.minInterval = experiment.getParam("min_interval", 10000).intValue();
            }
            this.networkStatusConfig = networkStatusConfig;
        }
        return networkStatusConfig;
    }

    // Intervals are configured in seconds and returned in milliseconds
    public long[] getNlpRequestConfig() {
        IToggle toggle = Apollo.getToggle("flpsdk_nlp_request_configure");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            long[] config = new long[4];
            // The multiplication is done in long; for example, the default 20 seconds becomes
            // 20000 ms at index 0 and fusion_max_interval's 30 becomes 30000 at index 3.
            config[0] = 1000 * experiment.getParam("normal_min_interval", 20L);
            config[1] = 1000 * experiment.getParam("normal_max_interval", 60L);
            config[2] = 1000 * experiment.getParam("fusion_min_interval", 10L);
            config[3] = 1000 * experiment.getParam("fusion_max_interval", 30L);
            return config;
        }
        return null;
    }

    /**
     * Unlike most array getters it never returns null: the defaults are written before the toggle
     * check, so a disabled toggle yields {0, 75, 100}.
     */
    public static long[] getBadGpsFilterConfig() {
        IToggle toggle = Apollo.getToggle("didi_vdr_filter_bad_gps");
        long[] config = new long[3];
        config[0] = 0L;
        config[1] = 75L;
        config[2] = 100L;
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            // Each int parameter is widened into the long slot; a missing parameter keeps the same
            // value as the pre-filled default.
            config[0] = experiment.getParam("enable", 0).intValue();
            config[1] = experiment.getParam("acc_limit", 75).intValue();
            config[2] = experiment.getParam("mm_dist_limit", 100).intValue();
        }
        return config;
    }

    /**
     * True only when the toggle is allowed and apply_fusion is exactly "true".
     */
    public boolean isFusionStrategyApplied() {
        boolean isApplyFusionStrategy = false;
        IToggle toggle = Apollo.getToggle("flpsdk_fusion_strategy");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String value = experiment.getParam("apply_fusion", "false");
            if (value.equals("true")) {
                isApplyFusionStrategy = true;
            } else {
                isApplyFusionStrategy = false;
            }
        }
        return isApplyFusionStrategy;
    }

    // Maps a device model string to a model group key; only the brand decides the result
    public String getDeviceModel(String targetModel) {
        // Upper-casing makes brand matching case-insensitive; targetModel must be non-null or
        // toUpperCase throws NullPointerException.
        String model = targetModel.toUpperCase();
        // Brands are tested in the order NEXUS, HUAWEI, XIAOMI, OPPO and the first hit wins.
        // "Huawei EVA-L09" gives "P9", "Redmi Note" gives "DEFAULT" because it contains none of
        // these brands, and "vivo X9" also gives "DEFAULT".
        if (model.indexOf("NEXUS") < 0) {
            if (model.indexOf("HUAWEI") < 0) {
                if (model.indexOf("XIAOMI") < 0) {
                    if (model.indexOf("OPPO") < 0) {
                        model.indexOf("VIVO");
                    } else {
                        model.indexOf("OPPO R9");
                        return "OPPO_R9M";
                    }
                } else if (model.indexOf("MI NOTE") >= 0) {
                    return "MINOTE";
                } else {
                    model.indexOf("MI 6");
                    return "MINOTE";
                }
            } else if (model.indexOf("EVA") >= 0) {
                return "P9";
            } else {
                model.indexOf("VTR");
                return "P9";
            }
        } else {
            model.indexOf("NEXUS 6P");
            return "NEXUS_6P";
        }
        return "DEFAULT";
    }

    /**
     * Non-static inner class, so it can only be created through an ApolloProxy instance, as
     * getFindJammerLocationExperiment does. Its int fields act as flags that the helpers treat as
     * on when they are greater than 0.
     */
    public class FindJammerLocationExperiment {
        public boolean isOpen;
        public int group;
        public int isIntercept;
        public int isNeedSensorTrace;
        public int maxTraceTime;
        public int pushOmegaTimeBuffer;
        /**
         * Derived from group in getFindJammerLocationExperiment; it stays CLOSE when the toggle is
         * off.
         */
        public FindJammerLocationEunm jammerLocationType;

        public FindJammerLocationExperiment() {
            this.isOpen = false;
            this.group = 0;
            this.isIntercept = 0;
            this.isNeedSensorTrace = 0;
            this.maxTraceTime = 0;
            this.pushOmegaTimeBuffer = 20000;
            this.jammerLocationType = FindJammerLocationEunm.CLOSE;
        }

        public String toString() {
            return "FindJammerLocationApolloExperiment{isOpen=" + this.isOpen + ", group=" + this.group + ", fjle=" + this.jammerLocationType + ", is_intercept=" + this.isIntercept + ", is_need_sensor_trace=" + this.isNeedSensorTrace + ", max_trace_time=" + this.maxTraceTime + ", push_omega_time_buffer=" + this.pushOmegaTimeBuffer + '}';
        }
    }

    /**
     * All fields stay false or 0 until getGnssExperiment copies parameters in, and that happens
     * only when its toggle is allowed.
     */
    public static class GnssCalculationExperiment {
        public boolean isOpen;
        public boolean isUseGnss;
        public boolean isOpenGnss;
        public boolean isGnssEnabled;
        public long downLoadSuccessTimeInterval;
        public long downLoadFailTimeInterval;
        public int fusionVersion;

        public GnssCalculationExperiment() {
            this.isOpen = false;
            this.isUseGnss = false;
            this.isOpenGnss = false;
            this.isGnssEnabled = false;
            this.downLoadSuccessTimeInterval = 0L;
            this.downLoadFailTimeInterval = 0L;
            this.fusionVersion = 0;
        }

        public String toString() {
            return "GNSSCalculationApolloExperiment{isOpen=" + this.isOpen + ", isUseGnss=" + this.isUseGnss + ", is_open_gnss=" + this.isOpenGnss + ", downLoadSuccessTimeInterval=" + this.downLoadSuccessTimeInterval + ", downLoadFailTimeInterval=" + this.downLoadFailTimeInterval + ", fusionVersion=" + this.fusionVersion + '}';
        }
    }

    /**
     * Any is_intercept value above 0 counts as on; for example, 2 gives true and 0 or a negative
     * value gives false. The first call of any jammer helper loads the cached experiment.
     */
    public Boolean isJammerInterceptOn() {
        return Boolean.valueOf(getInstance().getFindJammerLocationExperiment().isIntercept > 0);
    }

    public Boolean isJammerSensorTraceEnabled() {
        return Boolean.valueOf(getInstance().getFindJammerLocationExperiment().isNeedSensorTrace > 0);
    }

    /**
     * True for group 1 (ONLY_STRATEGY) or group 3 (STRATEGY_MODEL); group 3 therefore also turns
     * on isJammerModelEnabled.
     */
    public Boolean isJammerStrategyOn() {
        return Boolean.valueOf(getInstance().getFindJammerLocationExperiment().jammerLocationType == FindJammerLocationEunm.ONLY_STRATEGY || getInstance().getFindJammerLocationExperiment().jammerLocationType == FindJammerLocationEunm.STRATEGY_MODEL);
    }

    /**
     * True for group 2 (ONLY_MODEL) or group 3 (STRATEGY_MODEL).
     */
    public Boolean isJammerModelEnabled() {
        return Boolean.valueOf(getInstance().getFindJammerLocationExperiment().jammerLocationType == FindJammerLocationEunm.ONLY_MODEL || getInstance().getFindJammerLocationExperiment().jammerLocationType == FindJammerLocationEunm.STRATEGY_MODEL);
    }

    /**
     * Widens the int parameter; 0 both when max_trace_time is unset and when the toggle is off.
     */
    public long getJammerMaxTraceTime() {
        return (long) getInstance().getFindJammerLocationExperiment().maxTraceTime;
    }

    public enum FindJammerLocationEunm {
        ONLY_STRATEGY,
        ONLY_MODEL,
        CLOSE,
        STRATEGY_MODEL
    }

    /**
     * Synchronized lazy load: the toggle is read and the result logged once. Later calls return
     * the same object for as long as the static field stays non-null.
     */
    public synchronized FindJammerLocationExperiment getFindJammerLocationExperiment() {
        if (findJammerLocationExperiment == null) {
            findJammerLocationExperiment = new FindJammerLocationExperiment();
            IToggle apoToggle = Apollo.getToggle("locsdk_find_jammer_location_v2");
            if (apoToggle.allow()) {
                IExperiment experiment = apoToggle.getExperiment();
                findJammerLocationExperiment.group = experiment.getInt("group", 0);
                findJammerLocationExperiment.isIntercept = experiment.getInt("is_intercept", 0);
                findJammerLocationExperiment.isNeedSensorTrace = experiment.getInt("is_need_sensor_trace", 0);
                findJammerLocationExperiment.maxTraceTime = experiment.getInt("max_trace_time", 0);
                findJammerLocationExperiment.pushOmegaTimeBuffer = experiment.getInt("push_omega_time_buffer", 20000);
                // Maps group 1, 2 and 3 to their types; 0, negatives and any other number fall to
                // CLOSE. For example, group 5 gives CLOSE.
                switch (findJammerLocationExperiment.group) {
                    case 1:
                        findJammerLocationExperiment.jammerLocationType = FindJammerLocationEunm.ONLY_STRATEGY;
                        break;
                    case 2:
                        findJammerLocationExperiment.jammerLocationType = FindJammerLocationEunm.ONLY_MODEL;
                        break;
                    case 3:
                        findJammerLocationExperiment.jammerLocationType = FindJammerLocationEunm.STRATEGY_MODEL;
                        break;
                    default:
                        findJammerLocationExperiment.jammerLocationType = FindJammerLocationEunm.CLOSE;
                        break;
                }
            }
            LogHelper.logger.log("requestFindJammerLocationApolloExperiment = " + findJammerLocationExperiment);
        }
        return findJammerLocationExperiment;
    }

    /**
     * Depends only on whether the toggle is allowed; no experiment parameters are read.
     */
    public boolean isElevatedRoadDetectionEnabled() {
        return Apollo.getToggle("vdrsdk_elevated_road_detaction").allow();
    }

    public static class LocEnhanceExperiment {
        public boolean isOpen;
        public int group;

        public LocEnhanceExperiment() {
            this.isOpen = false;
            // -1 marks that no group was read; getLocEnhanceExperiment keeps it when the toggle is
            // off or the group parameter is missing.
            this.group = -1;
        }
    }

    public static class NetworkStatusConfig {
        public boolean isOpen = false;
        public int minInterval = 10000;
    }

    public boolean isUploadBluetoothLocationStatistics() {
        return Apollo.getToggle("flpsdk_upload_bluetooth_location_4_statistics").allow();
    }

    public static boolean isLocLostEskfOutputEnabled() {
        return Apollo.getToggle("loc_lost_eskf_output_control").allow();
    }

    /**
     * The object is filled in a local and stored only when complete. isOpen becomes true whenever
     * the toggle is allowed, even if group is missing and stays -1.
     */
    public static LocEnhanceExperiment getLocEnhanceExperiment() {
        IToggle toggle;
        if (locEnhanceExperiment == null) {
            LocEnhanceExperiment experimentConfig = new LocEnhanceExperiment();
            toggle = Apollo.getToggle("map_loc_duid_locsdk_loc_enhance_experiment");
            if (toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                experimentConfig.group = experiment.getInt("group", -1);
                experimentConfig.isOpen = true;
            }
            locEnhanceExperiment = experimentConfig;
        }
        return locEnhanceExperiment;
    }

    public static boolean isLocEnhanceGroupEnabled() {
        LocEnhanceExperiment experiment = getLocEnhanceExperiment();
        // Needs both conditions: with the toggle on, group 3 gives true and group 2 gives false,
        // and with the toggle off the result is false whatever the group.
        return experiment.isOpen && (experiment.group == 1 || experiment.group == 3);
    }

    /**
     * Synchronized lazy load; after the first call the toggle is not read again while the static
     * field is set. isOpen is set whenever the toggle is allowed, independent of the individual
     * parameters.
     */
    public synchronized GnssCalculationExperiment getGnssExperiment() {
        IToggle toggle;
        if (gnssExperiment == null) {
            gnssExperiment = new GnssCalculationExperiment();
            toggle = Apollo.getToggle("map_loc_duid_locsdk_gnss_experiment2");
            if (toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                gnssExperiment.isOpen = true;
                // These defaults apply only when the toggle is allowed; with the toggle off both
                // intervals keep the constructor's 0.
                gnssExperiment.downLoadSuccessTimeInterval = (long) experiment.getInt("success_time_interval", 1800000);
                gnssExperiment.downLoadFailTimeInterval = (long) experiment.getInt("fail_time_interval", 180000);
                boolean useGnss = experiment.getInt("is_use_gnss", 0) > 0;
                gnssExperiment.isUseGnss = useGnss;
                gnssExperiment.isOpenGnss = experiment.getInt("is_open_gnss", 0) > 0;
                gnssExperiment.fusionVersion = experiment.getInt("fusion_version", 0);
                // isGnssEnabled mirrors isOpenGnss; the two stay equal because this assignment is
                // the only place either is set.
                gnssExperiment.isGnssEnabled = gnssExperiment.isOpenGnss;
            }
            LogHelper.logger.log(gnssExperiment.toString());
        }
        return gnssExperiment;
    }

    public boolean isSensorTraceForTestEnabled() {
        return Apollo.getToggle("flpsdk_sensor_trace_for_test").allow();
    }

    /**
     * Defaults to enabled: a disabled toggle or a missing enable parameter both give true, and
     * only a value other than "true" turns it off.
     */
    public boolean isStrategyDriverEnabled() {
        IToggle toggle = Apollo.getToggle("flp_sdk_v3_strategy_driver");
        if (!toggle.allow()) {
            return true;
        }
        return toggle.getExperiment().getParam("enable", "true").equals("true");
    }

    /**
     * False unless the toggle is allowed and enable is exactly "true"; a missing parameter also
     * gives false.
     */
    public boolean isUpdateTunnelEnabled() {
        IToggle toggle = Apollo.getToggle("flpsdk_update_tunnel");
        if (!toggle.allow()) {
            return false;
        }
        return toggle.getExperiment().getParam("enable", "false").equals("true");
    }

    public boolean isGpsOutTunnelEnabled() {
        IToggle toggle = Apollo.getToggle("flp_sdk_gps_out_tunnel");
        if (!toggle.allow()) {
            return false;
        }
        return toggle.getExperiment().getParam("enable", "false").equals("true");
    }

    /**
     * Mixed defaults: a disabled toggle gives false, but an allowed toggle with no enable
     * parameter gives true.
     */
    public boolean isNewBadGpsEnabled() {
        IToggle toggle = Apollo.getToggle("flp_sdk_new_bad_gps");
        if (!toggle.allow()) {
            return false;
        }
        return toggle.getExperiment().getParam("enable", "true").equals("true");
    }

    /**
     * Null when the toggle is off. Otherwise a missing parameter takes its default by index,
     * giving {0, 30, 2, 5, 4, 10, 1}, so the feature still reads as disabled at index 0 unless
     * enable is set.
     */
    public int[] getGnssShadeIdentifyConfig() {
        IToggle toggle = Apollo.getToggle("flpsdk_gnss_shade_identify");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            int[] config = new int[7];
            config[0] = experiment.getParam("enable", 0).intValue();
            config[1] = experiment.getParam("identify_time", 30).intValue();
            config[2] = experiment.getParam("gnss_info_valid_time", 2).intValue();
            config[3] = experiment.getParam("gnss_absolute_threshold_value", 5).intValue();
            config[4] = experiment.getParam("gnss_relative_threshold_value", 4).intValue();
            config[5] = experiment.getParam("gnss_relative_line_angle", 10).intValue();
            config[6] = experiment.getParam("gnss_relative_change_interval", 1).intValue();
            return config;
        }
        return null;
    }

    /**
     * Never null: a disabled toggle gives {0, -1, -1, 0}, while an allowed toggle with no
     * parameters gives {0, 3, 20, 2}, so enable must be set explicitly for index 0 to become
     * non-zero.
     */
    public static long[] getTunnelGpsWithoutSatellitesConfig() {
        IToggle toggle = Apollo.getToggle("flpsdk_filter_tunnel_gps_without_satellites");
        long[] config = new long[4];
        config[0] = 0L;
        config[1] = -1L;
        config[2] = -1L;
        config[3] = 0L;
        if (toggle.allow()) {
            config[0] = toggle.getExperiment().getParam("enable", 0).intValue();
            config[1] = toggle.getExperiment().getParam("nSatNum", 3).intValue();
            config[2] = toggle.getExperiment().getParam("Snr", 20).intValue();
            config[3] = toggle.getExperiment().getParam("continuous_tunnel_nSatNum", 2).intValue();
        }
        return config;
    }

    /** The v3 fused provider (VDR based) instead of the default one; off unless the toggle allows it. */
    public boolean isV3Enabled() {
        return Apollo.getToggle("flpsdk_fusion_provider_v3").allow();
    }

    /** Slope (tunnel in/out) detection of the VDR engine; off unless the toggle allows it. */
    public boolean isSlopeDetectEnabled() {
        return Apollo.getToggle("flpsdk_slope_detect").allow();
    }

    /** Settings the VDR engine starts with. */
    public static class FusionConfig {
        public boolean isUseGnss;
        public int fusionVersion;
        public boolean isIs84;
    }

    /**
     * Initialized during construction, so the first getInstance call reads this toggle; the value
     * is final and is not refreshed for that instance.
     */
    public final FusionConfig fusionConfig = loadFusionConfig();

    /**
     * Static, so it also works without the singleton. A flag is true only when it equals exactly
     * 1, so use_gnss set to 2 gives false, unlike the greater-than-0 rule in getGnssExperiment.
     * With the toggle off or no experiment, every field keeps its Java default of false or 0.
     */
    public static FusionConfig loadFusionConfig() {
        FusionConfig config = new FusionConfig();
        IToggle toggle = Apollo.getToggle("flpsdk_fusion_config");
        if (toggle.allow() && toggle.getExperiment() != null) {
            IExperiment experiment = toggle.getExperiment();
            config.isUseGnss = experiment.getInt("use_gnss", 0) == 1;
            config.fusionVersion = experiment.getInt("fusion_version", 0);
            config.isIs84 = experiment.getInt("is_84", 0) == 1;
        }
        return config;
    }

    public static class FlpConfig {
        public boolean gnssMeasurementsEnabled;
        public boolean skipCoordTransform;
    }

    public static class ApolloConfig {
        /**
         * Reads the toggle again and returns a new object on every call, so callers see changes
         * without any cache; only a value of exactly 1 turns a flag on.
         */
        public FlpConfig getFlpConfig() {
            FlpConfig config = new FlpConfig();
            IToggle toggle = Apollo.getToggle("flpsdk_flp_config");
            if (toggle.allow() && toggle.getExperiment() != null) {
                config.gnssMeasurementsEnabled = toggle.getExperiment().getInt("gnss_measurements", 0) == 1;
                config.skipCoordTransform = toggle.getExperiment().getInt("skip_coord_transform", 0) == 1;
            }
            return config;
        }
    }

    /**
     * Returns a new stateless ApolloConfig on every call; holding on to the returned object caches
     * nothing.
     */
    public static ApolloConfig getApolloConfig() {
        return new ApolloConfig();
    }
}
