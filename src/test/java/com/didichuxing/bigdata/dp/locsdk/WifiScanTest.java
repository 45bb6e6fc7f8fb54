/*
 * Tests the location SDK's Wi-Fi list requests. Each test gives the shadowed WifiManager scan
 * results and creates the SDK manager for the application. It then hands a request the add method
 * of a one-slot queue as its callback. awaitScan broadcasts the scan-results action between looper
 * drains until the list lands in the queue. freshSdk resets the SDK before each test through
 * DIDILocationManagerTest.resetSdk.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WifiScanTest {

    @Before
    public void freshSdk() {
        DIDILocationManagerTest.resetSdk();
    }

    /**
     * Scan result whose SSID comes from the level, so -80 gives ap--80. Its timestamp is the
     * elapsed realtime in microseconds, ScanResult's unit, so it reads as fresh.
     */
    static ScanResult ap(String bssid, int level) {
        ScanResult r = new ScanResult();
        r.BSSID = bssid;
        r.SSID = "ap-" + level;
        r.level = level;
        r.timestamp = SystemClock.elapsedRealtime() * 1000L;
        return r;
    }

    @Test
    public void currentWifiListComesFromTheScanStrongestFirstWithoutEmptyBssids() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        // Three results in the order -80, -30, -50; the -30 one is expected to be left out.
        shadowOf(wifi).setScanResults(Arrays.asList(ap("AA:AA:AA:AA:AA:01", -80),
                ap("00:00:00:00:00:00", -30), ap("AA:AA:AA:AA:AA:02", -50)));
        DIDILocationManager.getInstance(app);

        BlockingQueue<List<LocDataDef.LocWifiInfo>> result = new ArrayBlockingQueue<>(1);
        DIDILocBusinessHelper.getInstance().requestCurrentWifiList(app, result::add);
        List<LocDataDef.LocWifiInfo> list = awaitScan(app, result);

        // Two remain, strongest first (-50 before -80), with MACs lower-cased from the upper-case
        // BSSIDs.
        assertEquals(2, list.size());
        assertEquals("aa:aa:aa:aa:aa:02", list.get(0).mac);
        assertEquals(-80, list.get(1).level);
        // The weaker access point also appears in the JSON the helper builds from its Wi-Fi info.
        assertTrue(DIDILocBusinessHelper.getInstance().getWifiInfoJson().contains("aa:aa:aa:aa:aa:01"));
    }

    @Test
    public void requestedWifiListComesFromAScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(ap("AA:AA:AA:AA:AA:03", -60)));
        DIDILocationManager.getInstance(app);

        BlockingQueue<List<LocDataDef.LocWifiInfo>> result = new ArrayBlockingQueue<>(1);
        DIDILocBusinessHelper.getInstance().requestWifiList(result::add);
        List<LocDataDef.LocWifiInfo> list = awaitScan(app, result);

        assertNotNull(list);
        assertEquals(1, list.size());
        assertEquals("aa:aa:aa:aa:aa:03", list.get(0).mac);
    }

    /** Broadcasts scan results until the list reaches the queue. */
    private static List<LocDataDef.LocWifiInfo> awaitScan(Application app,
            BlockingQueue<List<LocDataDef.LocWifiInfo>> result) throws InterruptedException {
        List<LocDataDef.LocWifiInfo> list = result.poll(50, TimeUnit.MILLISECONDS);
        // Up to 100 rounds: idle, broadcast, idle again so receivers run, then poll 50 ms. After
        // about 5 seconds null is returned and the caller's assertions fail.
        for (int i = 0; list == null && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            list = result.poll(50, TimeUnit.MILLISECONDS);
        }
        return list;
    }
}
