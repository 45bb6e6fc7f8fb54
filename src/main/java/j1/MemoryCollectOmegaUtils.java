/*
 * Samples system and app memory figures during an order and uploads them to Omega. refreshParams
 * loads three timing values from one Apollo toggle. onCollectTick is then called with timestamps
 * and calls collectAndUpload only while lastSourceId is 4. collectAndUpload starts a window at the
 * first tick of each order. Inside that window it sends at most one sample per sampleTimeMs, and
 * only if the toggle-driven per-thousand sample rate passes.
 */
package j1;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import device.DeviceInfo;

import app.vdr.sensor.GnssCollector;

import app.memory.MemoryInfoUtils;

import vdr.VdrSensorConfig;

import logging.Logger;

public class MemoryCollectOmegaUtils {
    public static long lastUploadTs = 0;
    public static final String EVENT_ID = "pub_loc_memory_collect_bt";
    public final static String UPLOAD_CONTROL_TOGGLE = "loc_memory_collect_upload_control";
    /**
     * -1 means the toggle has not been read yet. Afterwards it holds the toggle's "sample" value,
     * or 0 when the toggle is off.
     */
    public static int uploadSampleRate = -1;
    public final static String PARAMS_CONFIG_TOGGLE = "loc_memory_collect_params_config";
    /**
     * These stay -1 until refreshParams finds the params toggle on, and at -1 collectAndUpload
     * never uploads.
     */
    public static int sampleTimeMs = -1;
    public static int maxCollectTimeMs = -1;
    public static int collectStartDelayMs = -1;
    /**
     * 0 means no window is open, and the next collecting tick starts one.
     */
    public static long collectStartTs = 0;
    public static String lastOrderId = "";
    public static final int UNUSED_INT_NEG_ONE = -1;
    public static final int UNUSED_INT_ZERO = 0;
    public static final String SAMPLE_TIME_KEY = "sample_time";
    public static final String MAX_COLLECT_TIME_KEY = "max_collect_time";
    public static final String SAMPLE_KEY = "sample";
    public static final String COLLECT_START_DELAY_KEY = "collect_start_delay_time";

    /**
     * get memory collect params from toggle
     */
    public static int[] readParams() {
        IToggle toggle = Apollo.getToggle(PARAMS_CONFIG_TOGGLE);
        if (toggle.allow()) {
            // The array order is sample interval, maximum collect time, start delay, with defaults
            // of 10 s, 3 min and 60 s; refreshParams reads it by index.
            return new int[]{
                    toggle.getExperiment().getInt(SAMPLE_TIME_KEY,10 * 1000),
                    toggle.getExperiment().getInt(MAX_COLLECT_TIME_KEY,3 * 60 * 1000),
                    toggle.getExperiment().getInt(COLLECT_START_DELAY_KEY,60 * 1000),
            };
        }
        // null tells refreshParams to keep the current values.
        return null;
    }

    /**
     * collect only while the driver state is 4, otherwise restart the collect window
     */
    public static void onCollectTick(long ts) {
        // A tick with ts of 0 or less is dropped and does not reset the window.
        if (ts <= 0) {
            return;
        }
        if (GnssCollector.lastSourceId == 4) {
            collectAndUpload(ts);
        } else{
            // Any tick with another source state closes the window, so collection later restarts
            // with a fresh start delay.
            collectStartTs = 0;
        }
    }

    /**
     * sample rate is read once from the toggle, then applied per call
     */
    public static boolean isUploadAllowed() {
        if (UNUSED_INT_NEG_ONE == uploadSampleRate) {
            IToggle toggle = Apollo.getToggle(UPLOAD_CONTROL_TOGGLE);
            if (toggle.allow()) {
                uploadSampleRate = toggle.getExperiment().getInt(SAMPLE_KEY, UNUSED_INT_ZERO);
            }  else {
                uploadSampleRate = UNUSED_INT_ZERO;
            }
        }

        // A rate of 0 or -1 returns false without a draw. A rate of 100 passes about one call in
        // ten.
        return UNUSED_INT_ZERO != uploadSampleRate && UNUSED_INT_NEG_ONE != uploadSampleRate && RandomSampler.isSampled(uploadSampleRate);
    }

