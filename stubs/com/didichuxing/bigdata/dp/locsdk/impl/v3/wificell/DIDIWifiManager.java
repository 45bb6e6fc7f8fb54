// Stand-in for the location SDK's Wi-Fi scanner: the system WifiManager's switch, scans and results.
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class DIDIWifiManager implements IDIDIWifiManager {
    private final WifiManager wifiManager;

    private DIDIWifiManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public static IDIDIWifiManager create(Context context) {
        return new DIDIWifiManager((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }

    @Override
    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** The system offers no separate active scan to apps. */
    @Override
    public boolean startScanActive() {
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean startScan() {
        return wifiManager != null && wifiManager.startScan();
    }

    @SuppressLint("MissingPermission")
    @Override
    public List<ScanResult> getScanResults() {
        List<ScanResult> list = null;
        try {
            list = wifiManager == null ? null : wifiManager.getScanResults();
        } catch (SecurityException e) {
            list = null;
        }
        return list == null ? new ArrayList<ScanResult>() : list;
    }
}
