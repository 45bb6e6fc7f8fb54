/*
 * Reads remote Apollo toggles and experiment parameters for the VDR sensor pipeline and turns them
 * into plain arrays, numbers and flags, with fixed defaults for when a toggle is off. Sensor
 * sampling, memory control, the ESKF experiment, the two SFC experiment groups, the Omega upload
 * sample and the ESKF minimum-system status are each read once and kept in static fields. The
 * other toggle readers re-read their toggle on every call. Several getters are thin views over the
 * cached sample and ESKF arrays, indexed by position. The ESKF and SFC group getters first check
 * the device exclusion list, then run a memory check for the groups that need it, which may report
 * an Omega event.
 */
package vdr;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import app.deviceinfo.DeviceInfo;
import logging.LogCenter;
import app.memory.MemoryInfoUtils;
import app.vdr.sensor.GnssCollector;
import sensor.SensorEventTracker;

import java.util.Arrays;
import java.util.HashMap;

/**
 * VDR 传感器采样和 Apollo 配置统一入口。
 */
public class VdrSensorConfig {

    /**
     * Overwritten with the event-sample toggle on every getEventSampleRate call, so it holds
     * whatever that toggle returned most recently.
     */
    public static IToggle currentToggle;
    /**
     * Maps each event id to the first sample rate seen for it; later calls return fresh rates but
     * never update an existing entry, which also limits the rate log line to once per event.
     */
    public static HashMap<String, Long> eventSampleMap = new HashMap<>();

    /* ==================== Apollo 传感器配置缓存 ==================== */
    public static int[] sensorSampleCache = null;
    /**
     * Comma-separated order types checked by substring in isOrderTraceEnabled; it keeps this
     * default until getSensorSampleConfig runs with its toggle allowed, so a check made earlier
     * sees "2,3,4".
     */
    public static String orderTraceStrategy = "2,3,4";
    /**
     * Null until getEskfExperimentConfig first runs; after that it holds {group, sample_time,
     * delay_time} for the rest of the process.
     */
    public static int[] eskfExperimentCache = null;
    /**
     * Null until getMemoryInfoControl first runs; the eleven slots are described in that method.
     */
    public static double[] memoryInfoControl = null;

    /* ==================== 实验组缓存 ==================== */
    public static int omegaUploadSample = -1;
    /**
     * -1 means not yet resolved; getSfcShortTermGroup replaces it with the resolved group, which
     * is 0 when the toggle is off or the device is excluded.
     */
    public static int sfcShortTermGroup = -1;
    /**
     * -1 means not yet resolved; getSfcLongTermGroup replaces it with the resolved group, which is
     * 0 when the toggle is off or the device is excluded.
     */
    public static int sfcLongTermGroup = -1;

    /* ==================== 最小系统配置 ==================== */
    public static EskfMinSystemStatus minSystemStatus = null;

    /**
     * 获取Sensor相关的采样率(静态采样率的值)单位为微秒 us
     */
    public static int[] getSensorSampleConfig() {
        // Built once. The slot order is sensor delay, gnss enable, nmea enable, sample time, gnss
        // status enable, lost gps enable and nav RG max size, and the index-based getters below
        // depend on it.
        if (sensorSampleCache == null) {
            IToggle havaSensorSampleToggle = Apollo.getToggle("loc_sdk_vdr_sensor_sample");
            int sampleTime = 7200;
            int[] sample = {20000, 0/*关闭gnss数据上传*/, 0/*关闭nmea数据上传*/,
                    sampleTime, 0/*关闭收集gnss状态*/, 0 /*关闭LostGps Hold数据*/,
                    0 /*导航过程RG事件最大gps,wifi对ESKF开放的数量*/};
            // When the toggle is off, the literal is used unchanged: a 20000 us delay, a sample
            // time of 7200 and every flag at 0.
            if (havaSensorSampleToggle.allow()) {
                IExperiment allowExp = havaSensorSampleToggle.getExperiment();
                // With the toggle allowed, a missing sensor_delay gives 10000 us, while a
                // disallowed toggle keeps 20000 us from the array literal.
                sample[0] = allowExp.getParam("sensor_delay", 10 * 1000 /*10ms*/);
                sample[1] = allowExp.getParam("gnss_enable", 0);
                sample[2] = allowExp.getParam("nmea_enable", 0);
                sample[3] = allowExp.getParam("sample_time", sampleTime);
                sample[4] = allowExp.getParam("gnss_status_enable", 0);
                sample[5] = allowExp.getParam("lost_gps_enable", 0);
                sample[6] = allowExp.getParam("nav_rg_max_size", 0);
                // Updates the shared order trace strategy as a side effect, and only on this
                // first, cached read with the toggle allowed.
                orderTraceStrategy = allowExp.getParam("order_trace_strategy", "2,3,4");
            }
            LogCenter.getInstance().log("requestVDRSensorSample samples:" + Arrays.toString(sample));
            sensorSampleCache = sample;
        }
        return sensorSampleCache;
    }

