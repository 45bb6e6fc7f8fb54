/*
 * Exercises DIDILocationManager's navigation mode. The fusion provider toggle is switched on by
 * applying a config straight to the Apollo instance, and GPS fixes are simulated through
 * Robolectric. Each test calls startNavLocate and feeds fixes until the recorder gets its first
 * one. It then checks one part of the fused engine: gyroscope reckoning, the network locator
 * request and its best answer, the ephemeris download, or the network locator's pause when Wi-Fi
 * is off. Short real sleeps let background threads run while idleFor advances main-looper time.
 * Each test ends by turning the fused provider off, removing the listener and applying an empty
 * toggle list.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.OwnRequests;

@RunWith(RobolectricTestRunner.class)
public class DeadReckoningTest {

    @Before
    public void freshSdk() {
        // Reuses DIDILocationManagerTest's reset, and also clears FusionLocationProvider's
        // instance so the fusion engine is built again in this test's application.
        DIDILocationManagerTest.resetSdk();
        d1.FusionLocationProvider.INSTANCE = null;
    }

    @Test
    public void navigationFusesGpsAndReckonsOnFromTheGyroscope() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SensorManager sm = app.getSystemService(SensorManager.class);
        ShadowSensorManager sensors = shadowOf(sm);
        // Registers a gyroscope with the sensor shadow, so getDefaultSensor finds one and events
        // can be sent to its listeners below.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        // Applying the config directly, with no fetch, makes the fusion provider toggle on before
        // navigation starts.
        String config = "{\"toggles\":[{\"name\":\"flpsdk_fusion_provider_v3\",\"allow\":1}]}";
        ((ApolloImpl) Apollo.sApollo).apply(config, ApolloImpl.parse(config));

        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationManagerTest.Recorder recorder = new DIDILocationManagerTest.Recorder();
        manager.startNavLocate(recorder, "nav");
        try {
            // Sends a fix about every 40 ms of real and looper time, up to 100 times, until a
            // first fix reaches the recorder.
            for (int i = 0; i < 100 && recorder.fixes.isEmpty(); i++) {
                Location gps = DIDILocationManagerTest.fix(39.9, 116.4);
                // Bearing 0 means heading due north. The reckoned fix's position and bearing are
                // compared against this below.
                gps.setBearing(0f);
                shadowOf(lm).simulateLocation(gps);
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            DIDILocation fused = recorder.fixes.get(recorder.fixes.size() - 1);
            // With the toggle on, the last delivered fix comes from the fusion provider, not from
            // plain GPS.
            assertEquals(DIDILocation.PROVIDER_VDR_FUSION, fused.getProvider());
            // The fix count at this point lets the next loop tell when a reckoned fix is added.
            int seen = recorder.fixes.size();

            // No more GPS fixes are sent. Each round sends one gyroscope event with a z rate of
            // -0.1 and advances the looper 200 ms, until a new fix arrives. On Android a negative
            // z rate is a clockwise turn seen from above.
            for (int i = 0; i < 100 && recorder.fixes.size() == seen; i++) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE))
                        .setValues(new float[]{0f, 0f, -0.1f}).build());
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            DIDILocation reckoned = recorder.fixes.get(recorder.fixes.size() - 1);
            // The reckoned fix has moved north of the last fused one. Its bearing has turned
            // clockwise from 0 into the range 0 to 90. Its accuracy radius is larger than the
            // fused fix's.
            assertTrue(reckoned.getLatitude() > fused.getLatitude());
            assertTrue(reckoned.getBearing() > 0f && reckoned.getBearing() < 90f);
            assertTrue(reckoned.getAccuracy() > fused.getAccuracy());
        } finally {
            // Runs even when an assertion fails. The looper is drained after removing the listener
            // so queued shutdown work runs, and the empty toggle list leaves the toggles off for
            // later tests.
            manager.setUseFlp(false);
            manager.removeListener(recorder);
            shadowOf(Looper.getMainLooper()).idle();
            ((ApolloImpl) Apollo.sApollo).apply("", ApolloImpl.parse("{\"toggles\":[]}"));
        }
    }

    @Test
    public void navigationAsksTheNetworkLocatorWithTheLastGpsFixAndHandsTheBestFixToTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Wi-Fi is on, with a single access point at -60 dBm in the scan results.
        android.net.wifi.WifiManager wifi = app.getSystemService(android.net.wifi.WifiManager.class);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Collections.singletonList(WifiScanTest.ap("AA:BB:CC:DD:EE:FF", -60)));
        // Along with the fusion toggle, the location enhance experiment is turned on with group 1.
        String config = "{\"toggles\":[{\"name\":\"flpsdk_fusion_provider_v3\",\"allow\":1},"
                + "{\"name\":\"map_loc_duid_locsdk_loc_enhance_experiment\",\"allow\":1,"
                + "\"experiment\":{\"params\":{\"group\":1}}}]}";
        ((ApolloImpl) Apollo.sApollo).apply(config, ApolloImpl.parse(config));
        // Cleared so the experiment is read again from the config just applied; it is cleared
        // again in finally.
        com.didi.flp.utils.ApolloProxy.locEnhanceExperiment = null;
        MockWebServer server = new MockWebServer();
        OwnRequests.answerOnly(server, "/location/v1/network_locate");
        // Eight identical answers are queued for the locate requests navigation may make. Each
        // lists two candidates, and only the one at 39.97 with confidence 0.9 is expected to reach
        // the engine.
        for (int i = 0; i < 8; i++) {
            server.enqueue(new MockResponse().setBody("{\"ret_code\":0,\"locations\":["
                    + "{\"lon_gcj\":116.30,\"lat_gcj\":39.98,\"accuracy\":40,\"confidence\":0.4},"
                    + "{\"lon_gcj\":116.31,\"lat_gcj\":39.97,\"accuracy\":30,\"confidence\":0.9}]}"));
        }
        server.start();
        // Points the RPC base URL at the mock server; it is cleared in finally so later tests do
        // not inherit it.
        System.setProperty("rpc.base.url", server.url("/").toString());

        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationManagerTest.Recorder recorder = new DIDILocationManagerTest.Recorder();
        manager.startNavLocate(recorder, "nav");
        try {
            for (int i = 0; i < 100 && recorder.fixes.isEmpty(); i++) {
                shadowOf(lm).simulateLocation(DIDILocationManagerTest.fix(39.9, 116.4));
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // Advancing the looper 21 s of virtual time lets delayed work posted by navigation
            // come due without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            // Waits up to 200 rounds for the engine to hold a Wi-Fi location, sleeping 25 ms for
            // background threads and moving the looper 20 ms each round.
            for (int i = 0; i < 200 && com.didi.flp.v3.jni.JniUtils.getLastWifiLocation() == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // Reads locate requests one at a time until a body contains "lat":39.9 followed by a
            // comma, the last GPS latitude. The comma keeps a value such as 39.91 from matching.
            boolean askedWithGps = false;
            for (okhttp3.mockwebserver.RecordedRequest rq; !askedWithGps
                    && (rq = OwnRequests.poll(server, 1000, "/location/v1/network_locate")) != null; ) {
                askedWithGps = rq.getBody().readUtf8().contains("\"lat\":39.9,");
            }
            assertTrue(askedWithGps);
            // The engine was handed the candidate with confidence 0.9 at latitude 39.97, not the
            // 39.98 one with 0.4.
            assertEquals(39.97, com.didi.flp.v3.jni.JniUtils.getLastWifiLocation().getLat(), 1e-9);
        } finally {
            manager.setUseFlp(false);
            manager.removeListener(recorder);
            shadowOf(Looper.getMainLooper()).idle();
            ((ApolloImpl) Apollo.sApollo).apply("", ApolloImpl.parse("{\"toggles\":[]}"));
            com.didi.flp.utils.ApolloProxy.locEnhanceExperiment = null;
            System.clearProperty("rpc.base.url");
            server.shutdown();
        }
    }

    @Test
    public void theVdrEngineStartDownloadsTheEphemerisFallingBackADayOnFailureAndHandsItsPathToTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Besides the fusion toggle, the GNSS experiment is turned on with is_open_gnss = 1.
        String config = "{\"toggles\":[{\"name\":\"flpsdk_fusion_provider_v3\",\"allow\":1},"
                + "{\"name\":\"map_loc_duid_locsdk_gnss_experiment2\",\"allow\":1,"
                + "\"experiment\":{\"params\":{\"is_open_gnss\":1}}}]}";
        ((ApolloImpl) Apollo.sApollo).apply(config, ApolloImpl.parse(config));
        // Both are reset so that state from an earlier test does not carry into this one.
        com.didi.flp.utils.ApolloProxy.gnssExperiment = null;
        com.didi.flp.v3.NavEphemerisManager.lastSuccessTime = 0;
        // Builds a gzip of the text RINEX NAV as the second answer's body. Closing the stream in
        // try-with-resources writes the gzip trailer before the buffer is used.
        okio.Buffer gz = new okio.Buffer();
        try (java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(gz.outputStream())) {
            out.write("RINEX NAV".getBytes("UTF-8"));
        }
        MockWebServer server = new MockWebServer();
        OwnRequests.answerOnly(server, "/static/gnss_data/");
        // The first request under /static/gnss_data/ gets 404 and the second gets the gzip.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody(gz));
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());

        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationManagerTest.Recorder recorder = new DIDILocationManagerTest.Recorder();
        manager.startNavLocate(recorder, "nav");
        try {
            for (int i = 0; i < 100 && recorder.fixes.isEmpty(); i++) {
                shadowOf(lm).simulateLocation(DIDILocationManagerTest.fix(39.9, 116.4));
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // getNavName with offset 0 and offset 1 gives the two file names the engine is
            // expected to ask for: today's, and the one a day off used after the 404.
            String today = com.didi.flp.v3.jni.JniUtils.INSTANCE.getNavName(System.currentTimeMillis(), 0);
            String name = com.didi.flp.v3.jni.JniUtils.INSTANCE.getNavName(System.currentTimeMillis(), 1);
            // Today's file is requested first and fails; the second request is for the name a day
            // off, and that one succeeds.
            assertEquals("/static/gnss_data/" + today, OwnRequests.take(server, "/static/gnss_data/").getPath());
            assertEquals("/static/gnss_data/" + name, OwnRequests.take(server, "/static/gnss_data/").getPath());
            // Waits up to about 5 s for the engine to be given a file path.
            for (int i = 0; i < 200 && com.didi.flp.v3.jni.JniUtils.getEphFilePath().isEmpty(); i++) {
                Thread.sleep(25);
            }
            java.io.File file = new java.io.File(com.didi.flp.v3.jni.JniUtils.getEphFilePath());
            // The stored file has the name without .gz and holds the unpacked text, so the
            // download was decompressed before its path was passed on.
            assertEquals(name.replace(".gz", ""), file.getName());
            assertEquals("RINEX NAV", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
        } finally {
            manager.setUseFlp(false);
            manager.removeListener(recorder);
            shadowOf(Looper.getMainLooper()).idle();
            ((ApolloImpl) Apollo.sApollo).apply("", ApolloImpl.parse("{\"toggles\":[]}"));
            com.didi.flp.utils.ApolloProxy.gnssExperiment = null;
            System.clearProperty("rpc.base.url");
            server.shutdown();
        }
    }

    @Test
    public void withoutWifiTheNetworkLocatorPausesAfterThreeFailedAsksAndRetriesTenMinutesLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String config = "{\"toggles\":[{\"name\":\"flpsdk_fusion_provider_v3\",\"allow\":1}]}";
        ((ApolloImpl) Apollo.sApollo).apply(config, ApolloImpl.parse(config));
        // The counter is read before navigation starts, so the checks below hold whatever value
        // earlier tests left in it.
        i1.NlpStatusMonitor monitor = i1.NlpStatusMonitor.getInstance();
        int before = monitor.wifiNotOpenCount;

        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationManagerTest.Recorder recorder = new DIDILocationManagerTest.Recorder();
        manager.startNavLocate(recorder, "nav");
        try {
            for (int i = 0; i < 100 && recorder.fixes.isEmpty(); i++) {
                shadowOf(lm).simulateLocation(DIDILocationManagerTest.fix(39.9, 116.4));
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // No Wi-Fi is set up here. 40 rounds of 5 s move the looper 200 s of virtual time,
            // within which the counter must rise by exactly one: the pause after three failed
            // asks.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(40);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            assertEquals(before + 1, monitor.wifiNotOpenCount);
            // 120 more rounds of 5 s add 600 s, the ten minutes after which the locator asks
            // again, fails, and pauses a second time, so the count reaches before + 2.
            for (int i = 0; i < 120; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            assertEquals(before + 2, monitor.wifiNotOpenCount);
        } finally {
            manager.setUseFlp(false);
            manager.removeListener(recorder);
            shadowOf(Looper.getMainLooper()).idle();
            ((ApolloImpl) Apollo.sApollo).apply("", ApolloImpl.parse("{\"toggles\":[]}"));
        }
    }
}
