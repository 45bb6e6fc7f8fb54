/*
 * Feeds Robolectric sensor events straight into SensorCollector.onSensorChanged and records what
 * its listener receives. Accelerometer and gyroscope are marked required and magnetic field is
 * optional. A batch goes out only after every required type has had an event since the last batch,
 * and it carries each type's latest values. Light readings pass to onPhoneSensorDataUpdate on
 * their own, with a null proximity.
 */
package app.model4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.didichuxing.tracklib.component.sensor.TrackingSensorEventListener;
import com.didichuxing.tracklib.model.SensorsData;
import com.didichuxing.tracklib.model.SingleValueSensorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Required sensors are reported together once each has an event; light goes on alone. */
@RunWith(RobolectricTestRunner.class)
public class SensorCollectorTest {

    /**
     * Puts the value in the first axis, zeros in the other two, and a fixed timestamp, so events
     * differ only in sensor type and value.
     */
    private static SensorEvent event(int type, float value) {
        return SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(type))
                .setValues(new float[]{value, 0f, 0f})
                .setTimestamp(1L)
                .build();
    }

    @Test
    public void requiredSensorsComeAsOneBatchAndLightAlone() {
        final List<SensorsData> batches = new ArrayList<>();
        final List<SingleValueSensorData> lights = new ArrayList<>();
        // The boolean in each Options marks whether that sensor is required for a batch.
        SensorCollector collector = new SensorCollector(RuntimeEnvironment.getApplication(),
                Arrays.asList(new Options(Sensor.TYPE_ACCELEROMETER, true),
                        new Options(Sensor.TYPE_GYROSCOPE, true),
                        new Options(Sensor.TYPE_MAGNETIC_FIELD, false)), 20000);
        collector.setListener(new TrackingSensorEventListener() {
            @Override
            public void onSensorDataUpdate(SensorsData data) {
                batches.add(data);
            }

            @Override
            public void onPhoneSensorDataUpdate(SingleValueSensorData light, SingleValueSensorData proximity) {
                assertNull(proximity);
                lights.add(light);
            }

            @Override
            public void onSensorUnsupported() {
            }
        });

        collector.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 1f));
        collector.onSensorChanged(event(Sensor.TYPE_MAGNETIC_FIELD, 7f));
        collector.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 2f));
        // Two accelerometer events and one magnetic field event still give no batch, because the
        // gyroscope has not reported.
        assertEquals(0, batches.size());
        // Light is not in the options, yet it is passed on at once without waiting for a batch.
        collector.onSensorChanged(event(Sensor.TYPE_LIGHT, 300f));
        assertEquals(1, lights.size());
        assertEquals(300f, lights.get(0).value, 0f);
        collector.onSensorChanged(event(Sensor.TYPE_GYROSCOPE, 3f));

        assertEquals(1, batches.size());
        SensorsData batch = batches.get(0);
        // The batch holds the second accelerometer value, 2, so a later event replaces an earlier
        // one of the same type.
        assertEquals(2f, batch.values.get(Sensor.TYPE_ACCELEROMETER)[0], 0f);
        assertEquals(3f, batch.values.get(Sensor.TYPE_GYROSCOPE)[0], 0f);
        // The optional magnetic reading goes into extraValues with all three axes.
        assertArrayEquals(new float[]{7f, 0f, 0f}, batch.extraValues.get(Sensor.TYPE_MAGNETIC_FIELD), 0f);

        // the next batch waits for both required sensors again
        collector.onSensorChanged(event(Sensor.TYPE_GYROSCOPE, 4f));
        // Still one batch: the gyroscope's 4 has arrived, but no accelerometer event has come
        // since the first batch was sent.
        assertEquals(1, batches.size());
    }
}