    /**
     * Not cached: the toggle is read on each call. Returns {-1, -1} when the toggle is off, and 12
     * or 6000 for any parameter the experiment leaves out.
     */
    public static long[] getGpsGyroLimits() {
        long[] config = {-1L, -1L};
        IToggle gpsGyroLimitToggle = Apollo.getToggle("didivdr_phone_model_customization");
        if (gpsGyroLimitToggle.allow()) {
            config[0] = gpsGyroLimitToggle.getExperiment().getParam("gps_acc_limit", 12);
            config[1] = gpsGyroLimitToggle.getExperiment().getParam("gyro_time_limit", 6 * 1000);
        }
        return config;
    }

    public static double[] getMemoryInfoControl() {
        // Built once. The toggle values are loaded first and the per-device exclusions are applied
        // afterwards, so the exclusions win over the experiment.
        if (memoryInfoControl == null) {
            IToggle toggle = Apollo.getToggle("eskf_memory_info_control");
            /*
             *  config[0]:use_system_memory_info; [1.0, 0.0]
             *  config[1]:system_total_mem_enough_threshold
             *  config[2]:system_avail_mem_enough_threshold
             *  config[3]:use_app_memory_info [1.0, 0.0]
             *  config[4]:free_system_memory
             *  config[5]:vm_heap_size_limit
             *  config[6]:total_vm_heap_size
             *  config[7]:free_vm_heap_size
             *  config[8]:native_heap_allocated_size
             *  config[9]:native_heap_size
             *  config[10]:native_heap_free_size
             *  config[1]~config[10]的默认值为-1.0。
             */
            double[] config = {0.0, -1.0, -1.0, 0.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0};
            // Model lists for excluding devices from system memory use and from app memory use;
            // these defaults still apply when the toggle is off.
            String[] type = {MemoryInfoUtils.defaultPhoneTypeNoUseSysMem, MemoryInfoUtils.defaultPhoneTypeNoUseAppMem};

            if (toggle.allow()) {
                IExperiment exp = toggle.getExperiment();
                // Config 为 double 或者 int 需要注意
                config[0] = exp.getParam("use_system_memory_info", 0.0);
                config[1] = exp.getParam("system_total_mem_enough_threshold", -1.0);
                config[2] = exp.getParam("system_avail_mem_enough_threshold", -1.0);
                config[3] = exp.getParam("use_app_memory_info", 0.0);
                config[4] = exp.getParam("free_system_memory", -1.0);
                config[5] = exp.getParam("vm_heap_size_limit", -1.0);
                config[6] = exp.getParam("total_vm_heap_size", -1.0);
                config[7] = exp.getParam("free_vm_heap_size", -1.0);
                config[8] = exp.getParam("native_heap_allocated_size", -1.0);
                config[9] = exp.getParam("native_heap_size", -1.0);
                config[10] = exp.getParam("native_heap_free_size", -1.0);

                type[0] = exp.getParam("phone_type_no_use_sys_mem", MemoryInfoUtils.defaultPhoneTypeNoUseSysMem);
                type[1] = exp.getParam("phone_type_no_use_app_mem", MemoryInfoUtils.defaultPhoneTypeNoUseAppMem);
            }

            LogCenter.getInstance().log("MemoryInfoUtils::getESKFMemoryInfoControl:" + Arrays.toString(config));

            // For example, if the experiment sets use_system_memory_info to 1.0 but the device
            // model appears in the first list, slot 0 is forced back to 0.0; the second list
            // handles slot 3 the same way.
            if (isDeviceInList(type[0])) {
                config[0] = 0.0;
            }
            if (isDeviceInList(type[1])) {
                config[3] = 0.0;
            }
            LogCenter.getInstance().log("MemoryInfoUtils::getESKFMemoryInfoControl after phone_type judgment:" + Arrays.toString(config));

            // Cached after the overrides, so later calls skip both the toggle and the device-list
            // checks.
            memoryInfoControl = config;
        }
        return memoryInfoControl;
    }


