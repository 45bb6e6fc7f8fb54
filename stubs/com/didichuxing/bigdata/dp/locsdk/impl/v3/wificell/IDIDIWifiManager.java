// Stand-in for the location SDK's Wi-Fi scanner interface.
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import android.net.wifi.ScanResult;

import java.util.List;

public interface IDIDIWifiManager {
    boolean isWifiEnabled();

    /** A scan that also probes hidden access points; false when the system refuses it. */
    boolean startScanActive();

    boolean startScan();

    List<ScanResult> getScanResults();
}
