/*
 * Merges location fixes from one of two back ends, the FLP manager or the GPS manager as chosen by
 * useFlp, plus bluetooth fixes in GPS mode, into one stream for two listener sets. Each callback
 * converts its input to a DIDILocation, stamps the receive tick and satellite extras, stores it as
 * lastWrapper and passes it to handleLocationWrapper, which notifies the internal listeners and
 * then the external ones. The internal set drives the lifecycle: the first add calls startLocating
 * and the removal that empties it calls stopLocating. setContext must run before the first add,
 * since startLocating hands the context to every manager it starts.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.v3.daemon.ThirdEyeDaemon;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.GPSFLPLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class GPSFLPUnifier {
    /**
     * Minimum gap in milliseconds between a new bluetooth fix and a previous bluetooth-sourced
     * one; onBluetoothLocation compares against the same value written inline as 1200.
     */
    public static final long BLUETOOTH_MIN_INTERVAL_MS = 1200L;
    public Context context;
    public FLPManager flpManager;
    public BluetoothTransferManager bluetoothTransferManager;
    public GpsManager gpsManager;
    /**
     * Set when the instance is created, read again from Config in startLocating and changed at
     * runtime by setUseFlp; it decides which back end start, stop and setLocateMode touch.
     */
    public boolean useFlp = Config.isUseFlp();
    /**
     * Size of this set gates startLocating and stopLocating; the copy-on-write set lets
     * notifyListeners iterate while other threads add or remove, and adding a listener twice keeps
     * one entry.
     */
    public CopyOnWriteArraySet<LocationUpdateInternalListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Notified after the internal listeners; adding or removing here never starts or stops
     * locating.
     */
    public CopyOnWriteArraySet<LocationUpdateInternalListener> externalListeners = new CopyOnWriteArraySet<>();
    /**
     * Read once when the singleton is built; startLocating does not refresh it.
     */
    public boolean useBluetoothAbsLoc = ApolloProxy.getInstance().isBluetoothAbsLocEnabled();
    public int invalidLocationCount = 0;
    public Config.LocateMode locateMode = Config.getLocateMode();
    /**
     * Latest fix from any source, assigned by every callback before dispatch and read by
     * getLastLocation, getValidLocation and the bluetooth throttle.
     */
    public GPSFLPLocationWrapper lastWrapper = null;
    public final FLPManager.FLPListener flpListener = new FLPManager.FLPListener() {
        @Override
        public void onFLPLocation(FLPLocation flpLocation) {
            // A null conversion drops the fix without touching lastWrapper or notifying anyone.
            DIDILocation didiLocation = DIDILocation.fromFlpLocation(flpLocation);
            if (didiLocation == null) {
                return;
            }
            // elapsedRealtime is monotonic, so this receive tick is unaffected by wall-clock
            // changes.
            didiLocation.getExtraInfo().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            GPSFLPUnifier.this.attachGpsExtras(didiLocation);
            GPSFLPUnifier unifier = GPSFLPUnifier.this;
            // The assignment inside the argument updates lastWrapper before listeners run, so a
            // listener calling getLastLocation sees this same fix.
            GPSFLPUnifier.this.handleLocationWrapper(unifier.lastWrapper = new GPSFLPLocationWrapper(didiLocation));
        }

        @Override
        public void onDLocation(DLocation dLocation) {
            DIDILocation didiLocation = DIDILocation.fromDLocation(dLocation);
            if (didiLocation == null) {
                return;
            }
            didiLocation.getExtraInfo().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            GPSFLPUnifier.this.attachGpsExtras(didiLocation);
            GPSFLPUnifier unifier = GPSFLPUnifier.this;
            GPSFLPUnifier.this.handleLocationWrapper(unifier.lastWrapper = new GPSFLPLocationWrapper(didiLocation));
        }

        @Override
        public void onLocationChanged(Location location) {
            // The wall-clock time of receipt is paired with the raw OS location before conversion.
            DIDILocation didiLocation = DIDILocation.fromOSLocation(new OSLocationWrapper(location, System.currentTimeMillis()), ETraceSource.gps, 0);
            if (didiLocation == null) {
                return;
            }
            didiLocation.getExtraInfo().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            GPSFLPUnifier.this.attachGpsExtras(didiLocation);
            GPSFLPUnifier unifier = GPSFLPUnifier.this;
            GPSFLPUnifier.this.handleLocationWrapper(unifier.lastWrapper = new GPSFLPLocationWrapper(didiLocation));
        }

        // Navigation stop events are ignored here.
        @Override
        public void onNaviStopInfo(int i) {
        }
    };
    public GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {
        @Override
        public void onGpsLocation(OSLocationWrapper osLocationWrapper) {
            DIDILocation didiLocation = DIDILocation.fromGpsLocation(osLocationWrapper);
            if (didiLocation == null) {
                return;
            }
            didiLocation.getExtraInfo().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            GPSFLPUnifier.this.attachGpsExtras(didiLocation);
            GPSFLPUnifier unifier = GPSFLPUnifier.this;
            GPSFLPUnifier.this.handleLocationWrapper(unifier.lastWrapper = new GPSFLPLocationWrapper(didiLocation));
        }
    };
    public BluetoothTransferManager.BluetoothLocationListener bluetoothListener = new BluetoothTransferManager.BluetoothLocationListener() {
        @Override
        public void onBluetoothLocation(BluetoothLocation bluetoothLocation) {
            // When the flag read at construction is false, every bluetooth fix is dropped.
            if (!GPSFLPUnifier.this.useBluetoothAbsLoc) {
                return;
            }
            if (bluetoothLocation != null) {
                // The throttle applies only when the previous fix came from bluetooth; after a GPS
                // or FLP fix any bluetooth fix goes through.
                if (GPSFLPUnifier.this.lastWrapper != null && GPSFLPUnifier.this.lastWrapper.getLocation() != null) {
                    DIDILocation lastLocation = GPSFLPUnifier.this.lastWrapper.getLocation();
                    // Skip the bluetooth fix when a recent bluetooth-sourced location is already in use
                    if (DIDILocation.SOURCE_BLUETOOTH.equals(lastLocation.getSource())) {
                        long timestampMobile = bluetoothLocation.getTimestampMobile();
                        long timestamp = lastLocation.getLocalTimestamp();
                        // Example: a last bluetooth fix at local time 10000 and a new one with
                        // mobile time 11000 give 1000, under 1200, so it is skipped; at 11300 the
                        // gap is 1300 and it is dispatched.
                        if (timestampMobile - timestamp < 1200) {
                            LogHelper.info("[Bluetooth] dont need bluetooth location");
                            return;
                        }
                    }
                }
                DIDILocation didiLocation = DIDILocation.fromBluetoothLocation(bluetoothLocation);
                if (didiLocation == null) {
                    return;
                }
                didiLocation.getExtraInfo().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
                GPSFLPUnifier.this.attachGpsExtras(didiLocation);
                GPSFLPUnifier unifier = GPSFLPUnifier.this;
                GPSFLPUnifier.this.handleLocationWrapper(unifier.lastWrapper = new GPSFLPLocationWrapper(didiLocation));
            }
        }
    };

    /**
     * Private so the only instance is the one InstanceHolder creates lazily on the first
     * getInstance call, with JVM class initialization making that creation happen once.
     */
    private GPSFLPUnifier() {
    }

    public static class InstanceHolder {
        public static final GPSFLPUnifier INSTANCE = new GPSFLPUnifier();

        private InstanceHolder() {
        }
    }

    public static GPSFLPUnifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static GPSFLPLocationWrapper lastWrapperOf(GPSFLPUnifier unifier) {
        return unifier.lastWrapper;
    }

    public static boolean isBluetoothAbsLocEnabled(GPSFLPUnifier unifier) {
        return unifier.useBluetoothAbsLoc;
    }

    /**
     * Returns its argument so the assignment can sit inside an expression.
     */
    public static GPSFLPLocationWrapper updateLastWrapper(GPSFLPUnifier unifier, GPSFLPLocationWrapper wrapper) {
        unifier.lastWrapper = wrapper;
        return wrapper;
    }

    public static void dispatchWrapper(GPSFLPUnifier unifier, GPSFLPLocationWrapper wrapper) {
        unifier.handleLocationWrapper(wrapper);
    }

    public static void applyGpsExtras(GPSFLPUnifier unifier, DIDILocation location) {
        unifier.attachGpsExtras(location);
    }

    /**
     * Does nothing while neither back end is attached. Otherwise it restarts the GpsManager
     * singleton, even in FLP mode, when both the last location and the last satellite report are
     * over 120000 ms old, location access is not restricted and the device is moving; e.g. now
     * 300000 and last location 150000 gives 150000, past the limit.
     */
    public void checkGpsRestart() {
        if (this.gpsManager == null && this.flpManager == null) {
            return;
        }
        GpsManager manager = GpsManager.getInstance();
        long now = Utils.now();
        if (now - manager.getLastLocationTime() > 120000L && now - manager.getLastSatelliteTime() > 120000L && !Utils.isLocationRestricted(this.context)) {
            if (SensorMonitor.getInstance(this.context).isMoving()) {
                LogHelper.debug("restart gps");
                manager.restart();
            }
        }
    }

    /**
     * Synchronized so the empty check, startLocating and the add happen as one step; the new
     * listener joins the set only after locating has started.
     */
    public synchronized void addListener(LocationUpdateInternalListener locationUpdateInternalListener) {
        if (this.listeners.size() == 0) {
            startLocating();
        }
        this.listeners.add(locationUpdateInternalListener);
    }

    /**
     * Calls stopLocating whenever the set ends up empty, including after removing a listener that
     * was never added.
     */
    public synchronized void removeListener(LocationUpdateInternalListener locationUpdateInternalListener) {
        this.listeners.remove(locationUpdateInternalListener);
        if (this.listeners.size() == 0) {
            stopLocating();
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Ignored entirely in FLP mode, where locateMode is not even updated. A running GPS manager is
     * restarted only on a real mode change, and the interval is applied only for SAVE_GPS_POWER.
     */
    public void setLocateMode(Config.LocateMode locateMode, long interval) {
        if (this.useFlp) {
            return;
        }
        Config.LocateMode currentMode = this.locateMode;
        if (currentMode != locateMode && this.gpsManager != null) {
            this.gpsManager.restart();
        }
        this.locateMode = locateMode;
        if (locateMode == Config.LocateMode.SAVE_GPS_POWER && this.gpsManager != null) {
            this.gpsManager.updateSavePowerInterval(interval);
        }
    }

    /**
     * Null until the first fix arrives.
     */
    public DIDILocation getLastLocation() {
        GPSFLPLocationWrapper wrapper = this.lastWrapper;
        if (wrapper != null) {
            return wrapper.getLocation();
        }
        return null;
    }

    public void addExternalListener(LocationUpdateInternalListener locationUpdateInternalListener) {
        this.externalListeners.add(locationUpdateInternalListener);
    }

    public void removeExternalListener(LocationUpdateInternalListener locationUpdateInternalListener) {
        this.externalListeners.remove(locationUpdateInternalListener);
    }

    /**
     * Every listener receives 0L as the second argument. The bluetooth manager then gets
     * lastWrapper's location, which for a callback-driven dispatch is the fix just sent.
     */
    public final void notifyListeners(DIDILocation didiLocation) {
        Iterator<LocationUpdateInternalListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onLocationUpdate(didiLocation, 0L);
        }
        BluetoothTransferManager bluetoothTransferManager = this.bluetoothTransferManager;
        if (bluetoothTransferManager != null) {
            bluetoothTransferManager.uploadIfStale(getLastLocation());
        }
    }

    public final void notifyExternalListeners(DIDILocation didiLocation) {
        Iterator<LocationUpdateInternalListener> iterator = this.externalListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onLocationUpdate(didiLocation, 0L);
        }
    }

    /**
     * Detaches only the back end the current useFlp selects and nulls its reference, which is what
     * makes checkGpsRestart treat locating as stopped.
     */
    public final void stopLocating() {
        if (this.useFlp) {
            FLPManager flpManager = this.flpManager;
            if (flpManager != null) {
                flpManager.removeListener(this.flpListener);
                this.flpManager = null;
            }
        } else {
            GpsManager gpsManager = this.gpsManager;
            if (gpsManager != null) {
                gpsManager.removeListener(this.gpsListener);
                this.gpsManager = null;
            }
        }
        FilterJammerLocationStrategyInterceptor.getInstance(this.context).unregisterSlopeCallback();
        BluetoothTransferManager bluetoothTransferManager = this.bluetoothTransferManager;
        if (bluetoothTransferManager != null) {
            // The bluetooth listener is removed only in GPS mode, matching startLocating, which
            // adds it only there; destroy runs in both modes.
            if (!this.useFlp) {
                bluetoothTransferManager.removeListener(this.bluetoothListener);
            }
            this.bluetoothTransferManager.destroy();
            this.bluetoothTransferManager = null;
        }
        // Clears the missing-location count used by isLocationFresh so a later session starts from
        // zero.
        this.invalidLocationCount = 0;
        ThirdEyeDaemon.stop();
    }

    /**
     * Re-reads the locate mode and useFlp so each session follows the current config. The
     * bluetooth manager is initialised in both modes, but only GPS mode registers for its fixes.
     */
    public final void startLocating() {
        this.locateMode = Config.getLocateMode();
        this.useFlp = Config.isUseFlp();
        LogHelper.info("use flp ab,config:" + ApolloProxy.getInstance().getFlpAbConfig() + "," + this.useFlp);
        LogHelper.log("[Bluetooth] apollo : use bluetooth absolute loc = " + this.useBluetoothAbsLoc, true);
        LogHelper.info("[apollo] locsdk_allow_trace_ap : " + ApolloProxy.getInstance().allowTraceAp());
        this.bluetoothTransferManager = BluetoothTransferManager.getInstance();
        this.bluetoothTransferManager.init(this.context);
        if (this.useFlp) {
            this.flpManager = FLPManager.getInstance();
            this.flpManager.setContext(this.context);
            this.flpManager.addListener(this.flpListener);
        } else {
            this.gpsManager = GpsManager.getInstance();
            this.gpsManager.start(this.context);
            this.gpsManager.addListener(this.gpsListener);
            this.bluetoothTransferManager.addListener(this.bluetoothListener);
        }
        FilterJammerLocationStrategyInterceptor.getInstance(this.context).registerSlopeCallback();
        ThirdEyeDaemon.start();
    }

    /**
     * Returns lastWrapper only while isLocationFresh accepts it; each call can also advance the
     * missing-location count and send delay reports.
     */
    public GPSFLPLocationWrapper getValidLocation() {
        GPSFLPLocationWrapper wrapper = this.lastWrapper;
        if (wrapper != null && isLocationFresh(wrapper.getLocation())) {
            return this.lastWrapper;
        }
        return null;
    }

    /**
     * For a null location it counts calls made while the OS fix is under 3000 ms old; the third
     * reports a delay with -1 and resets the count. Otherwise it reports when the OS fix is over
     * 3000 ms newer, and accepts a location under 30000 ms old, e.g. now 100000 and timestamp
     * 75000 gives 25000, fresh.
     */
    public boolean isLocationFresh(DIDILocation didiLocation) {
        OSLocationWrapper osLocation = GpsManager.getInstance().getLastOSLocation();
        if (didiLocation == null) {
            if (osLocation != null) {
                long osTime = osLocation.getTimestamp();
                // Report after three missing locations while the OS still delivers recent fixes
                if (System.currentTimeMillis() - osTime < 3000L && ++this.invalidLocationCount == 3) {
                    OmegaUtils.reportLocationDelay(osTime, -1L);
                    this.invalidLocationCount = 0;
                }
            }
            return false;
        }
        if (osLocation != null) {
            long osTime = osLocation.getTimestamp();
            long timestamp = didiLocation.getTimestamp();
            // Example: an OS fix at 50000 and a location at 46000 differ by 4000, over 3000, so a
            // delay is reported.
            if (osTime - timestamp > 3000L) {
                OmegaUtils.reportLocationDelay(osTime, timestamp);
            }
        }
        return System.currentTimeMillis() - didiLocation.getTimestamp() < 30000;
    }

    /**
     * Satellite count and signal level come from the GpsManager singleton at receipt time and are
     * attached whatever the source, FLP and bluetooth included.
     */
    public final void attachGpsExtras(DIDILocation didiLocation) {
        if (didiLocation != null) {
            didiLocation.getExtraInfo().putInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", GpsManager.getInstance().getSatelliteNum());
            didiLocation.getExtraInfo().putFloat("EXTRA_KEY_GPS_SIGNAL_LEVEL", GpsManager.getInstance().getSignalLevel());
        }
    }

    /**
     * A null wrapper is skipped; both listener sets receive the same location object.
     */
    public final void handleLocationWrapper(GPSFLPLocationWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        notifyListeners(wrapper.getLocation());
        notifyExternalListeners(wrapper.getLocation());
    }

    /**
     * A no-op when the value is unchanged. Otherwise it attaches the new back end before detaching
     * the old one, whether or not any listener is registered, and moves the bluetooth listener to
     * follow GPS mode as startLocating does.
     */
    public void setUseFlp(boolean useFlp) {
        if (this.useFlp != useFlp) {
            LogHelper.info("applyUseFlp useFlp:" + useFlp + " mUseFlp:" + this.useFlp);
            if (useFlp) {
                this.flpManager = FLPManager.getInstance();
                this.flpManager.setContext(this.context);
                this.flpManager.addListener(this.flpListener);
                if (this.gpsManager != null) {
                    this.gpsManager.removeListener(this.gpsListener);
                    this.gpsManager = null;
                }
                BluetoothTransferManager bluetoothTransferManager = this.bluetoothTransferManager;
                if (bluetoothTransferManager != null) {
                    bluetoothTransferManager.removeListener(this.bluetoothListener);
                }
            } else {
                this.gpsManager = GpsManager.getInstance();
                this.gpsManager.start(this.context);
                this.gpsManager.addListener(this.gpsListener);
                BluetoothTransferManager bluetoothTransferManager = this.bluetoothTransferManager;
                if (bluetoothTransferManager != null) {
                    bluetoothTransferManager.addListener(this.bluetoothListener);
                }
                if (this.flpManager != null) {
                    this.flpManager.removeListener(this.flpListener);
                    this.flpManager = null;
                }
            }
            // The flag changes only after the managers are swapped.
            this.useFlp = useFlp;
        }
    }
}
