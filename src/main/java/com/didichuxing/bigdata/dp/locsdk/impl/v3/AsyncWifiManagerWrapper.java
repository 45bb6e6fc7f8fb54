/*
 * Runs Wi-Fi scans for callers and delivers the filtered access point list to each waiting
 * callback once. requestValidAPs starts the dispatcher thread, keeps the application context and
 * posts getValidAPs. If the last scan results are more than two minutes old, getValidAPs queues
 * the callback, registers a scan-results receiver and starts a scan. Otherwise it answers at once
 * from the cached results. When the broadcast arrives, the receiver unregisters itself, stamps
 * lastScanTime, notifies every queued callback and clears the queue. While the receiver is
 * registered, scanRunnable rescans every 15 s. The callback list and flags are mostly changed from
 * work posted to ThreadDispatcher.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.LocDataDef.LocWifiInfo;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.DIDIWifiManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.IDIDIWifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步wifi扫描控制类
 */
public class AsyncWifiManagerWrapper {
    public static final String TAG = "AsyncWifiManagerWrapper ";

    /**
     * Set only when scan results arrive. Its starting value of zero makes the first request always
     * scan, because the current time minus 0 exceeds 120000.
     */
    public volatile long lastScanTime = 0;

    /**
     * Created lazily in getValidAPs from the stored context, so requestValidAPs must set context
     * before that code runs.
     */
    public IDIDIWifiManager wifiManager;
    public Context context;
    public WifiReceiver receiver;
    /**
     * Becomes true only after registerReceiver succeeds. It stops a second registration and lets
     * scanRunnable know whether to keep going.
     */
    public boolean registered;

    /**
     * Callbacks waiting for the next scan-results broadcast. The list is cleared after each
     * delivery, so each callback is answered once.
     */
    public List<WifiListCallback> callbacks = new ArrayList<>();

    /**
     *  注册广播后，周期性主动扫描的间隔
     */
    public final static long SCAN_INTERVAL_MS = 15 * 1000L;