    /**
     * upload memory info every sampleTimeMs, inside the window that starts
     * collectStartDelayMs after the order began and lasts maxCollectTimeMs
     */
    public static void collectAndUpload(long ts) {
        if (TextUtils.isEmpty(GnssCollector.lastSourceName)) {
            return;
        }

        // A new window opens on the first tick or when the order id changes.
        if (collectStartTs == 0 || GnssCollector.lastSourceName != lastOrderId) {
            collectStartTs = ts;
        }

        lastOrderId = GnssCollector.lastSourceName;
        // The window start and order id are updated before this check, so ticks still track the
        // window before any params are loaded.
        if (sampleTimeMs <= 0 || maxCollectTimeMs <= 0 || collectStartDelayMs <= 0) {
            return;
        }

        // With the default params and a window opened at 100000 ms, uploads happen only for ts
        // between 160000 and 340000 ms, and each must be more than 10000 ms after the previous
        // attempt.
        if (ts - lastUploadTs > sampleTimeMs
                && ts - collectStartTs > collectStartDelayMs
                && ts - collectStartTs < maxCollectTimeMs + collectStartDelayMs) {
            if (isUploadAllowed()) {
                HashMap<String, Object> map = new HashMap<>();
                String meminfo = MemoryInfoUtils.getSysProcMemInfo();
                double sysTotalMem = -1, sysAvailableMem = -1;
                // parse MemTotal and MemAvailable (kB) from the system meminfo
                if(!TextUtils.isEmpty(meminfo)) {
                    // The groups are, in order, MemTotal, MemFree, MemAvailable, Buffers and
                    // Cached. Only groups 1 and 3 are read, and a later match overwrites an
                    // earlier one.
                    String regex = "MemTotal:\\s+(\\d+) kB|MemFree:\\s+(\\d+) kB|MemAvailable:\\s+(\\d+) kB|Buffers:\\s+(\\d+) kB|Cached:\\s+(\\d+) kB";

                    Pattern pattern = Pattern.compile(regex);
                    if (null != pattern) {
                        Matcher matcher = pattern.matcher(meminfo);
                        if (null != matcher) {
                            while (matcher.find()) {
                                if (matcher.group(1) != null) {
                                    long memTotalInKB = Long.parseLong(matcher.group(1));
                                    sysTotalMem = memTotalInKB;
                                }
                                if (matcher.group(3) != null) {
                                    long memFreeInKB = Long.parseLong(matcher.group(3));
                                    sysAvailableMem = memFreeInKB;
                                }
                            }

                            // kB are turned into MB and rounded to two decimals. 3000000 kB gives
                            // 2929.6875, then 2929.69. A value left at -1 comes out as 0.0.
                            sysTotalMem = sysTotalMem / 1024;
                            sysTotalMem = Math.round(sysTotalMem * 100) / 100.0;

                            sysAvailableMem = sysAvailableMem / 1024;
                            sysAvailableMem = Math.round(sysAvailableMem * 100) / 100.0;
                        } else {
                            Logger.getInstance().log("MemoryInfoUtils::matcher is null");
                        }
                    } else {
                        Logger.getInstance().log("MemoryInfoUtils::pattern is null");
                    }
                }

                //VM Heap Size Limit
                double vmHeapSizeLimitMb = MemoryInfoUtils.getMaxMemory() / (1024.0 * 1024.0);
                // The heap figures are bytes divided by 1048576, then rounded to two decimals like
                // the system values.
                vmHeapSizeLimitMb = Math.round(vmHeapSizeLimitMb * 100) / 100.0;

                //VM Heap Size
                double totalVmHeapSizeMb = MemoryInfoUtils.getTotalVmHeapSize() / (1024.0 * 1024.0);
                totalVmHeapSizeMb = Math.round(totalVmHeapSizeMb * 100) / 100.0;

                //VM Heap Free Size
                double freeVmHeapSizeMb = MemoryInfoUtils.getFreeMemory() / (1024.0 * 1024.0);
                freeVmHeapSizeMb = Math.round(freeVmHeapSizeMb * 100) / 100.0;

                //VM Heap Used Size
                double usedVmHeapSizeMb = MemoryInfoUtils.getFreeVmHeapSize() / (1024.0 * 1024.0);
                usedVmHeapSizeMb = Math.round(usedVmHeapSizeMb * 100) / 100.0;

                //NativeHeapSize
                double nativeHeapSizeMb = MemoryInfoUtils.getNativeHeapSize() / (1024.0 * 1024.0);
                double mNativeHeapSizeMBNum = Math.round(nativeHeapSizeMb * 100) / 100.0;

                //NativeHeapAllocatedSize
                double nativeHeapAllocatedSizeMb = MemoryInfoUtils.getNativeHeapAllocatedSize() / (1024.0 * 1024.0);
                double mNativeHeapAllocatedSizeMBNum = Math.round(nativeHeapAllocatedSizeMb * 100) / 100.0;

                //NativeHeapFreeSize
                double nativeHeapFreeSizeMb = MemoryInfoUtils.getNativeHeapFreeSize() / (1024.0 * 1024.0);
                double mNativeHeapFreeSizeMBNum = Math.round(nativeHeapFreeSizeMb * 100) / 100.0;

                //NativeHeapUsedSize
                double mNativeHeapUsedSizeMBNum = mNativeHeapAllocatedSizeMBNum;

                // The ten memory figures and the context fields below all go into one event.
                map.put("ad_sys_mem_total", sysTotalMem);
                map.put("ad_sys_mem_available", sysAvailableMem);
                map.put("ad_app_mem_vm_heap_limit", vmHeapSizeLimitMb);
                map.put("ad_app_mem_total_vm_heap", totalVmHeapSizeMb);
                map.put("ad_app_mem_free_vm_heap", freeVmHeapSizeMb);
                map.put("ad_app_mem_used_vm_heap", usedVmHeapSizeMb);
                map.put("ad_app_mem_nati_heap", mNativeHeapSizeMBNum);
                map.put("ad_app_mem_nati_heap_alloc", mNativeHeapAllocatedSizeMBNum);
                map.put("ad_app_mem_nati_heap_free", mNativeHeapFreeSizeMBNum);
                map.put("ad_app_mem_nati_heap_used", mNativeHeapUsedSizeMBNum);

                map.put("gps_time_stamps", ts);
                map.put("device_model", DeviceInfo.getOsVersion());
                map.put("driver_state", GnssCollector.lastSourceId);
                // The "o_id" field is left out when the order id is null.
                String firstOrder = GnssCollector.lastSourceName;
                if (null != firstOrder) {
                    map.put("o_id", firstOrder);
                }
                map.put("is_back_ground", DeviceInfo.isBackgroundNow());
                map.put("is_eskf_version", VdrSensorConfig.isAlwaysAllowed());
                Logger.getInstance().log("MemoryCollectOmegaUtils::uploadMemoryDataOmega success:" + ts
                        + "," + sysTotalMem + "," + sysAvailableMem + "," + vmHeapSizeLimitMb + "," + totalVmHeapSizeMb + "," + freeVmHeapSizeMb + ","
                        + usedVmHeapSizeMb + "," + mNativeHeapAllocatedSizeMBNum + "," + mNativeHeapSizeMBNum + "," + mNativeHeapFreeSizeMBNum + "," + mNativeHeapUsedSizeMBNum);

                Omega.trackEvent(EVENT_ID, map);
            }
            // The time is recorded even when the sample rate rejects this tick, so a rejected tick
            // still uses up its interval.
            lastUploadTs = ts;
        }
    }

    /**
     * read all params from toggle
     */
    public static void refreshParams(){
        // These values apply to the next collectAndUpload call. Until this runs once with the
        // toggle on, no memory event is sent.
        int[] appThreadsConfig = readParams();
        if (appThreadsConfig != null) {
            sampleTimeMs = appThreadsConfig[0];
            maxCollectTimeMs = appThreadsConfig[1];
            collectStartDelayMs = appThreadsConfig[2];
            Logger.getInstance().log("MemoryCollectOmegaUtils::getLocMemoryCollectParams:" + sampleTimeMs + "," + maxCollectTimeMs + "," + collectStartDelayMs);
        }
    }
}
