/*
 * Declares a Wi-Fi access layer that is set up with a Context and then answers synchronously with
 * the radio state, the scan results and the current connection.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

public interface IWifiManagerWrapper {
    void init(Context context);

    /**
     * 同步获取 wifi 开关状态
     */
    boolean isWifiEnabled();

    /**
     * 同步获取扫描列表，不要主线程调用
     */
    List<ScanResult> getScanResults();

    /**
     * 获取当前连接的 Wifi 信息
     */
    WifiInfo getConnectionInfo();
}
