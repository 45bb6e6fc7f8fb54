/*
 * Process-wide singleton that forwards each Wi-Fi query to the delegate held in impl. init must
 * run first: it installs the v3 WifiManagerWrapper singleton as the delegate and then initialises
 * it. Calls made before init find no delegate.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class WifiManagerWrapper implements IWifiManagerWrapper {

    private WifiManagerWrapper() {
    }

    public static class SingletonHolder {
        public static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();

        private SingletonHolder() {
        }
    }

    public static WifiManagerWrapper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public IWifiManagerWrapper impl;
    @Override
    public void init(Context context) {
        initDefaultImpl(context);
        getImpl().init(context);

    }

    /**
     * Shares a lock with getImpl, so a delegate set here is visible to threads that read it later.
     */
    public final synchronized void initDefaultImpl(@NonNull Context context) {
        LogHelper.log("initDefaultImpl WifiManagerWrapper V3");
        impl = com.didichuxing.bigdata.dp.locsdk.impl.v3.WifiManagerWrapper
            .getInstance();
    }
    public final synchronized IWifiManagerWrapper getImpl(){
        return impl;
    }



    @Override
    public boolean isWifiEnabled() {
        return getImpl().isWifiEnabled();
    }

    /**
     * Return dynamic information about the current Wi-Fi connection, if any
     * is active.
     *
     * @return the Wi-Fi information, contained in {@link WifiInfo}.
     */
    @Override
    public WifiInfo getConnectionInfo() {
        return getImpl().getConnectionInfo();
    }


    @Override
    public List<ScanResult> getScanResults() {
        return getImpl().getScanResults();
    }

}