    public static boolean isEskfGroupTwo() {
        // This reads the cached experiment. It is also true when the toggle is off, because group
        // 2 is the default; excluded devices are group 0.
        return getEskfExperimentConfig()[0] == 2;
    }

    /**
     * 获取tcn模型版本
     */
    public static String getTcnAbModel() {
        // Not cached; returns "a_model" whenever the toggle is off or the parameter is missing.
        IToggle toggle = Apollo.getToggle("vdrsdk_tcn_ab_model");
        //默认返回a_model字符串
        String modelVersion = "a_model";
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            modelVersion = exp.getParam("model_version", "a_model");
            LogCenter.getInstance().log(String.format("vdrsdk tcn new model: %s", modelVersion));
        } else {
            LogCenter.getInstance().log(String.format("vdrsdk tcn old model"));
        }
        return modelVersion;
    }

    /**
     * 判断当前设备是否适用于虚拟陀螺仪的处理方案
     * strings是设备型号的集合，其中字符","是设备型号之间的分割符
     *
     * @return strings是否包含当前的设备型号
     */
    public static boolean isVirtualGyroscopeDevice() {
        // Reads the toggle on each call; an empty list or an empty device model both answer false.
        String virtualGyroscopeStr = getVirtualGyroscopeType();
        if (TextUtils.isEmpty(virtualGyroscopeStr)) {
            LogCenter.getInstance().log("virtualGyroscopeStr is error");
            return false;
        }
        // The device model is what gets compared with the configured model names, using a
        // trimmed, case-insensitive exact match.
        String deviceModel = DeviceInfo.getModel();
        LogCenter.getInstance().log("Device Model:" + deviceModel);
        if (TextUtils.isEmpty(deviceModel)) {
            LogCenter.getInstance().log("deviceModel is error");
            return false;
        }
        // Empty entries between commas are skipped and each entry is trimmed, so "A, b ,,C" is
        // compared as A, b and C against the model, ignoring case.
        String[] strings_temp = virtualGyroscopeStr.split(",");
        if (strings_temp == null || strings_temp.length == 0) {
            LogCenter.getInstance().log("strings_temp is error");
            return false;
        }
        for (String strings : strings_temp) {
            if (TextUtils.isEmpty(strings)) {
                continue;
            }
            strings = strings.trim();
            if (deviceModel.equalsIgnoreCase(strings)) { //判断当前的设备型号是否包含在strings中
                return true;
            }
        }
        return false;
    }

    /**
     * 订单Trace是否开启
     * @param orderType 订单轨迹上报类型
     */
    public static boolean isOrderTraceEnabled(int orderType) {
        // Matches by substring, not by comma token: with "2,3,4", order type 3 is enabled and 1 is
        // not, but a strategy of "12" would enable both type 1 and type 2.
        return orderTraceStrategy.contains(String.valueOf(orderType));
    }

    /**
     * 获取 Sfc long-term experiment
     * @return int
     */
    public static int getSfcLongTermGroup() {
        // -1 means not yet resolved; any other value, including a downgraded 0, is returned
        // without reading the toggle again.
        if (-1 == VdrSensorConfig.sfcLongTermGroup) {
            // Excluded devices are cached as group 0 without the experiment toggle being read.
            if (isDeviceTypeNotForEskf()) {
                VdrSensorConfig.sfcLongTermGroup = 0;
                return 0;
            }

            // sfc long-term experiment
            IToggle havaSfcToggle = Apollo.getToggle("sfc_map_drive2");
            if (havaSfcToggle.allow()) {
                IExperiment allowExp = havaSfcToggle.getExperiment();
                int group = allowExp.getInt("loc_eskf_group", 0);
                // Only group 1 goes through the memory check; any other group from the experiment
                // is cached as is.
                if (group == 1) {
                    HashMap<String, Object> map = new HashMap<>();
                    if (!MemoryInfoUtils.isMemoryEnough(getMemoryInfoControl())) {
                        // A lack of memory downgrades group 1 to 0, and the downgraded value is
                        // what gets cached.
                        group = 0;
                        map.put("android_control_version_status", "memory_is_not_enough");
                    } else {
                        map.put("android_control_version_status", "memory_is_enough");
                    }

                    // The event is sent only when the Omega upload sample admits this call; the
                    // map records the memory outcome and the OS version.
                    if (isOmegaUploadEnabled()) {
                        map.put("device_model", DeviceInfo.getOsVersion());
                        map.put("ad_mem_info_detection", "true");
                        Omega.trackEvent("pub_sensor_register_failed_bt", map);
                    }
                }
                VdrSensorConfig.sfcLongTermGroup = group;
                LogCenter.getInstance().log("requestSfcMapDriver2Experiment => sfc long-term experiment:" + sfcLongTermGroup);
            } else {
                VdrSensorConfig.sfcLongTermGroup = 0;
                LogCenter.getInstance().log("requestSfcMapDriver2Experiment is not allow");
            }
        }
        return sfcLongTermGroup;
    }

    /**
     * 判断当前设备型号是否在集合中,phoneTypeNoUseMem是设备型号的集合,其中字符","是设备型号之间的分割符
     *
     * @param phoneTypeNoUseMem
     */
    public static boolean isDeviceInList(String phoneTypeNoUseMem) {
        // Uses the same trimmed, case-insensitive exact match as isVirtualGyroscopeDevice; an
        // empty list or an empty device model answers false.
        if (TextUtils.isEmpty(phoneTypeNoUseMem)) {
            LogCenter.getInstance().log("phoneTypeNoUseMem is error");
            return false;
        }

        String deviceModel = DeviceInfo.getModel();
        if (TextUtils.isEmpty(deviceModel)) { // deviceModel无效
            LogCenter.getInstance().log("The device model is error");
            return false;
        }

        String[] strings_temp = phoneTypeNoUseMem.split(",");
        if (strings_temp == null || strings_temp.length == 0) {
            LogCenter.getInstance().log("strings_temp value is error");
            return false;
        }

        for (String strings_ele : strings_temp) {
            if (TextUtils.isEmpty(strings_ele)) {
                continue;
            }
            strings_ele = strings_ele.trim();
            if (deviceModel.equalsIgnoreCase(strings_ele)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否采集GNSS状态数据
     */
    public static boolean isGnssStatusEnabled() {
        // Slot 4 of the cached sample array; 0, the default, disables it and any other value
        // enables it.
        int gnssStatusEnable = getSensorSampleConfig()[4];
        return gnssStatusEnable != 0;
    }


    public static String getVirtualGyroscopeType() {
        // Not cached; returns an empty string when the toggle is off, which makes
        // isVirtualGyroscopeDevice return false.
        String type = "";
        IToggle virtualGyroscopeControl = Apollo.getToggle("eskf_virtual_gyroscope_control");
        if (virtualGyroscopeControl.allow()) {
            type = virtualGyroscopeControl.getExperiment().getParam("phone_type", "");
        }
        LogCenter.getInstance().log("getVirtualGyroscopeControl success:" + type);
        return type;
    }

    /**
     * 是否需要采集GNSS数据
     */
    public static boolean isGnssEnabled() {
        // Slot 1 of the cached sample array; any nonzero value enables it.
        int gnssEnable = getSensorSampleConfig()[1];
        return gnssEnable != 0;
    }

    /**
     * 导航过程RG事件最大gps,wifi对ESKF开放的数量
     */
    public static int getNavRgMaxSize() {
        // Slot 6 of the cached sample array; it is 0 unless the sensor toggle sets
        // nav_rg_max_size.
        return getSensorSampleConfig()[6];
    }


    public static int[] getEskfExperimentConfig() {
        // Built once and shared by isEskfGroupTwo, getEffectiveSampleTime, getSampleThreshold,
        // isSensorDataEnabled and getDelayTime.
        if (eskfExperimentCache == null) {
            /*
             * 默认实验配置int[0]为实验组,其中实验组取值如下:
             *    0 对照组
             *    1 实验组1
             *    2 实验组2
             * int[1] sample_time
             * int[2] delay_time
             */
            int[] config = {2, 0, 0};
            // Excluded devices skip the toggle and the memory check and are cached as group 0, the
            // control group without ESKF.
            if (isDeviceTypeNotForEskf()) {
                config[0] = 0;
                eskfExperimentCache = config;
                return config;
            }

            IToggle toggle = Apollo.getToggle("map_loc_duid_locsdk_use_eskf_experiment");
            if (toggle.allow()) {
                IExperiment allowExp = toggle.getExperiment();
                // With the toggle allowed, a missing group parameter gives 0, not the default 2
                // used when the toggle is off; missing sample and delay times give 0.
                int group = allowExp.getInt("group", 0);
                int sampleTime = allowExp.getInt("sample_time", 0);
                int delayTime = allowExp.getInt("delay_time", 0);
                config[0] = group;
                config[1] = sampleTime;
                config[2] = delayTime;
                LogCenter.getInstance().log("requestESKFExperiment => group:" + group + " sampleTime:" + sampleTime + " delayTime:" + delayTime);
            } else {
                LogCenter.getInstance().log("AB_LOCSDK_VDR_ESKF_EXPERIMENT is not allow => " + Arrays.toString(config));
            }

            // Groups 1 and 2 get a memory check. Unlike the SFC getters, a lack of memory only
            // sets VdrConstants.memoryNotEnough and leaves the group unchanged.
            if (config[0] == 1
                    || config[0] == 2) {
                HashMap<String, Object> eskfMap = new HashMap<>();
                if (!MemoryInfoUtils.isMemoryEnough(getMemoryInfoControl())) {
                    VdrConstants.memoryNotEnough = true;
                } else {
                    eskfMap.put("android_control_version_status", "memory_is_enough");
                }

                // Sent only when the Omega sample admits this call; the event carries the OS
                // version, the last source name and id from GnssCollector, and whether the app is
                // in the background.
                if (isOmegaUploadEnabled()) {
                    eskfMap.put("device_model", DeviceInfo.getOsVersion());
                    eskfMap.put("order_id", GnssCollector.lastSourceName);
                    eskfMap.put("driver_state", GnssCollector.lastSourceId);
                    eskfMap.put("is_back_ground", DeviceInfo.isBackgroundNow());
                    eskfMap.put("ad_mem_info_detection", "true");
                    Omega.trackEvent("pub_sensor_register_failed_bt", eskfMap);
                }
            }
            eskfExperimentCache = config;
        }
        return eskfExperimentCache;
    }

    /**
     * 获取 Sfc short-term experiment
     * @return int
     */
    public static int getSfcShortTermGroup() {
        // Mirrors getSfcLongTermGroup with a different toggle: -1 means unresolved, and excluded
        // devices and a disallowed toggle are cached as 0.
        if (-1 == VdrSensorConfig.sfcShortTermGroup) {
            if (isDeviceTypeNotForEskf()) {
                VdrSensorConfig.sfcShortTermGroup = 0;
                return 0;
            }

            // sfc short-term experiment
            IToggle havaSfcToggle = Apollo.getToggle("map_loc_duid_sfc_locsdk_use_eskf_experiment");
            if (havaSfcToggle.allow()) {
                IExperiment allowExp = havaSfcToggle.getExperiment();
                int group = allowExp.getInt("loc_eskf_group", 0);
                // Only group 1 is checked against memory and downgraded to 0 when memory is short;
                // other groups are cached unchanged.
                if (group == 1) {
                    HashMap<String, Object> map = new HashMap<>();
                    if (!MemoryInfoUtils.isMemoryEnough(getMemoryInfoControl())) {
                        group = 0;
                        map.put("android_control_version_status", "memory_is_not_enough");
                    } else {
                        map.put("android_control_version_status", "memory_is_enough");
                    }

                    if (isOmegaUploadEnabled()) {
                        map.put("device_model", DeviceInfo.getOsVersion());
                        map.put("ad_mem_info_detection", "true");
                        Omega.trackEvent("pub_sensor_register_failed_bt", map);
                    }
                }
                VdrSensorConfig.sfcShortTermGroup = group;
                LogCenter.getInstance().log("requestSfcExperiment => sfc short-term experiment:" + sfcShortTermGroup);
            } else {
                VdrSensorConfig.sfcShortTermGroup = 0;
                LogCenter.getInstance().log("requestSfcExperiment is not allow");
            }
        }
        return sfcShortTermGroup;
    }

    /**
     * 是否使能丢GPS后地图计算轨迹传递
     */
    public static boolean isLostGpsEnabled() {
        // Slot 5 of the cached sample array; any nonzero value enables it.
        int lostGpsEnable = getSensorSampleConfig()[5];
        return lostGpsEnable != 0;
    }

    /** 获取传感器采样时间 */
    public static int getEffectiveSampleTime() {
        // The ESKF sample time wins when positive, then the sensor sample time, else 0. For
        // example, with both toggles off the result is 7200 from the sensor default; an ESKF
        // sample_time of 3600 would give 3600.
        int[] eskfConfig = getEskfExperimentConfig();
        int[] sensorSamplConfig = getSensorSampleConfig();
        if (eskfConfig[1] > 0) {
            return eskfConfig[1];
        } else if (sensorSamplConfig[3] > 0) {
            return sensorSamplConfig[3];
        } else {
            return 0;
        }
    }

    public static String getTcnVersion() {
        // Not cached; returns an empty string when the toggle is off or the parameter is missing.
        IToggle toggle = Apollo.getToggle("vdrsdk_tcn_version_selector");
        String version = "";
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            version = exp.getParam("version", "");
            LogCenter.getInstance().log(String.format("vdrsdk apollo tcn version: %s", version));
        }
        return version;
    }
    public static long[] getTcnV2Config() {
        // Not cached. Unlike getTcnConfig, it defaults to enabled, {1, 0}, even when the toggle is
        // off.
        IToggle toggle = Apollo.getToggle("vdrsdk_enable_tcn_v2");
        //enableTcnV2, ifxVerify
        long[] tcnv2Config = {1, 0};
        if (toggle.allow()) {
            tcnv2Config[0] = toggle.getExperiment().getParam("enable", 1);
            tcnv2Config[1] = toggle.getExperiment().getParam("ifx_verify", 0);
        }
        return tcnv2Config;
    }

    /**
     * 过滤坏GPS数据的开关配置
     */
    public static long[] getFilterBadGpsConfig() {
        // config[0]:enable  [0,1]
        // config[1]:acc_limit
        // config[2]:mm_dist_limit
        long[] filterBadConfig = {0, 75, 100};
        // Not cached; the defaults {0, 75, 100} keep the filter disabled when the toggle is off or
        // enable is missing.
        IToggle filterBadGpsToggle = Apollo.getToggle("didi_vdr_filter_bad_gps");
        if (filterBadGpsToggle.allow()) {
            filterBadConfig[0] = filterBadGpsToggle.getExperiment().getParam("enable", 0);
            filterBadConfig[1] = filterBadGpsToggle.getExperiment().getParam("acc_limit", 75);
            filterBadConfig[2] = filterBadGpsToggle.getExperiment().getParam("mm_dist_limit", 100);
        }
        return filterBadConfig;
    }

    public static int getDelayTime() {
        // Slot 2 of the cached ESKF array; it is 0 unless the experiment sets delay_time.
        return getEskfExperimentConfig()[2];
    }

    /**
     * Omega上传的控制逻辑
     */
    public static boolean isOmegaUploadEnabled() {
        // The sample is read once, and a stored 0 returns false without consulting the tracker. If
        // the experiment itself returns -1, the sentinel stays, so the toggle is read again on the
        // next call.
        if (-1 == VdrSensorConfig.omegaUploadSample) {
            IToggle toggle = Apollo.getToggle("eskf_omega_upload_control");
            if (toggle.allow()) {
                omegaUploadSample = toggle.getExperiment().getInt("sample", 0);
            } else {
                omegaUploadSample = 0;
            }
        }

        if (0 == omegaUploadSample || -1 == omegaUploadSample) {
            return false;
        }

        return SensorEventTracker.isSampledPermille(omegaUploadSample);
    }

    /**
     * 判断当前设备是否不适用于ESKF与低频轨迹的处理方案
     *
     * @return 当前的设备型号是否包含在strings_temp中
     */
    public static boolean isDeviceTypeNotForEskf() {

        // Not cached: every call reads the device-type toggle and the device model; the group
        // getters that call it cache their own result instead.
        String deviceTypeNotForEskfStr = getDeviceType();
        if (TextUtils.isEmpty(deviceTypeNotForEskfStr)) {
            LogCenter.getInstance().log("deviceTypeNotForEskfStr is error");
            return false;
        }
        String deviceModle = DeviceInfo.getModel();
        LogCenter.getInstance().log("Device Model:" + deviceModle);
        if (TextUtils.isEmpty(deviceModle)) {
            LogCenter.getInstance().log("deviceModel is error");
            return false;
        }
        // Uses the same rule as isDeviceInList: entries are trimmed and compared with the model,
        // ignoring case.
        String[] strings_temp = deviceTypeNotForEskfStr.split(",");
        if (strings_temp == null || strings_temp.length == 0) {
            LogCenter.getInstance().log("the strings_temp is error");
            return false;
        }
        for (String strings : strings_temp) {
            if (TextUtils.isEmpty(strings)) {
                continue;
            }
            strings = strings.trim();
            if (deviceModle.equalsIgnoreCase(strings)) { //判断当前的Device的判断依据是否包含在strings中
                return true;
            }
        }
        return false;
    }

    /**
     * 传感器采样频率
     */
    public static long getMinFrequencyUs() {
        // Not cached; returns -1 when the toggle is off or the parameter is missing.
        IToggle toggle = Apollo.getToggle("vdrsdk_sensor_frequency");
        long frequency = -1;
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            frequency = exp.getParam("min_frequency_us", -1L);
        }
        LogCenter.getInstance().log(String.format("vdrsdk_sensor_frequency min_frequency_us:" + frequency));
        return frequency;
    }

    /**
     * 获取不适用于ESKF的设备类型配置
     * 返回设备类型的集合，其中字符","是设备类型之间的分割符
     */
    public static String getDeviceType() {
        // Not cached; an empty result makes isDeviceTypeNotForEskf answer false, so no device is
        // excluded.
        String strings = "";
        IToggle deviceTypeNotForEskfControl = Apollo.getToggle("eskf_device_type_version_control");
        if (deviceTypeNotForEskfControl.allow()) {
            strings = deviceTypeNotForEskfControl.getExperiment().getParam("device_type", "");
        }
        return strings;
    }

    /**
     * Takes no input, reads no toggle and always returns true.
     */
    public static boolean isAlwaysAllowed() {
        return true;
    }

    public static long getEventSampleRate(String eventId) {
        // A null id returns -1 before any toggle is read and is never stored in the map.
        if (null == eventId) {
            return -1;
        }
        currentToggle = Apollo.getToggle("vdrsdk_track_event_sample");
        // 100 is the rate when the toggle is off or when the event id has no parameter; the id
        // itself is used as the parameter key.
        long sampleRate = 100;
        if (currentToggle.allow()) {
            IExperiment exp = currentToggle.getExperiment();
            sampleRate = exp.getParam(eventId, 100);
        }
        // Only the first rate for each id is recorded and logged. For example, if the first call
        // returns 100 and a later one returns 50, the map keeps 100 while the method returns 50.
        if (!eventSampleMap.containsKey(eventId)) {
            eventSampleMap.put(eventId, sampleRate);
            LogCenter.getInstance().log(String.format("event id: %s, sample:%d", eventId, sampleRate));
        }
        return sampleRate;
    }

    public static int getSampleThreshold() {
        int[] eskfConfig = getEskfExperimentConfig();
        int[] sensorSampleConfig = getSensorSampleConfig();
        // Any ESKF sample time, or ESKF group 1 or 2, fixes the threshold at 10000. Because the
        // ESKF default group is 2, this applies unless the experiment sets group 0, or the device
        // is excluded, with no sample time. Otherwise the sensor delay is used, falling back to
        // 20000 when it is not positive.
        if (eskfConfig[1] > 0
                || eskfConfig[0] == 1
                || eskfConfig[0] == 2) {
            return 10000;
        } else if (sensorSampleConfig[0] > 0) {
            return sensorSampleConfig[0];
        } else {
            return 20000;
        }
    }

    /**
     * 是否使用新的tcn版本
     * @return enable, ifx_verify
     */
    public static long[] getTcnConfig() {
        // Not cached; {0, 0} keeps TCN disabled when the toggle is off.
        IToggle toggle = Apollo.getToggle("vdrsdk_enable_tcn");
        //enableTcn, ifxVerify
        long[] tcnConfig = {0, 0};
        if (toggle.allow()) {
            tcnConfig[0] = toggle.getExperiment().getParam("enable", 0);
            tcnConfig[1] = toggle.getExperiment().getParam("ifx_verify", 0);
        }
        return tcnConfig;
    }

    /**
     * 是否上传sensor数据
     */
    public static boolean isSensorDataEnabled() {
        // True exactly when getEffectiveSampleTime would return a positive value.
        int[] eskfConfig = getEskfExperimentConfig();
        int[] sensorSampleConfig = getSensorSampleConfig();
        return eskfConfig[1] > 0 || sensorSampleConfig[3] > 0;
    }

    /**
     * 是否采集NMEA原始数据
     */
    public static boolean isNmeaEnabled() {
        // Slot 2 of the cached sample array; any nonzero value enables it.
        int nmeaEnable = getSensorSampleConfig()[2];
        return nmeaEnable != 0;
    }

    /**
     * ESKF最小系统开关
     */
    public static EskfMinSystemStatus getMinSystemStatus(boolean forceGroup) {
        // Built once. forceGroup only takes effect on this first call, and later calls return the
        // cached status whatever they pass.
        if (null == VdrSensorConfig.minSystemStatus) {
            VdrSensorConfig.minSystemStatus = new EskfMinSystemStatus();

            IToggle eskfMinSystemToggle = Apollo.getToggle("locsdk_eskf_mini_system_experiment");
            if (eskfMinSystemToggle.allow()) {
                IExperiment allowExp = eskfMinSystemToggle.getExperiment();
                // An allowed toggle marks the system open and sets group 0 when there is no group
                // parameter; a disallowed toggle leaves group -1 from the class defaults.
                VdrSensorConfig.minSystemStatus.isApolloMinSystemOpen = true;
                VdrSensorConfig.minSystemStatus.eskfMinSystemGroup = allowExp.getInt("group", 0);
                VdrSensorConfig.minSystemStatus.eskfTimeDiffThreshold = allowExp.getInt("time_diff_threshold", 3000);
                VdrSensorConfig.minSystemStatus.eskfContinuousFrequencyThreshold = allowExp.getInt("continuous_frequency_threshold", 5);
                VdrSensorConfig.minSystemStatus.gnssBlockContinuousCountThreshold = allowExp.getInt("gnss_block_continuous_count_threshold", 10);
            }

            // Forcing is applied after the toggle values, so it overrides an experiment group; for
            // example, group 0 from the toggle becomes 1.
            if (forceGroup) {
                VdrSensorConfig.minSystemStatus.isApolloMinSystemOpen = true;
                VdrSensorConfig.minSystemStatus.eskfMinSystemGroup = 1;
            }
        }
        return VdrSensorConfig.minSystemStatus;
    }

    /**
     * The field defaults match the toggle defaults for the three thresholds, so these values are
     * the same whether or not the toggle is allowed; only the open flag and the group differ.
     */
    public static class EskfMinSystemStatus {
        public boolean isApolloMinSystemOpen = false;
        public int eskfMinSystemGroup = -1;
        public int eskfTimeDiffThreshold = 3000;
        public int eskfContinuousFrequencyThreshold = 5;
        public int gnssBlockContinuousCountThreshold = 10;

        @Override
        public String toString() {
            return "ESKFMinSystemStatus{" +
                    "isApolloMinSystemOpen=" + isApolloMinSystemOpen +
                    ", eskfMinSystemGroup=" + eskfMinSystemGroup +
                    ", eskfTimeDiffThreshold=" + eskfTimeDiffThreshold +
                    ", eskfContinuousFrequencyThreshold=" + eskfContinuousFrequencyThreshold +
                    ", gnssBlockContinuousCountThreshold=" + gnssBlockContinuousCountThreshold +
                    '}';
        }
    }
}
