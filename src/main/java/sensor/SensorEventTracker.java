/*
 * Reports sensor-related analytics events through Omega and gates each one by a per-event percent
 * rate read from SensorConfig. trackInitResult builds an init-result event with an optional
 * message, the error text and two sensor-type strings split at 1 << 16, then sends it down the
 * same sampling path. The short track methods wrap fixed event ids around attribute maps the
 * caller supplies. One shared Random drives every sampling decision.
 */
package sensor;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.vdr.sensor.SensorNameUtils;

/**
 * vdr sensor omega data report
 */
public class SensorEventTracker {
    /**
     * Both sampling helpers share this, so every tracker method draws from one random sequence.
     */
    public static final Random random = new Random();

    /**
     * Returns true with probability per/100: nextInt(100) yields 0..99, so per=30 passes on draws
     * 0..29. A value of 100 or more always passes, and 0 or less never does.
     */
    public static boolean isSampledPercent(int per) {
        if (per >= 100) {
            return true;
        }
        if (per <= 0) {
            return false;
        }
        return random.nextInt(100)<per;
    }

    /**
     * Uses the same scheme at per-mille resolution: per=5 passes on draws 0..4 out of 0..999,
     * which is 0.5%.
     */
    public static boolean isSampledPermille(int per) {
        if (per >= 1000) {
            return true;
        }
        if (per <= 0) {
            return false;
        }
        return random.nextInt(1000)<per;
    }

    public static void trackEvent(Event event) {
        if (event == null) {
            return;
        }
        String e = event.getEventId();
        // If the configured rate is fractional, the int cast truncates it, so 0.5 becomes 0 and
        // the event is dropped.
        if (isSampledPercent((int) SensorConfig.getEventRate(e))) {
            Omega.trackEvent(event);
        }
    }

    public static void trackEvent(String eventId, Map attributes) {
        if (isSampledPercent((int)SensorConfig.getEventRate(eventId))) {
            // A null map selects the Omega overload that takes no attributes.
            if (null == attributes) {
                Omega.trackEvent(eventId);
            } else {
                Omega.trackEvent(eventId, attributes);
            }
        }
    }

    public static void trackInitResult(Context context, int resultCode, String message, Throwable throwable) {
        Event event = new Event("vdrsdk_init_result");
        event.putAttr("result", resultCode);

        if (!TextUtils.isEmpty(message)) {
            event.putAttr("msg", message);
        }

        if (throwable != null) {
            event.putAttr("e", throwable.getMessage());
        }

        // Sensor strings are attached only when a context is available to look up the device's
        // sensors.
        if (context != null) {
            final Map<Integer,String> sensorMap = SensorNameUtils.getSensorNames(context);
            event.putAttr("sensor_common", buildCommonSensorString(sensorMap));
            event.putAttr("sensor_private", buildPrivateSensorString(sensorMap));
        }

        trackEvent(event);
    }

    /**
     * Keeps only types at or above 1 << 16 (65536) and writes "type,name;" for each, so
     * {65537:"x"} gives "65537,x;". A null or empty map gives an empty string.
     */
    public static String buildPrivateSensorString(Map<Integer, String> sensorMap) {
        StringBuilder sensorString = new StringBuilder();

        if (sensorMap != null && sensorMap.size() > 0) {
            for (Map.Entry<Integer, String> entry : sensorMap.entrySet()) {
                Integer type = entry.getKey();
                String name = entry.getValue();
                if (type >= 1 << 16) {//private sensor
                    sensorString.append(type).append(",").append(name).append(";");
                }
            }
        }

        return sensorString.toString();
    }

    /**
     * Handles the types the private builder skips, those below 65536, and writes only their ids.
     * {1:"a",4:"b"} gives "1;4;" in map iteration order.
     */
    public static String buildCommonSensorString(Map<Integer, String> sensorMap) {
        StringBuilder sensorString = new StringBuilder();

        if (sensorMap != null && sensorMap.size() > 0) {
            for (Map.Entry<Integer, String> entry : sensorMap.entrySet()) {
                Integer type = entry.getKey();
                if (type < 1 << 16) {//common sensor
                    sensorString.append(type).append(";");
                }
            }
        }

        return sensorString.toString();
    }

    public static void trackInvalidLocation(HashMap<String, String> param) {
        trackEvent("vdrsdk_filter_invalid_loc", param);
    }

    public static void trackGpsBearingChange(final Map<String, String> result) {
        trackEvent("vdr_change_gps_bearing", result);
    }

    public static void trackTcnModelFileErr(Map<String, Integer> result) {
        trackEvent("get_tcn_model_file_err", result);
    }
}
