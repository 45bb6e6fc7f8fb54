/*
 * A process-wide singleton that, once started, listens to the accelerometer and rotation vector
 * and caches their latest readings in volatile fields for the getters. start and stop are
 * synchronized and guarded by a flag, so repeated start calls register only once, while stop
 * unregisters every sensor. Getters never wait for an event, so every value reads 0 until the
 * first reading arrives.
 */
package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 传感器采集：加速度与方向（航向、横滚、俯仰，单位度），供计费点记录
 */
public final class DetectCallback implements SensorEventListener {
    private static final DetectCallback INSTANCE = new DetectCallback();

    /**
     * Scratch arrays reused on every rotation event; the lock on rotation keeps two events from
     * writing them at once.
     */
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    private volatile float accelerometerX;
    private volatile float accelerometerY;
    private volatile float accelerometerZ;
    private volatile float orientationYaw;
    private volatile float orientationRoll;
    private volatile float orientationPitch;
    /**
     * Read and written only inside the synchronized start and stop.
     */
    private boolean started;

    private DetectCallback() {
    }

    public static DetectCallback getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        SensorManager manager = manager();
        // Without a context or sensor service, start returns with started still false, so a later
        // call tries again.
        if (manager == null) {
            return;
        }
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor rotationVector = manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // A device with only one of the two sensors still registers that one, and started becomes
        // true either way.
        if (accelerometer != null) {
            manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (rotationVector != null) {
            manager.registerListener(this, rotationVector, SensorManager.SENSOR_DELAY_NORMAL);
        }
        started = true;
    }

    public synchronized void stop() {
        SensorManager manager = manager();
        if (manager != null) {
            manager.unregisterListener(this);
        }
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerX = event.values[0];
            accelerometerY = event.values[1];
            accelerometerZ = event.values[2];
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            synchronized (rotation) {
                // getOrientation fills azimuth, pitch and roll in radians, in that order, which is
                // why index 1 goes to pitch and index 2 to roll; for example, an azimuth of π/2
                // becomes a yaw of 90.
                SensorManager.getRotationMatrixFromVector(rotation, event.values);
                SensorManager.getOrientation(rotation, orientation);
                orientationYaw = (float) Math.toDegrees(orientation[0]);
                orientationPitch = (float) Math.toDegrees(orientation[1]);
                orientationRoll = (float) Math.toDegrees(orientation[2]);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public float getAccelerometerX() {
        return accelerometerX;
    }

    public float getAccelerometerY() {
        return accelerometerY;
    }

    public float getAccelerometerZ() {
        return accelerometerZ;
    }

    public float getOrientationYaw() {
        return orientationYaw;
    }

    public float getOrientationRoll() {
        return orientationRoll;
    }

    public float getOrientationPitch() {
        return orientationPitch;
    }

    private static SensorManager manager() {
        Context context = AppTools.getAppContext();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
