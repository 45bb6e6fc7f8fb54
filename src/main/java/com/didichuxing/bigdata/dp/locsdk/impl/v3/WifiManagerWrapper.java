/*
 * Wraps the system Wi-Fi service for locating. init must run first, because until then every query
 * answers as if Wi-Fi were off. getScanResults asks for a fresh scan at most once per interval and
 * always returns the latest stored results, never null. filterWifiList then turns those results
 * into locating entries, strongest first. The one shared instance holds the scan clock, so the
 * interval applies across all callers.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.IWifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef.LocWifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The system Wi-Fi for locating: switch, connection, scan results (a new scan is asked for when
 * the last one is older than the interval) and the access points fit to locate with.
 */
public class WifiManagerWrapper implements IWifiManagerWrapper {
    /** Scan results older than this (ms) are not used. */
    public static final long MAX_SCAN_AGE_MS = 120 * 1000L;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();

    private WifiManager wifiManager;
    /**
     * Time between scan requests; setInterval may change it from any thread, and volatile makes
     * the new value visible to the next getScanResults.
     */
    private volatile long intervalMs = 30 * 1000L;
    /**
     * Time of the last scan request, in elapsedRealtime ms; 0 means none yet.
     */
    private volatile long lastScanRequest;

    public static WifiManagerWrapper getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void init(Context context) {
        if (context != null) {
            // Takes the service from the application context, so the wrapper holds no activity. A
            // null context leaves any earlier manager in place.
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
    }

    public synchronized void release() {
        // Clearing the clock makes the next getScanResults request a scan, unless the device
        // booted less than one interval ago.
        lastScanRequest = 0;
    }

    public void setInterval(long ms) {
        intervalMs = ms;
    }

    @Override
    public boolean isWifiEnabled() {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        WifiManager wm = wifiManager;
        return wm != null && wm.isWifiEnabled();
    }

    @SuppressLint("MissingPermission")
    @Override
    public WifiInfo getConnectionInfo() {
        WifiManager wm = wifiManager;
        return wm == null ? null : wm.getConnectionInfo();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    @Override
    public List<ScanResult> getScanResults() {
        WifiManager wm = wifiManager;
        if (wm == null || !wm.isWifiEnabled()) {
            return new ArrayList<>();
        }
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes, so the
        // interval is measured reliably.
        long now = SystemClock.elapsedRealtime();
        if (now - lastScanRequest > intervalMs) {
            lastScanRequest = now;
            // startScan is asynchronous, so this call still returns the previous results. The new
            // ones arrive in a later call.
            wm.startScan();
        }
        try {
            List<ScanResult> list = wm.getScanResults();
            return list == null ? new ArrayList<ScanResult>() : list;
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }

    /**
     * The access points usable for locating, strongest first: a real BSSID, and with dropOld no
     * result older than MAX_SCAN_AGE_MS. time_diff is each result's age in ms.
     */
    public List<LocWifiInfo> filterWifiList(List<ScanResult> list, boolean dropOld) {
        List<LocWifiInfo> out = new ArrayList<>();
        if (list == null) {
            return out;
        }
        // ScanResult.timestamp counts microseconds since boot, so now is converted to the same
        // unit.
        long nowUs = SystemClock.elapsedRealtime() * 1000L;
        for (ScanResult r : list) {
            // Skips results with an empty BSSID or the all-zero one, since neither names a real
            // access point.
            if (TextUtils.isEmpty(r.BSSID) || "00:00:00:00:00:00".equals(r.BSSID)) {
                continue;
            }
            // Age in ms: a timestamp of 5,000,000 µs with now at 125,000 ms gives (125,000,000 −
            // 5,000,000) / 1000 = 120,000, which equals the limit and is kept. A zero timestamp
            // counts as age 0, and max(0, …) keeps a timestamp ahead of now from giving a negative
            // age.
            long ageMs = r.timestamp > 0 ? Math.max(0, (nowUs - r.timestamp) / 1000L) : 0;
            if (dropOld && ageMs > MAX_SCAN_AGE_MS) {
                continue;
            }
            // The BSSID is lower-cased so the same access point matches whatever case the platform
            // reports.
            out.add(new LocWifiInfo(r.BSSID.toLowerCase(), r.SSID, r.level, ageMs));
        }
        Collections.sort(out, new Comparator<LocWifiInfo>() {
            @Override
            public int compare(LocWifiInfo a, LocWifiInfo b) {
                // Levels are negative dBm, so b − a puts −40 ahead of −70: the strongest comes
                // first.
                return b.level - a.level;
            }
        });
        return out;
    }
}