    /**
     * Reposts itself every SCAN_INTERVAL_MS while registered. It stops when unregisterWifiReceiver
     * clears registered and removes the pending post.
     */
    public Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            if (!registered || wifiManager == null) {
                return;
            }
            tryStartScan(wifiManager);
            ThreadDispatcher.getInstance().postDelayed(scanRunnable, SCAN_INTERVAL_MS);
        }
    };

    public static class SingletonHolder {
        public static final AsyncWifiManagerWrapper INSTANCE = new AsyncWifiManagerWrapper();

        private SingletonHolder() {

        }
    }

    public static AsyncWifiManagerWrapper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AsyncWifiManagerWrapper() {

    }

    public interface WifiListCallback {
        /**
         * 对于 2分钟内 wifi扫描回调 做了缓存逻辑
         * @param list wifi列表
         */
        void onWifiListResult(@NonNull List<LocWifiInfo> list);
    }

    /**
     * Tries an active scan first and falls back to a plain startScan. It returns a status string
     * for logging instead of throwing, and any exception becomes part of that string.
     */
    public final String tryStartScan(@NonNull IDIDIWifiManager wifiManager) {
        try {
            if (!wifiManager.isWifiEnabled()) {
                return "updateWifi-wifi-not-Enabled";
            }

            if(wifiManager.startScanActive()){
                Utils.log(TAG + "startScanActive ok");
                return "startScanActive ok";
            } else if (wifiManager.startScan()) {
                Utils.log(TAG + "startScan ok");
                return "startScan ok";
            } else {
                return "updateWifi-startScan-false";
            }
        } catch (Exception e) {
            return "updateWifi-e:" + e.getMessage();
        }
    }

    public class WifiReceiver extends BroadcastReceiver {
        private WifiReceiver() {
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            // Moves the handling onto the dispatcher thread, which is the same thread where
            // getValidAPs and removeCallback change the callback list.
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {

                    if (intent != null && intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                        // Unregistering first makes one broadcast answer the pending request; it
                        // also cancels the periodic rescan.
                        unregisterWifiReceiver();
                        lastScanTime = System.currentTimeMillis();
                        List<ScanResult> list = wifiManager.getScanResults();
                        List<LocWifiInfo> infoList = WifiManagerWrapper.getInstance().filterWifiList(list, true);

                        Utils.log(TAG + "onReceive SCAN_RESULTS_AVAILABLE_ACTION, notify callback:"
                            + callbacks.size() + ", wifis:" + infoList.size());
                        for (WifiListCallback callback : callbacks) {
                            callback.onWifiListResult(infoList);
                        }
                        callbacks.clear();
                    }
                }
            });
        }
    }

    /**
     * A null callback cancels everything: all callbacks are dropped and the receiver is
     * unregistered. Otherwise the receiver is unregistered only once no callbacks remain.
     */
    public void removeCallback(@Nullable WifiListCallback callback) {
        if (callback == null) {
            callbacks.clear();
            unregisterWifiReceiver();
            return;
        }
        callbacks.remove(callback);
        if (callbacks.isEmpty()) {
            unregisterWifiReceiver();
        }
    }

    /**
     * Returns early while registered, so repeated calls never start a second scan loop. If
     * registration throws, registered stays false and the posted scanRunnable returns on its first
     * run without rescanning.
     */
    public final void registerReceiver(@NonNull Context context) {
        if (registered) {
            Utils.log(TAG + "registerReceiver: already done");
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        try {
            context.registerReceiver(receiver, filter);
            Utils.log(TAG + "registerReceiver: " + receiver);
            registered = true;
        } catch (Exception e) {
            Utils.log(TAG + "registerReceiver e, " + e.getMessage());
        }

        // 开启一个循环扫描
        ThreadDispatcher.getInstance().postDelayed(scanRunnable, SCAN_INTERVAL_MS);
    }

    public void getValidAPs(@NonNull final WifiListCallback callback) {
        if (wifiManager == null) {
            Utils.log(TAG +  "getValidAPs init mWifiManager");
            wifiManager = DIDIWifiManager.create(context);
            receiver = new WifiReceiver();
        }
        Utils.log(TAG + "getValidAPsInner callback:" + callback);

        // 120000 ms is two minutes. If the last results arrived 30 s ago, the cached list is
        // returned synchronously. If lastScanTime is still 0, a new scan starts.
        if(System.currentTimeMillis() - lastScanTime > 120000L){
            // The callback is queued before the receiver is registered and the scan starts, so the
            // broadcast always finds it.
            callbacks.add(callback);
            registerReceiver(context);
            String scanResult = tryStartScan(wifiManager);
            Utils.log(TAG + "scanResult: " + scanResult);
        } else {
            List<ScanResult> list = wifiManager.getScanResults();
            List<LocWifiInfo> infoList = WifiManagerWrapper.getInstance().filterWifiList(list, true);
            callback.onWifiListResult(infoList);
            Utils.log(TAG + "mWifiAvailableTime ok, just getScanResults and callback, wifi size:" + infoList.size());
        }
    }

    /**
     * Does nothing when the dispatcher thread is not running; otherwise the removal runs on that
     * thread.
     */
    public synchronized void removeCallbackAsync(@Nullable final WifiListCallback callback) {
        if (ThreadDispatcher.getInstance().isRunning()) {
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    removeCallback(callback);
                }
            });
        }
    }

    /**
     * registered is cleared before unregistering, so it is false even if unregisterReceiver
     * throws. scanRunnable is removed on every call, registered or not.
     */
    public final void unregisterWifiReceiver() {
        if (registered) {
            registered = false;
            try {
                context.unregisterReceiver(receiver);
                Utils.log(TAG + "unregisterReceiver: " + receiver);
            } catch (Exception e) {
                Utils.log(TAG + "unregisterReceiver e, " + e.getMessage());
            }
        }
        ThreadDispatcher.getInstance().removeCallbacks(scanRunnable);
    }

    /**
     * 异步调用，任务在子线程执行
     * @param context context
     * @param callback 回调
     */
    public synchronized void requestValidAPs(@NonNull Context context, @NonNull final WifiListCallback callback) {
        // Synchronized so that two concurrent first requests cannot both start the dispatcher.
        if (!ThreadDispatcher.getInstance().isRunning()) {
            // 首次异步wifi扫描时启动线程
            ThreadDispatcher.getInstance().start();
        }
        // Only the first caller's application context is kept; contexts passed later are ignored.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getValidAPs(callback);
            }
        });
    }
}
