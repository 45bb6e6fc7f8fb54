/*
 * Builds a map from sensor type to sensor name using the system sensor service's full sensor list.
 */
package app.vdr.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.peltelin.driver.util.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorNameUtils {

    public static Map<Integer, String> getSensorNames(Context context) {
        Map<Integer, String> sensorNames = new HashMap<>();

        try {
            SensorManager sensorManager = (SensorManager) DeviceUtils.getSystemService(context, Context.SENSOR_SERVICE);

            if (sensorManager != null) {
                List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ALL);
                for (Sensor sensor : list) {
                    // When several sensors share a type, the later one in the list replaces the
                    // earlier, so the map holds one name per type.
                    sensorNames.put(sensor.getType(), sensor.getName());
                }
            }
        } catch (Throwable e) {
        }

        // A failure or a missing sensor service yields whatever was collected so far, which may be
        // an empty map.
        return sensorNames;
    }
}
