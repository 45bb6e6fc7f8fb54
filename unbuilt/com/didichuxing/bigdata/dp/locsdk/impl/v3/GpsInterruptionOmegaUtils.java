/*
 * Collects GPS interruption diagnostics in static fields and sends them to Omega as tracked
 * events. updateStateCache snapshots background, memory, order, tunnel and satellite state into a
 * time-keyed cache as one status string. reportInterruption is fed GPS fixes and measures the gap
 * since the previous fix time. In high-frequency mode outside tunnels, it reports gaps longer than
 * maxInterruptionSeconds together with the cache contents and freshly read state.
 * reportGpsProviderStatus sends provider status as a separate event. All state is static and
 * shared by every caller.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.cache.BoundedSizeMapCache;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

import deviceinfo.DeviceInfo;

import app.memory.MemoryInfoUtils;

import vdr.VdrSensorControl;

public class GpsInterruptionOmegaUtils {
    // 中断时间限制
    public static double maxInterruptionSeconds = -1;
    // 上次gps位置时间戳
    public static long lastGpsTime = 0;
    public static final int UNKNOWN_VALUE = -1;
    public static final int STATE_VALUE_OFF = 0;
    public static final int STATE_VALUE_ON = 1;
    /**
     * While this is null, updateStateCache does nothing and interruption reports omit the period
     * field.
     */
    public static BoundedSizeMapCache<Long, String> interruptionPeriodCache;
    // 应用上下文
    public static Context appContext;

    public static String statusMessage = "";

    public static final String GPS_INTERRUPTION_EVENT = "pub_gps_interruption_bt";

    public static final String GPS_PROVIDER_STATUS_EVENT = "pub_gps_provider_status_bt";
    // app是否在后台,是：true, 否： false
    public static boolean isBackground = false;
    // app占用内存大小
    public static double usedVmSize = UNKNOWN_VALUE;
    // 是否升级eskf版本
    public static boolean isEskfVersion = false;
    // 当前行程id
    public static String orderId = "";
    // 司机状态
    public static int driverState = UNKNOWN_VALUE;
    // 当前定位Provider
    public static String gpsProviderString = "";

    public static String gpsProviderStatus = "";

    // 定位切换级别
    public static int locSwitchLevel = -2;
    // 是否在隧道中
    public static int isTunnel = -2;

    /**
     * Tunnel state at which reportInterruption returns without reporting or recording the fix
     * time.
     */
    public static final int TUNNEL_STATE_VALUE = 2;
    // 本次定位使用的卫星数
    public static int fixLocSatelliteNum = UNKNOWN_VALUE;
    // 当前卫星信号质量等级
    public static float gpsSignalLevel = UNKNOWN_VALUE;
    // 本次定位卫星信号质量等级
    public static float fixLocGpsSignalLevel = UNKNOWN_VALUE;
    // 最近一次轮询卫星总数
    public static int totalSatelliteNum = UNKNOWN_VALUE;

    /**
     * Reads its values live from FLPManager, DeviceInfo and VdrSensorControl rather than from the
     * cached static fields. It does nothing when Omega reporting is disabled.
     */
    public static void reportGpsProviderStatus(String provider, String status) {
        if (!ApolloProxy.isOmegaReportEnabled()) {
            return;
        }

        Map<String, Object> property = new HashMap<String, Object>();
        property.put("gps_provider_string", provider);
        property.put("gps_provider_status", status);
        property.put("device_model", DeviceInfo.getOsVersion());
        property.put("is_eskf_version", VdrSensorControl.isAlwaysAllowed());
        property.put("order_id", FLPManager.orderId);
        property.put("driver_state", FLPManager.currentState);
        property.put("is_back_ground", DeviceInfo.isBackgroundNow());
        property.put("build_version_sdk_int", Build.VERSION.SDK_INT);
        Omega.trackEvent(GPS_PROVIDER_STATUS_EVENT, property);
    }

    public static double lastCalibrationValue = -1;
    // 已用内存，单位MB，保留两位小数
    public static double getUsedVmSizeMb() {
        // Bytes are divided by 1 048 576, scaled by 100, rounded and divided by 100. For example,
        // 157 286 400 bytes gives 150.0 and 1 572 864 bytes gives 1.5.
        return Math.round(MemoryInfoUtils.getUsedVmSizeBytes() / 1.048576E06 * 100.0) / 100.0;
    }

    // 记录当前状态到缓存
    public static void updateStateCache() {
        // Without a cache the whole snapshot is skipped, so the static fields below keep their
        // earlier values.
        if (interruptionPeriodCache != null) {
            isBackground = DeviceInfo.isBackgroundNow();
            usedVmSize = getUsedVmSizeMb();
            isEskfVersion = VdrSensorControl.isAlwaysAllowed();

            orderId = FLPManager.orderId;
            driverState = FLPManager.currentState;

            // A local copy makes the null check and the call use the same reference.
            Context context = appContext;
            if (context != null) {
                locSwitchLevel = Utils.getLocSwitchLevel(context);
            } else {
                locSwitchLevel = -2;
            }

            isTunnel = FLPManager.getInstance().getTunnelState();

            fixLocSatelliteNum = GpsManager.getInstance().getFixLocSatelliteNum();
            totalSatelliteNum = GpsManager.getInstance().getTotalSatelliteNum();
            gpsSignalLevel = GpsManager.getInstance().getGpsSignalLevel();
            fixLocGpsSignalLevel = GpsManager.getInstance().getFixLocGpsSignalLevel();

            // Builds comma-separated key:value pairs in a fixed order, using the same keys that
            // reportInterruption sends as separate properties.
            statusMessage = "gps_provider_status:" + gpsProviderStatus + "," +
                    "gps_provider_string:" + gpsProviderString + "," +
                    "is_back_ground:" + isBackground + "," +
                    "used_vm_size:" + usedVmSize + "," +
                    "is_eskf_version:" + isEskfVersion + "," +
                    "order_id:" + orderId + "," +
                    "driver_state:" + driverState + ","+
                    "loc_switch_level:"+locSwitchLevel+ ","+
                    "is_tunnel:"+isTunnel+"," +
                    "fix_loc_satellite_num:" + fixLocSatelliteNum + ","+
                    "gps_signal_level:" + gpsSignalLevel + "," +
                    "total_satellite_num:" + totalSatelliteNum + "," +
                    "fix_loc_gps_signal_level:" + fixLocGpsSignalLevel ;

            // Keyed by the capture time in wall-clock milliseconds.
            interruptionPeriodCache.put(System.currentTimeMillis(), statusMessage);
        }
    }
    /**
     * A null context is ignored, so any earlier context stays in place.
     */
    public  static void  setAppContext(Context context){
        if (context == null){
            return;
        }

        appContext = context;
    }

    public static void reportInterruption(Location location){
        //分场景上报
        if(GpsManager.getInstance().getIntervalModeValue() != DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY.getValue()){
            return;
        }

        //隧道中不上报
        if (FLPManager.getInstance().getTunnelState() == TUNNEL_STATE_VALUE) {
            return;
        }

        if (location == null) {
            return;
        }

        // Example: with a limit of 5 s, lastGpsTime 1 000 000 and a fix time of 1 007 000, the gap
        // of 7 000 exceeds 5 000, so an event is sent if reporting is enabled.
        long time = location.getTime();
        long interruptionTime = time - lastGpsTime;

        if (lastGpsTime > 0 && maxInterruptionSeconds > 0
                && interruptionTime > maxInterruptionSeconds * 1000
                && ApolloProxy.isOmegaReportEnabled()) {

            Map<String, Object> property = new HashMap<String, Object>();
            property.put("gps_provider_status", gpsProviderStatus);
            property.put("gps_provider_string", gpsProviderString);
            if (interruptionPeriodCache != null) {
                // Adds the cache's string form, which holds the snapshots that updateStateCache
                // stored.
                property.put("gps_status_interruption_period", interruptionPeriodCache.toString());
            }
            property.put("gps_interruption_time", interruptionTime);
            property.put("last_gps_time", lastGpsTime);
            property.put("is_eskf_version", VdrSensorControl.isAlwaysAllowed());
            property.put("build_version_sdk_int", Build.VERSION.SDK_INT);
            property.put("device_model", DeviceInfo.getOsVersion());
            property.put("is_back_ground", DeviceInfo.isBackgroundNow());
            property.put("driver_state", FLPManager.currentState);
            property.put("order_id", FLPManager.orderId);
            property.put("used_vm_size", getUsedVmSizeMb());
            property.put("loc_switch_level", Utils.getLocSwitchLevel(appContext));
            property.put("is_tunnel", FLPManager.getInstance().getTunnelState());
            property.put("fix_loc_satellite_num", GpsManager.getInstance().getFixLocSatelliteNum());
            property.put("gps_signal_level", GpsManager.getInstance().getGpsSignalLevel());
            property.put("total_satellite_num", GpsManager.getInstance().getTotalSatelliteNum());
            property.put("fix_loc_gps_signal_level", GpsManager.getInstance().getFixLocGpsSignalLevel());
            Omega.trackEvent(GPS_INTERRUPTION_EVENT, property);
        }

        // Updated whether or not a report was sent, so each gap spans two consecutive fixes that
        // got past the early returns.
        lastGpsTime = location.getTime();
    }

}
