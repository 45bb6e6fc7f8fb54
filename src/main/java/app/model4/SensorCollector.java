/*
 * Collects readings from a configured set of Android sensors on a dedicated HandlerThread and
 * hands them to a TrackingSensorEventListener. The constructor records which sensor types to
 * collect and how many of them are required. startThread creates the thread, whose
 * onLooperPrepared registers every configured sensor at the chosen sampling period and reports
 * missing required ones. Events for required types are held until one of each has arrived, then
 * sent as one SensorsData batch together with the latest optional readings. Light and proximity
 * are registered separately by resumeSensors and removed by pauseSensors; unless configured as
 * required, their readings are forwarded one at a time.
 */
package app.model4;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import com.didichuxing.tracklib.component.omega.OmegaHelper;
import com.didichuxing.tracklib.component.sensor.TrackingSensorEventListener;
import com.didichuxing.tracklib.model.SensorsData;
import com.didichuxing.tracklib.model.SingleValueSensorData;
import com.peltelin.driver.util.DeviceUtil;

import java.util.List;

import app.deviceinfo.DeviceInfo;
import app.track.util.TrackUtils;

public class SensorCollector implements SensorEventListener {
    public SensorManager sensorManager;
    public SensorThread thread;

    public TrackingSensorEventListener listener;
    /**
     * Options per sensor type. onLooperPrepared registers every entry, and registerSensors adds
     * light and proximity entries as non-required once they register.
     */
    public SparseArray<Options> entities = new SparseArray<>();
    /**
     * Latest event per required type since the last batch; a batch is sent when its size reaches
     * requiredCount.
     */
    public SparseArray<SensorEvent> pendingEvents = new SparseArray<>();
    /**
     * Latest event per optional type other than light and proximity; it is attached to the next
     * batch and then cleared.
     */
    public SparseArray<SensorEvent> extraEvents = new SparseArray<>();
    /**
     * Counts required entries in the constructor list, repeats of a type included, while entities
     * keeps one entry per type, so the list should hold distinct types for pendingEvents to reach
     * this count.
     */
    public int requiredCount = 0;
    /**
     * Sampling period in microseconds for the configured sensors; the constructor always replaces
     * this default of 10000 (10 ms).
     */
    public int samplingPeriodUs = 10000;

    public SensorCollector(Context context, List<Options> sensors, int samplingPeriodUs) {
        sensorManager = (SensorManager) DeviceUtil.getSystemService(context, Context.SENSOR_SERVICE);
        // A null or empty list leaves entities empty and requiredCount at 0, so onLooperPrepared
        // registers nothing and registerSensors returns early.
        if (!TrackUtils.isCollectionNullOrEmpty(sensors)) {
            entities.clear();
            for (Options options : sensors) {
                entities.put(options.getType(), options);
                if (options.isRequired()) {
                    requiredCount++;
                }
            }
        }
        this.samplingPeriodUs = samplingPeriodUs;
    }

    /**
     * Has an effect only after startThread; light and proximity are registered with a handler on
     * the thread's looper, so their events arrive there.
     */
    synchronized public void resumeSensors() {
        if (thread != null) {
            thread.registerSensors();
        }
    }

    /**
     * Unregisters only light and proximity; the configured sensors keep reporting until release.
     */
    synchronized public void pauseSensors() {
        if (thread != null) {
            thread.unregisterSensors();
        }
    }

    public void setListener(TrackingSensorEventListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while a thread exists; the new thread registers the configured sensors in
     * onLooperPrepared once its looper is ready.
     */
    synchronized public void startThread() {
        if (thread == null) {
            thread = new SensorThread("Tracker");
            thread.start();
        }
    }

    /**
     * Unregisters this listener from every sensor, then quits the thread and clears the field so a
     * later startThread builds a fresh one.
     */
    synchronized public void release() {
        sensorManager.unregisterListener(this);
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events without a sensor are dropped before the type lookup.
        if (event == null || event.sensor == null) {
            return;
        }

        int type = event.sensor.getType();
        Options options = entities.get(type);
        // Required types are checked before the light and proximity branches, so a required light
        // sensor is batched rather than forwarded singly; only the newest event per type is kept.
        if (options != null && options.isRequired()) {
            pendingEvents.put(type, event);
        } else if (type == Sensor.TYPE_LIGHT) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("type: TYPE_LIGHT  value: ");
            stringBuilder.append(event.values[0]);
            if (listener != null) {
                listener.onPhoneSensorDataUpdate(new SingleValueSensorData(event), null);
            }
        } else if (type == Sensor.TYPE_PROXIMITY) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("type: TYPE_PROXIMITY value: ");
            stringBuilder.append(event.values[0]);
            if (listener != null) {
                listener.onPhoneSensorDataUpdate(null, new SingleValueSensorData(event));
            }
        } else {
            // Any other type, configured non-required ones included, is kept as the newest extra
            // event for the next batch.
            extraEvents.put(type, event);
        }

