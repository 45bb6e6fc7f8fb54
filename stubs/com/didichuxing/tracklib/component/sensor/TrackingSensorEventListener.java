// Stand-in for the tracking SDK's sensor listener contract: what a sensor collector reports to the tracker.
package com.didichuxing.tracklib.component.sensor;

import com.didichuxing.tracklib.model.SensorsData;
import com.didichuxing.tracklib.model.SingleValueSensorData;

public interface TrackingSensorEventListener {

    /** One batch: the latest event of every required sensor, with the other sensors' latest. */
    void onSensorDataUpdate(SensorsData data);

    /** A light reading (first) or a proximity reading (second); the other is null. */
    void onPhoneSensorDataUpdate(SingleValueSensorData light, SingleValueSensorData proximity);

    /** A required sensor is missing or could not be registered. */
    void onSensorUnsupported();
}
