/*
 * Contract for sampling environmental sensor and device-state readings, each method taking an
 * Android Context to query with.
 */
package app.common2;

import android.content.Context;

public interface SensorInfo {
    double getHumidity(Context context);
    float getTemperature(Context context);
    double getPressure(Context context);
    long getFreeMemory(Context context);
    float getSignalStrength(Context context);
    float getBatteryLevel(Context context);
}
