// Stand-in for the trip-safety tracking SDK's sensor sample: the values as the sensor gave them.
package com.didichuxing.tracklib.model;

public class SensorData {
    private final float[] data;

    public SensorData(float[] data) {
        this.data = data;
    }

    public float[] getData() {
        return data;
    }
}
