/*
 * Runs the location SDK's network-locate path under Robolectric against a local MockWebServer. The
 * rpc.base.url system property points the SDK's requests at that server, and scripted answers are
 * queued in the order the requests will be made. The main looper's clock is moved by hand so that
 * timed work actually runs. Each test resets the SDK, starts the shared manager with a recording
 * listener and waits on the listener's fixes and errors. It then removes the listener, and in
 * finally it clears the property and stops the server so nothing carries into the next test.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

@RunWith(RobolectricTestRunner.class)
public class NetworkLocateTest {

    @Before
    public void freshSdk() {
        // DIDILocationManager.getInstance hands out a shared instance, so the SDK is reset before
        // every test to keep one test's listener and timers out of the next.
        DIDILocationManagerTest.resetSdk();
    }

    /**
     * Polls up to 200 rounds. Each round sleeps 25 ms of real time so background work such as HTTP
     * calls can finish, then moves the main looper 20 ms so posted callbacks run. It returns as
     * soon as the condition holds. If the condition never holds it still returns quietly after
     * about 5 s (200 × 25 ms) and leaves the failure to the asserts that follow.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void withoutGpsTheWifiFixIsDeliveredAFarJumpIsRejectedAndAServerErrorIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        // A single access point at -60 dBm, so the locate request should carry this BSSID (checked
        // in lower case further down).
        shadowOf(wifi).setScanResults(Collections.singletonList(WifiScanTest.ap("AA:BB:CC:DD:EE:FF", -60)));

        MockWebServer server = new MockWebServer();
        OwnRequests.answerOnly(server, "/location/v1/network_locate");
        // Three answers are queued in order. The first offers two candidates; the expected fix
        // (latitude 39.99, accuracy 30) is the 0.9-confidence one, not the first in the list. The
        // second lands at latitude 40.19, 0.2° (about 22 km) north of that fix, which is the far
        // jump the test name says is rejected. The third is an HTTP 500.
        server.enqueue(new MockResponse().setBody("{\"ret_code\":0,\"locations\":["
                + "{\"lon_gcj\":116.30,\"lat_gcj\":39.98,\"accuracy\":40,\"confidence\":0.4,\"provider\":\"didi_wifi\"},"
                + "{\"lon_gcj\":116.31,\"lat_gcj\":39.99,\"accuracy\":30,\"confidence\":0.9,\"provider\":\"didi_wifi\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"ret_code\":0,\"locations\":["
                + "{\"lon_gcj\":116.31,\"lat_gcj\":40.19,\"accuracy\":30,\"confidence\":0.9}]}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        // The property is set before the manager is created and is cleared in finally, even when
        // an assert fails.
        System.setProperty("rpc.base.url", server.url("/").toString());
        try {
            DIDILocationManager manager = DIDILocationManager.getInstance(app);
            DIDILocationManagerTest.Recorder recorder = new DIDILocationManagerTest.Recorder();
            DIDILocationUpdateOption option = new DIDILocationUpdateOption();
            option.setTag("test");
            manager.start(recorder, option);
            await(() -> !recorder.fixes.isEmpty());

            DIDILocation fix = recorder.fixes.get(0);
            assertEquals(DIDILocation.PROVIDER_WIFI, fix.getProvider());
            assertEquals(39.99, fix.getLatitude(), 1e-9);
            assertEquals(30f, fix.getAccuracy(), 0f);
            // The first network-locate request's body must hold the scanned BSSID in lower case,
            // although the scan reported it in upper case.
            RecordedRequest request = OwnRequests.take(server, "/location/v1/network_locate");
            assertEquals("/location/v1/network_locate", request.getPath());
            assertTrue(request.getBody().readUtf8().contains("aa:bb:cc:dd:ee:ff"));

            // Each 6 s of looper time lets the next locate round fire. The asserts below show the
            // far-jump answer producing ERR_CODE_107 instead of a fix, and the 500 producing
            // ERR_CODE_304. The fix count stays at 1 throughout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            await(() -> !recorder.errors.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            await(() -> recorder.errors.size() > 1);
            assertEquals(Arrays.asList(ErrInfo.ERR_CODE_107, ErrInfo.ERR_CODE_304), recorder.errors);
            assertEquals(1, recorder.fixes.size());
            // The listener is removed and the looper drained so that stop-time tasks finish before
            // the server shuts down.
            manager.removeListener(recorder);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("rpc.base.url");
            server.shutdown();
        }
    }

    /**
     * Only the GPS provider is enabled here and no answers are queued. Any network-locate request
     * would therefore show up in the request count.
     */
    @Test
    public void afterADegradeRecoveryOnlyGpsFixesArriveAndNoNetworkRequestIsMade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Collections.singletonList(WifiScanTest.ap("AA:BB:CC:DD:EE:FF", -60)));
        MockWebServer server = new MockWebServer();
        OwnRequests.answerOnly(server, "/location/v1/network_locate");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        try {
            DIDILocationManager manager = DIDILocationManager.getInstance(app);
            DIDILocationManagerTest.Recorder recorder = new DIDILocationManagerTest.Recorder();
            DIDILocationUpdateOption option = new DIDILocationUpdateOption();
            option.setTag("test");
            // The manager is started, then the implementation (assumed to be
            // DIDILocationManagerImpl) is told to recover with the DEGRADE strategy. This puts the
            // SDK into the degraded mode under test.
            manager.start(recorder, option);
            ((com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl) DIDILocationManager.getImpl())
                    .try2Recovery(com.didichuxing.bigdata.dp.locsdk.recover.LocRecoveryManager.RecoveryStrategy.DEGRADE, "test", 0);
            // 12 s of looper time covers at least two of the 6 s rounds seen in the other test,
            // and 300 ms of real time gives a request thread time to reach the server. A count of
            // 0 then means no network locate was attempted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
            Thread.sleep(300);
            assertEquals(0, OwnRequests.count(server));

            // A simulated GPS fix is delivered. After the looper is drained it must be the only
            // fix, and it must be tagged as GPS.
            shadowOf(lm).simulateLocation(DIDILocationManagerTest.fix(39.9, 116.4));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, recorder.fixes.size());
            assertEquals(DIDILocation.PROVIDER_GPS, recorder.fixes.get(0).getProvider());
            manager.removeListener(recorder);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("rpc.base.url");
            server.shutdown();
        }
    }
}
