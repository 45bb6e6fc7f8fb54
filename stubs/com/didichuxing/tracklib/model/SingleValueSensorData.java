// Stand-in for the tracking SDK's one-value reading (light, proximity): the sensor type, its first value and time.
package com.didichuxing.tracklib.model;

import android.hardware.SensorEvent;

public class SingleValueSensorData {
    public final int type;
    public final float value;
    public final long timestamp;

    public SingleValueSensorData(SensorEvent event) {
        this.type = event.sensor.getType();
        this.value = event.values.length > 0 ? event.values[0] : 0f;
        this.timestamp = event.timestamp;
    }
}
