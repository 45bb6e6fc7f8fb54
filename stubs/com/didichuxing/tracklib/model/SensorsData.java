// Stand-in for the tracking SDK's sensor batch: the values of one event per sensor type, copied when it is built.
package com.didichuxing.tracklib.model;

import android.hardware.SensorEvent;
import android.util.SparseArray;

public class SensorsData {
    /** Sensor type -> the event's values. */
    public final SparseArray<float[]> values = new SparseArray<>();
    public final SparseArray<float[]> extraValues = new SparseArray<>();

    public SensorsData(SparseArray<SensorEvent> events) {
        copy(events, values);
    }

    public void addExtraSensorEvent(SparseArray<SensorEvent> events) {
        copy(events, extraValues);
    }

    private static void copy(SparseArray<SensorEvent> from, SparseArray<float[]> to) {
        if (from == null) {
            return;
        }
        for (int i = 0; i < from.size(); i++) {
            SensorEvent event = from.valueAt(i);
            if (event != null) {
                to.put(from.keyAt(i), event.values.clone());
            }
        }
    }
}
