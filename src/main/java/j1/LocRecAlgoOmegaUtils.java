/*
 * Counts locations received from the algorithm and, once each upload period of location time has
 * passed, sends a summary to Omega. onLocation counts each fix and records gaps of at least
 * MIN_DELAY_MS, keyed by the earlier timestamp. The first fix only starts the upload clock. After
 * each period, clearState empties the count and the gaps; reset clears only the two timestamps.
 */
package j1;

import com.didi.flp.utils.FlpLogUtils;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

import device.DeviceInfo;

import app.vdr.sensor.GnssCollector;

import vdr.VdrSensorConfig;

/**
 * Utils to upload the Omega Info of algo location received
 */
public class LocRecAlgoOmegaUtils {
    public static long lastOmegaUploadTime = 0;
    public static long lastLocTs = 0;
    public static final long UPLOAD_INTERVAL_MS = 15 * 60 * 1000;
    public static final long MIN_DELAY_MS = 1500; // less than this will not be take into account
    public static int locCount = 0;
    public static final String EVENT_ID = "pub_loc_receive_from_algo_bt";// Omega Event id
    /**
     * Maps the timestamp before a gap to the gap's length. With fixes at 1000 and 3000 it gets the
     * entry 1000=2000.
     */
    public static HashMap<Long, Long> delayInfoMap = new HashMap<Long, Long>();

    /**
     * clear the upload time and last ts
     */
    public static void reset() {
        lastOmegaUploadTime = 0;
        lastLocTs = 0;
    }
    public static void onLocation(DidiVDRLocation location) {
        locCount++;
        long curTs = location.ts;
        long tsInterval = curTs - lastLocTs;
        //if gap more than MIN_DELAY_MS, it is large delay,and need to be uploaded
        if (lastLocTs > 0 && tsInterval >= MIN_DELAY_MS) {
            delayInfoMap.put(lastLocTs,tsInterval);
        }

        lastLocTs = location.ts;
        if (lastOmegaUploadTime != 0) {
            // The period is measured on location timestamps, not the system clock. With the clock
            // started at 0 ms, a fix at 900000 ms triggers the upload.
            if (lastLocTs - lastOmegaUploadTime >= UPLOAD_INTERVAL_MS) {
                if (VdrSensorConfig.isOmegaUploadEnabled()) {
                    HashMap<String,Object> trackInfoMap = new HashMap<String, Object>();
                    trackInfoMap.put("loc_total_count",locCount);
                    if (!delayInfoMap.isEmpty()) {
                        // The map is sent as its toString text, such as "{1000=2000, 5000=1800}",
                        // and the key order is not fixed.
                        trackInfoMap.put("delay_info_array",delayInfoMap.toString());
                    }
                    trackInfoMap.put("device_model", DeviceInfo.getOsVersion());
                    trackInfoMap.put("order_id",GnssCollector.lastSourceName);
                    trackInfoMap.put("driver_state", GnssCollector.lastSourceId);
                    trackInfoMap.put("is_back_ground",DeviceInfo.isBackgroundNow());
                    Omega.trackEvent(EVENT_ID, trackInfoMap);
                }

                // The clock and counters roll over even when uploading is disabled, so each
                // summary covers only its own period.
                lastOmegaUploadTime = location.ts;
                clearState();
            }
        } else {
            FlpLogUtils.log("LocRecAlgoOmegaUtils lastOmegaUploadTime is zero,not upload" + location.ts);
            lastOmegaUploadTime = location.ts;
        }
    }

    /**
     * clear the count and record
     */
    public static void clearState(){
        locCount = 0;
        delayInfoMap.clear();
    }
}
