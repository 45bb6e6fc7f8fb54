/*
 * Bridges Android location callbacks to the TraceManager trace engine, reached through
 * getInstance. attach stores the context and reads the feature flags, start registers NMEA and
 * GNSS measurement listeners according to those flags, and stop removes them again. Location,
 * status, sensor and order data are forwarded to TraceManager, while raw measurement events are
 * also formatted and passed to DetectCallback listeners. A timeout task posted on the handler
 * starts measurement capture when locations stop arriving, and the timedOut flag it sets travels
 * with each later measurement event.
 */
package app.vdr.sensor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.concurrent.CopyOnWriteArraySet;

import trace.TraceManager;
import vdr.VdrSensorConfig;

public class GnssCollector {

    /**
     * Delay after the last onLocation before timeoutTask runs, so a gap longer than 10 s switches
     * measurement capture on.
     */
    public static final long TIMEOUT_MS = 10000L;

    public Context context;

    public LocationManager locationManager;

    public GnssMeasurementsEvent.Callback measurementsCallback;

    public LocEngine engine;

    public Object nmeaListener;

    /**
     * Volatile because the timeout task and listener callbacks may read it on another thread while
     * start and stop write it.
     */
    public volatile boolean started = false;

    /**
     * Zero makes start a no-op; start multiplies it by 1000 before passing it to TraceManager.
     */
    public long intervalMs = 0L;

    /**
     * Static, so the values written by setGroup are shared across instances; the id starts as
     * MINUS_ONE_A until the first setGroup.
     */
    public static String lastSourceName = "";

    public static int lastSourceId = GnssConstants.MINUS_ONE_A;

    /**
     * Looper handler for listener callbacks and the timeout task; while it is null no timeout is
     * scheduled.
     */
    public volatile Handler handler = null;

    public boolean gnssEnabled = false;

    public boolean nmeaEnabled = false;

    public boolean statusEnabled = false;

    public boolean timeoutEnabled = false;

    /**
     * Copy-on-write so the measurement callback can iterate while listeners are added or removed;
     * adding the same callback twice keeps one entry.
     */
    public CopyOnWriteArraySet<DetectCallback> listeners = new CopyOnWriteArraySet<>();

    /**
     * True from the timeout firing until the next onLocation; each measurement event carries its
     * current value.
     */
    public volatile boolean timedOut = false;

