/*
 * Process-wide singleton that turns Android sensor events into per-type callbacks for every
 * registered listener. Sensors are registered only while at least one listener exists, and only
 * after start has supplied a SensorManager and the Handler for delivery. Adding the first listener
 * or removing the last one switches all sensors on or off together. All state changes go through
 * synchronized methods. Events reach onSensorChanged on the handler's thread and are fanned out to
 * a snapshot of the listener set.
 */
package app.vdr.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The phone's motion and environment sensors for dead reckoning: after start it listens to each
 * sensor the device has while any VDR listener is registered, and hands every reading to them
 * with the local time (ms) and the sensor's own time (ms since boot).
 */
public class LocEngine implements SensorEventListener {
    public interface SensorListener {
        void onAccelerometer(float[] values, long localTimeMs, long timeStampMs);

        void onAccelerometerTime(float[] values, long localTimeMs);

        void onGyroscope(float[] values, long localTimeMs, long timeStampMs);

        void onGyroscopeUncalibrated(float[] values, long localTimeMs, long timeStampMs);

        void onMagneticField(float[] values, long localTimeMs, long timeStampMs);

        void onOrientation(float x, float y, float z, long localTimeMs, long timeStampMs);

        void onRotationVector(float[] values);

        void onGravity(float[] values);

        void onPressure(float[] values, long localTimeMs);

        void onTemperature(float[] values);

        void onHumidity(float[] values);

        void onLightLevel(float[] values, long localTimeMs);

        void onProximity(float[] values, long localTimeMs);

        void onStepDetector(float[] values, long localTimeMs);

        void onStepCounter(float[] values, long localTimeMs);
    }

    /**
     * The order sets registration order only; a type the device lacks is skipped at registration.
     */
    public static final int[] SENSOR_TYPES = {
            Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GYROSCOPE_UNCALIBRATED,
            Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_GRAVITY, Sensor.TYPE_PRESSURE,
            Sensor.TYPE_AMBIENT_TEMPERATURE, Sensor.TYPE_RELATIVE_HUMIDITY, Sensor.TYPE_LIGHT, Sensor.TYPE_PROXIMITY,
            Sensor.TYPE_STEP_DETECTOR, Sensor.TYPE_STEP_COUNTER};

    private static final LocEngine INSTANCE = new LocEngine();

    /**
     * Copy-on-write: dispatch iterates a snapshot, so listeners added or removed during an event
     * take effect from the next one; the same listener added twice is held once.
     */
    private final CopyOnWriteArraySet<SensorListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Scratch arrays reused by every rotation-vector event: a 3×3 rotation matrix, and azimuth,
     * pitch and roll in radians.
     */
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    private SensorManager sensorManager;
    private Handler handler;
    /**
     * True while this object is registered for the sensors; it flips only when the listener set
     * goes between empty and non-empty.
     */
    private boolean registered;

    public static LocEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Listeners added before start are kept, and the first start registers for them at once.
     */
    public synchronized void start(Context context, Handler handler) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        this.handler = handler;
        updateRegistration();
    }

    public synchronized void stop() {
        // Clears every listener, not just one, which unregisters the sensors; the manager is kept,
        // so a later registerVdrListener registers again without another start.
        listeners.clear();
        updateRegistration();
    }

    public synchronized void registerVdrListener(SensorListener listener) {
        listeners.add(listener);
        updateRegistration();
    }

    public synchronized void unregisterVdrListener(SensorListener listener) {
        listeners.remove(listener);
        updateRegistration();
    }

    private void updateRegistration() {
        // Before start there is no manager, so registration waits; the listener set still records
        // the change.
        if (sensorManager == null) {
            return;
        }
        if (!listeners.isEmpty() && !registered) {
            for (int type : SENSOR_TYPES) {
                Sensor sensor = sensorManager.getDefaultSensor(type);
                if (sensor != null) {
                    // Events arrive on the given handler's thread at the game delay rate.
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME, handler);
                }
            }
            registered = true;
        } else if (listeners.isEmpty() && registered) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long local = System.currentTimeMillis();
        // Sensor time in nanoseconds since boot becomes milliseconds: 12,345,678,901 ns gives
        // 12345 ms.
        long ts = event.timestamp / 1000000L;
        // One copy is made per event and shared by all listeners, so a listener that writes into
        // it changes what the later ones see.
        float[] v = event.values.clone();
        for (SensorListener l : listeners) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    // Accelerometer readings go to two callbacks, the timestamped one first.
                    l.onAccelerometer(v, local, ts);
                    l.onAccelerometerTime(v, local);
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    l.onGyroscope(v, local, ts);
                    break;
                case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                    l.onGyroscopeUncalibrated(v, local, ts);
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    l.onMagneticField(v, local, ts);
                    break;
                case Sensor.TYPE_ROTATION_VECTOR:
                    l.onRotationVector(v);
                    // The matrix turns into azimuth, pitch and roll in radians, which are sent as
                    // degrees: π/2 becomes 90.
                    SensorManager.getRotationMatrixFromVector(rotation, v);
                    SensorManager.getOrientation(rotation, orientation);
                    l.onOrientation((float) Math.toDegrees(orientation[0]), (float) Math.toDegrees(orientation[1]),
                            (float) Math.toDegrees(orientation[2]), local, ts);
                    break;
                case Sensor.TYPE_GRAVITY:
                    l.onGravity(v);
                    break;
                case Sensor.TYPE_PRESSURE:
                    l.onPressure(v, local);
                    break;
                case Sensor.TYPE_AMBIENT_TEMPERATURE:
                    l.onTemperature(v);
                    break;
                case Sensor.TYPE_RELATIVE_HUMIDITY:
                    l.onHumidity(v);
                    break;
                case Sensor.TYPE_LIGHT:
                    l.onLightLevel(v, local);
                    break;
                case Sensor.TYPE_PROXIMITY:
                    l.onProximity(v, local);
                    break;
                case Sensor.TYPE_STEP_DETECTOR:
                    l.onStepDetector(v, local);
                    break;
                case Sensor.TYPE_STEP_COUNTER:
                    l.onStepCounter(v, local);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
