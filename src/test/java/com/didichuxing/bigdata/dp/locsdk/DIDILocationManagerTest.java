/*
 * Drives DIDILocationManager with fixes injected through Robolectric's LocationManager shadow, and
 * a Recorder listener that keeps every fix and error code. Each test starts a listener with an
 * update option, simulates fixes and drains the main looper so callbacks run before the checks.
 * resetSdk clears the SDK state kept across tests, and fix builds a fresh GPS location.
 * DeadReckoningTest reuses both.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDINLPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DIDILocationManagerTest {

    /**
     * A listener that stores fixes and error numbers in arrival order, so tests can count
     * deliveries and read the latest one; status updates are ignored.
     */
    static class Recorder implements DIDILocationListener {
        final List<DIDILocation> fixes = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        @Override
        public void onLocationChanged(DIDILocation location) {
            fixes.add(location);
        }

        @Override
        public void onLocationError(int errNo, ErrInfo errInfo) {
            errors.add(errNo);
        }

        @Override
        public void onStatusUpdate(String provider, int status, String desc) {
        }
    }

    /** Each test runs in a new application: the SDK's singletons start over with it. */
    @Before
    public void freshSdk() {
        resetSdk();
    }

    static void resetSdk() {
        // Nulling the manager instances and clearing the Wi-Fi wrapper's context, manager and last
        // scan time makes the next getInstance build everything again. The new objects use the
        // current test's application, which Robolectric replaces for every test.
        DIDILocationManagerImpl.instance = null;
        DIDINLPManager.instance = null;
        AsyncWifiManagerWrapper.getInstance().context = null;
        AsyncWifiManagerWrapper.getInstance().wifiManager = null;
        AsyncWifiManagerWrapper.getInstance().lastScanTime = 0;
    }

    /**
     * Builds a GPS fix with 5 m accuracy and 10 m/s speed. Both its wall-clock time and its
     * elapsed-realtime stamp are set to now, so it is fresh by either clock.
     */
    static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setSpeed(10f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Test
    public void gpsFixReachesTheListenerAndBecomesTheCurrentLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        // Location services and the GPS and network providers are switched on, so the manager has
        // providers to register with.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        Recorder recorder = new Recorder();
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setTag("test");
        // A return of 0 means the listener was accepted. The looper is drained so work that start
        // posted to the main thread runs before any fix is simulated.
        assertEquals(0, manager.start(recorder, option));
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(lm).simulateLocation(fix(39.9, 116.4));
        shadowOf(Looper.getMainLooper()).idle();

        // One simulated fix gives exactly one callback; it is reported with the GPS provider and
        // kept as the manager's current location.
        assertEquals(1, recorder.fixes.size());
        assertEquals(39.9, recorder.fixes.get(0).getLatitude(), 1e-9);
        assertEquals(DIDILocation.PROVIDER_GPS, recorder.fixes.get(0).getProvider());
        assertEquals(116.4, manager.getDIDILocation().getLongitude(), 1e-9);
        assertTrue(manager.isRunning());

        // After removeListener, a later fix must not reach the recorder, so its count stays at 1.
        manager.removeListener(recorder);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(lm).simulateLocation(fix(40.0, 116.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.fixes.size());
    }
    @Test
    public void requestsNeedAModuleKeyAndFixesFollowTheIntervalAndMustBeValid() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DIDILocationManager manager = DIDILocationManager.getInstance(app);

        Recorder anonymous = new Recorder();
        // An option with no tag is refused. start returns -1, and once the looper runs, the
        // listener has received error 202 exactly once.
        assertEquals(-1, manager.start(anonymous, new DIDILocationUpdateOption()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(202), anonymous.errors);

        Recorder recorder = new Recorder();
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setTag("test");
        option.setInterval(DIDILocationUpdateOption.IntervalMode.NORMAL);
        // Timeline from the first fix. 39.9 at 0 s is delivered. 39.91 at 1 s comes too soon for
        // the NORMAL interval. The fix at 0,0 with no accuracy at 4 s is invalid. 39.92 at 5 s is
        // delivered.
        manager.start(recorder, option);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(lm).simulateLocation(fix(39.9, 116.4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(lm).simulateLocation(fix(39.91, 116.4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location nowhere = fix(0, 0);
        // With the accuracy removed and coordinates 0,0, this fix must not be passed on.
        nowhere.removeAccuracy();
        shadowOf(lm).simulateLocation(nowhere);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(lm).simulateLocation(fix(39.92, 116.4));
        shadowOf(Looper.getMainLooper()).idle();

        // Two deliveries in all, and the second one is the 39.92 fix, not 39.91.
        assertEquals(2, recorder.fixes.size());
        assertEquals(39.92, recorder.fixes.get(1).getLatitude(), 1e-9);
        manager.removeListener(recorder);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