    // No location arrived within the timeout: start GNSS measurement capture.
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // A run already queued when stop cleared started does nothing.
            if (started) {
                registerGnss();
                timedOut = true;
            }
        }
    };

    public GnssCollector() {
    }

    public static GnssCollector getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Pass-through methods like this one hand data straight to TraceManager and keep no state of
     * their own.
     */
    public void onSensorData(float ax, float ay, float az, int type, long ts) {
        TraceManager.getInstance().onSensorData(ax, ay, az, type, ts);
    }

    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    @SuppressLint("MissingPermission")
    public final void registerGnss() {
        // Already registered: a second call must not create another callback; unregisterGnss
        // clears the field so a later call registers again.
        if (measurementsCallback != null) {
            return;
        }
        measurementsCallback = new GnssMeasurementsEvent.Callback() {
            @Override
            public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
                forwardMeasurementsToEngine(event, timedOut);
                String parseRes = GnssFormatter.formatGnssEvent(event);
                // Only strings containing a ';' reach listeners; anything else is at most logged
                // when verbose.
                if (parseRes.contains(";")) {
                    for (DetectCallback callback : listeners) {
                        callback.onParsed(parseRes);
                    }
                }
                if (GnssConstants.verboseEnabled) {
                    DebugLogger.getInstance().debug("parseRes:" + parseRes);
                }
            }
        };
        if (LocationPermissionUtils.hasLocationPermission(context)) {
            if (GnssConstants.verboseEnabled) {
                DebugLogger.getInstance().debug("启动 GNSS 监听");
            }
            // Fetched here as well because addListener can call this before start has set
            // locationManager.
            if (locationManager == null) {
                locationManager = (LocationManager) com.peltelin.driver.util.SystemServiceUtils.getSystemService(context, Context.LOCATION_SERVICE);
            }
            locationManager.registerGnssMeasurementsCallback(measurementsCallback, handler);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void forwardMeasurementsToEngine(GnssMeasurementsEvent event, boolean isTimeout) {
        TraceManager.getInstance().onGnssMeasurements(event, isTimeout);
    }

    public final void flushEngine() {
        TraceManager.getInstance().flushPendingNavData();
    }

    public void feedRgData(byte[] navData, long[] lossMediumData, long startTimeStamp) {
        TraceManager.getInstance().updateNavData(navData, lossMediumData, startTimeStamp);
    }

    public void onSourceName(String sourceSetName) {
        TraceManager.getInstance().saveId(sourceSetName);
    }

    public void start() {
        if (intervalMs == 0L) {
            return;
        }
        // Already running: a second start would register the listeners twice.
        if (started) {
            return;
        }
        try {
            // For example an intervalMs of 5 becomes 5000 after the multiply and int cast.
            TraceManager.getInstance().setIntervalMs((int) (intervalMs * 1000));
            // Needs the context from attach; the nmea and gnss flags are also only read there, so
            // without attach both registrations are skipped.
            locationManager = (LocationManager) com.peltelin.driver.util.SystemServiceUtils.getSystemService(context, Context.LOCATION_SERVICE);
            TraceManager.getInstance().startTrace();
            if (nmeaEnabled) {
                registerNmea();
            }
            if (gnssEnabled) {
                registerGnss();
            }
            // Set only after every step succeeded; any Throwable leaves the collector stopped, and
            // start may be called again.
            started = true;
        } catch (Throwable t) {
            started = false;
        }
    }

    public void removeListener(DetectCallback callback) {
        listeners.remove(callback);
        // The last listener leaving stops measurement capture even while started.
        if (listeners.isEmpty()) {
            unregisterGnss();
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onGnssStatus(GnssStatus status) {
        // Dropped unless status forwarding is enabled and start has run.
        if (status != null && statusEnabled && started) {
            TraceManager.getInstance().onGnssStatusChanged(status);
        }
    }

    public final void onNmeaSentence(String sentence, long time) {
        TraceManager.getInstance().onNmeaSentence(sentence, time);
    }

    public void onSlopeStatus(int slopeStatus) {
        TraceManager.getInstance().onSlopeStatus(slopeStatus);
    }

    public void attach(Context context) {
        this.context = context;
        TraceManager.getInstance().init(this.context);
        // A failing config read keeps the flags at their earlier values, which are false on the
        // first attach.
        try {
            gnssEnabled = VdrSensorConfig.isGnssEnabled();
            nmeaEnabled = VdrSensorConfig.isNmeaEnabled();
            statusEnabled = VdrSensorConfig.isGnssStatusEnabled();
            timeoutEnabled = VdrSensorConfig.isLostGpsEnabled();
        } catch (Exception e) {
            DebugLogger.getInstance().debug(Log.getStackTraceString(e));
        }
    }

    public void flushUploader() {
        TraceManager.getInstance().flushUploader();
    }

    public final void registerNmea() {
        try {
            // Requires locationManager, which start sets just before calling this; failures are
            // ignored, leaving NMEA off.
            nmeaListener = new OnNmeaMessageListener() {
                @Override
                public void onNmeaMessage(String message, long timestamp) {
                    onNmeaSentence(message, timestamp);
                }
            };
            locationManager.addNmeaListener((OnNmeaMessageListener) nmeaListener, handler);
        } catch (Exception e) {
        }
    }

    public void setGroup(int group, String orderId) {
        // Stored in the static fields and forwarded to TraceManager as order id and order status.
        lastSourceId = group;
        lastSourceName = orderId;
        TraceManager.getInstance().setOrderId(orderId);
        TraceManager.getInstance().setOrderStatus(group);
    }

    public final void unregisterNmea() {
        try {
            if (locationManager != null && nmeaListener != null) {
                locationManager.removeNmeaListener((OnNmeaMessageListener) nmeaListener);
            }
        } catch (Exception e) {
        }
    }

    public void setDelay(int delay) {
        TraceManager.getInstance().onTunnelFlag(delay);
    }

    public final void unregisterGnss() {
        if (GnssConstants.verboseEnabled) {
            DebugLogger.getInstance().debug("退出 GNSS 监听");
        }
        // Does nothing if capture was never registered.
        if (locationManager != null && measurementsCallback != null) {
            locationManager.unregisterGnssMeasurementsCallback(measurementsCallback);
            measurementsCallback = null;
        }
    }

    public void addListener(DetectCallback callback) {
        listeners.add(callback);
        // Starts measurement capture for listeners even when the gnss flag is off or start has not
        // run.
        registerGnss();
    }

    public void stop() {
        if (!started) {
            return;
        }
        try {
            // Pending engine data is flushed only when NMEA was in use.
            if (nmeaEnabled) {
                unregisterNmea();
                flushEngine();
            }
            // Capture stays on when the gnss flag is off and listeners remain, because addListener
            // owns it in that case.
            if (gnssEnabled || listeners.isEmpty()) {
                unregisterGnss();
            }
            if (timeoutEnabled && handler != null) {
                handler.removeCallbacks(timeoutTask);
            }
            TraceManager.getInstance().stopTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Cleared even if a step threw, so start can run again.
        started = false;
    }

    public void onLocation(Location loc) {
        if (!started) {
            return;
        }
        TraceManager.getInstance().updateGps(loc);
        // A fresh fix ends timeout mode and pushes the timeout back: a location at 3 s reschedules
        // the task for 13 s, so it runs only after a 10 s gap.
        timedOut = false;
        if (timeoutEnabled && handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, TIMEOUT_MS);
        }
    }

    public void onGpsStatus(GpsStatus status) {
        if (status != null && statusEnabled && started) {
            TraceManager.getInstance().onGpsStatusChanged(status);
        }
    }

    public static class Holder {
        /**
         * Built when Holder is first touched, that is on the first getInstance call.
         */
        public static final GnssCollector INSTANCE = new GnssCollector();
    }
}