        // 所有必需传感器的数据都到齐后一起上报
        if (listener != null && pendingEvents.size() == requiredCount) {
            // The batch is built from both maps before they are cleared, so it holds at most one
            // event per type. Example: with two required types A and B, requiredCount is 2; events
            // A, A, B send one batch carrying the second A event and the B event.
            SensorsData sensorsData = new SensorsData(pendingEvents);
            sensorsData.addExtraSensorEvent(extraEvents);
            listener.onSensorDataUpdate(sensorsData);
            pendingEvents.clear();
            extraEvents.clear();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        //no ops
    }

    /**
     * Thread whose looper receives the sensor callbacks; it tracks light and proximity separately
     * so they can be toggled without touching the configured sensors.
     */
    public class SensorThread extends HandlerThread {

        public Sensor lightSensor;
        public boolean lightRegistered;
        public Sensor proximitySensor;
        public boolean proximityRegistered;

        public SensorThread(String name) {
            super(name);
        }

        /**
         * Clearing each sensor reference lets the next registerSensors look it up and register it
         * again; the entities entries added for them remain.
         */
        public void unregisterSensors() {
            if (proximitySensor != null && proximityRegistered) {
                sensorManager.unregisterListener(SensorCollector.this, proximitySensor);
                proximityRegistered = false;
                proximitySensor = null;
            }

            if (lightSensor != null && lightRegistered) {
                sensorManager.unregisterListener(SensorCollector.this, lightSensor);
                lightRegistered = false;
                lightSensor = null;
            }
        }

        public void registerSensors() {
            if (entities == null || entities.size() == 0) {
                return;
            }

            // getLooper waits for the started thread's looper, so callbacks reach this thread even
            // when the method is called from another one.
            Handler handler = new Handler(getLooper());
            if (proximitySensor == null) {
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                // Registered at 500000 microseconds (0.5 s), slower than the configured sensors; a
                // failed lookup or registration leaves the flag false and adds no entry.
                proximityRegistered = proximitySensor != null && sensorManager.registerListener(SensorCollector.this, proximitySensor, 500000, handler);
                if (proximityRegistered) {
                    entities.put(Sensor.TYPE_PROXIMITY, new Options(Sensor.TYPE_PROXIMITY, false));
                }
            }

            if (lightSensor == null) {
                lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                lightRegistered = lightSensor != null && sensorManager.registerListener(SensorCollector.this, lightSensor, 500000, handler);
                if (lightRegistered) {
                    entities.put(Sensor.TYPE_LIGHT, new Options(Sensor.TYPE_LIGHT, false));
                }
            }
        }

        @Override
        public void onLooperPrepared() {
            Handler handler = new Handler(getLooper());
            boolean allSupported = true;
            StringBuilder unSupported = new StringBuilder();
            // Registers every configured type on this thread at samplingPeriodUs; the size is read
            // once, before the loop.
            int size = entities.size();
            for (int i = 0; i < size; i++) {
                int type = entities.keyAt(i);
                Options options = entities.get(type, null);
                if (options == null) {
                    continue;
                }

                Sensor sensor = sensorManager.getDefaultSensor(options.getType());
                // A missing sensor or refused registration appends "-" and the type. For example,
                // types 1 and 4 failing give "-1-4", which is logged after the OS version. Only a
                // failing required type triggers the report, though optional failures still appear
                // in the string.
                if (sensor == null || !sensorManager.registerListener(SensorCollector.this, sensor, samplingPeriodUs, handler)) {
                    unSupported.append("-");
                    unSupported.append(options.getType());
                    if (options.isRequired()) {
                        allSupported = false;
                    }
                }
            }

            if (!allSupported && listener != null) {
                listener.onSensorUnsupported();
                OmegaHelper.trackSensorUnsupported(DeviceInfo.getOsVersion() + unSupported.toString());
            }

        }

        @Override
        public boolean quit() {
            // Unregisters this listener from every sensor before stopping the looper, so no more
            // events are delivered to this thread's handler.
            sensorManager.unregisterListener(SensorCollector.this);
            return super.quit();
        }
    }
}
