/*
 * Keeps a rolling window of the latest accelerometer magnitudes, filled by onSensorChanged and
 * read by isMoving. Both methods are synchronized on the monitor, so a reader never sees the
 * window mid-update. The singleton is bound to an application context and registers itself at
 * construction. The location checks ask LocationManager anew on every call.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;

/**
 * Watches the accelerometer to tell whether the phone moves, and reads the system location
 * switch. The accelerometer listener is registered when the monitor is first asked for.
 */
public class SensorMonitor implements SensorEventListener {
    /** Spread of the acceleration magnitude (m/s^2) above which the phone counts as moving. */
    public static final float MOVING_THRESHOLD = 0.3f;
    /**
     * Size of the ring buffer, so isMoving compares at most this many latest readings.
     */
    public static final int WINDOW = 20;

    private static volatile SensorMonitor instance;

    private final Context context;
    private final float[] magnitudes = new float[WINDOW];
    /**
     * count is how many slots hold readings, up to WINDOW; next is the slot the next reading
     * overwrites.
     */
    private int count;
    private int next;
    /**
     * True only when registration succeeded; without a SensorManager or accelerometer it stays
     * false and isMoving keeps its no-data answer.
     */
    private boolean listening;

    private SensorMonitor(Context context) {
        // Holds the application context, so the long-lived singleton keeps no activity, and
        // getInstance compares against it.
        this.context = context.getApplicationContext();
        SensorManager sm = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            listening = sm.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /** One monitor per application; a new application context gets a new monitor. */
    public static SensorMonitor getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Double-checked locking on the volatile field: the outer check skips the lock on the
        // common path, and the inner one keeps two threads from both building a monitor. A
        // different application context replaces the monitor.
        if (instance == null || instance.context != app) {
            synchronized (SensorMonitor.class) {
                if (instance == null || instance.context != app) {
                    instance = new SensorMonitor(context);
                }
            }
        }
        return instance;
    }

    public boolean isSensorListening() {
        return listening;
    }

    /** Whether the system location switch is on. */
    public boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // LocationManager.isLocationEnabled exists from API level 28.
        return lm != null && lm.isLocationEnabled();
    }

    /** The location switch is on, so the location providers can answer. */
    public boolean isSensorReady() {
        return isLocationEnabled();
    }

    /**
     * True when the recent accelerometer readings spread more than the threshold; without
     * readings the monitor can't tell and answers true.
     */
    public synchronized boolean isMoving() {
        // Fewer than two readings cannot show a spread.
        if (count < 2) {
            return true;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            min = Math.min(min, magnitudes[i]);
            max = Math.max(max, magnitudes[i]);
        }
        // Example: readings 9.70 and 9.95 spread 0.25, not moving; 9.60 to 10.10 spread 0.50,
        // moving. Gravity adds about the same to every reading, so spread rather than size shows
        // motion.
        return max - min > MOVING_THRESHOLD;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The magnitude does not depend on orientation, so turning the phone slowly barely changes
        // it.
        magnitudes[next] = (float) Math.sqrt(x * x + y * y + z * z);
        // After 20 readings next wraps to 0 and the oldest is overwritten while count stays 20;
        // slot order does not matter, since isMoving needs only min and max.
        next = (next + 1) % WINDOW;
        count = Math.min(count + 1, WINDOW);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
