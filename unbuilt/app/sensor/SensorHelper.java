/*
 * Static entry point for sensor data: init keeps the application context once and passes one
 * SensorConfig per SensorData type to setConfigs, and getSensorDataOrNull reads from the
 * SensorCollector for that context. A reference count is kept through acquire and release.
 */
package app.sensor;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didichuxing.dfbasesdk.sensor.SensorConfig;
import com.didichuxing.dfbasesdk.sensor.SensorData;
import com.didichuxing.dfbasesdk.sensor.SensorCollector;

import java.util.LinkedList;
import java.util.List;

public class SensorHelper {

    public static int refCount = 0;

    public static volatile Context appContext;

    public static void init(Context context) {
        // Later calls are ignored once a context is set, and a null context leaves it unset.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
            setConfigs(buildConfigs());
        }
    }

    public static void acquire() {
        refCount = Math.max(refCount + 1, 1);
    }

    public static void start() {
    }

    public static void release() {
        // Clamped at zero so extra releases never make the count negative.
        refCount = Math.max(refCount - 1, 0);
    }


    public static void pause() {

    }

    public static void setConfigs(@Nullable List<SensorConfig> configs) {

    }

    @Nullable
    public static String getSensorDataOrNull() {
        // Returns null until init has received a non-null context.
        if (appContext == null) {
            return null;
        }
        return SensorCollector.getInstance(appContext)
                .getSensorData();
    }

    @Deprecated
    public static String getSensorDataJson() {
        return "{}";
    }

    public static List<SensorConfig> buildConfigs() {
        List<SensorConfig> configs = new LinkedList<>();
        for (int sensorType : SensorData.types) {
            SensorConfig config = new SensorConfig();
            config.type = sensorType;
            configs.add(config);
        }
        return configs;
    }

    @Deprecated
    public static boolean isAcquired() {
        return false;
    }

    @Deprecated
    public static boolean isRunning() {
        return false;
    }

}
