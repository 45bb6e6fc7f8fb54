/*
 * Runs network-based location for the SDK. start() sets up cell and Wi-Fi scanning and the stat
 * requester, stop() releases them, and the shared started flag gates every later step. Each
 * request posts a NetworkLocTask onto the ThreadDispatcher worker. The task either replays
 * cachedLocData when the last request is recent enough, or asks locateProxy to locate, and then
 * delivers the result through the callback dispatcher. Fixes from other providers reach the proxy
 * on the same worker thread through handleLocation and dispatchLocation, and lastRequestTime and
 * cachedLocData are shared by all tasks.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Const;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.LockingProxyFactory;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

public class DIDINLPManager {
    @SuppressLint("StaticFieldLeak")
    public static volatile DIDINLPManager instance = null;

    public ICellManager cellManager;
    public WifiManagerWrapper wifiManager;
    public OSNLPManager osnlpManager;
    public Context context;
    public boolean started=false;
    public long lastRequestTime=0;
    public LocData cachedLocData=null;
    public NetworkLocTask loopTask=null;
    public NetworkLocTask singleTask =null;
    /**
     * Read by NetworkLocTask.run in its cache-window check and written by setInterval from any
     * thread, hence volatile.
     */
    public volatile long interval = DIDILocationUpdateOption.IntervalMode.NORMAL.getValue();

    /**
     * Tags loop tasks when they are posted, so that run() can ask the worker handler whether
     * network tasks are still queued.
     */
    public static final int networkTaskKey = NetworkLocTask.class.hashCode();

    public DIDINLPStatRequester statRequester;

    public IDIDINetworkLocateProxy locateProxy;

    public DIDINLPManager(Context context) {
        this.context = context;
        // Every proxy call in this class goes through the wrapper built by LockingProxyFactory,
        // not through the bare DIDINetworkLocateProxy.
        this.locateProxy = LockingProxyFactory.createProxy(new DIDINetworkLocateProxy(context));
        statRequester = new DIDINLPStatRequester(this.context);
    }

    public static DIDINLPManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DIDINLPManager.class) {
                if (instance == null) {
                    // Only the first caller's context is kept; contexts passed on later calls are
                    // ignored.
                    instance = new DIDINLPManager(context);
                }
            }
        }
        return instance;
    }

    public final void initCellManager(){
        if(cellManager==null) {
            // releaseCellManager destroys and nulls this field, so the next start fetches it again
            // through getInstance.
            cellManager = CellManager.getInstance(context);
        }
    }

    public final void releaseCellManager() {
        if (cellManager != null) {
            cellManager.destroy();
            cellManager = null;
        }
    }

    public final void initWifiManager() {
        if (context == null) {
            return;
        }
        wifiManager = WifiManagerWrapper.getInstance();
        // Unlike initCellManager, there is no null check here, so the wrapper is initialised again
        // on every call.
        wifiManager.init(context);
    }

    public final void releaseWifiManager() {
        if (wifiManager != null) {
            wifiManager.release();
            wifiManager = null;
        }
    }

    public DIDILocation getCachedLocation() {
        // cachedLocData is null after clearCachedLocation or after a request whose locate returned
        // null.
        return DIDILocation.fromLocData(cachedLocData,null);
    }

    public void clearCachedLocation() {
        cachedLocData = null;
    }

    public void setInterval(long ms) {
        interval = ms;
        if (wifiManager != null) {
            // Wi-Fi scanning follows the same interval, but only while started, because stop()
            // nulls wifiManager.
            wifiManager.setInterval(ms);
        }
    }

    /**
     * Returns null only for a null input. Missing permission or sensor gives 101; a request with
     * no Wi-Fi, a zero cell id and no neighbour cells gives 103; no network gives 301; otherwise a
     * zero code becomes 1000 and a nonzero code is kept. Example: permission granted, network up,
     * code 0 gives 1000.
     */
    public final ErrInfo checkLocationError(ErrInfo error,LocationServiceRequest request) {
        if (error == null) {
            return null;
        }
        if(Utils.hasLocationPermission(context) && SensorMonitor.getInstance(context).isSensorReady()) {
            // A null request skips the empty-scan check and falls through to the network test.
            if (request != null && request.wifis.size() == 0
                    && request.cell.cellid_bsid == 0 && request.cell.neighcells.size() == 0) {
                error.setErrNo(103);
                error.setErrMsg("无法获取用于定位的wifi热点或基站信息。");
                return error;
            }
            if(!NetUtils.isNetworkAvailable(context)){
                error.setErrNo(301);
                error.setErrMsg("网络连接错误，请检查网络。");
            } else if(error.getErrNo() == 0){
                error.setErrNo(1000);
                error.setErrMsg("其他原因引起的定位失败。");
            }
        } else {
            error.setErrNo(101);
            error.setErrMsg("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
        }
        return error;
    }

    public final synchronized boolean isStarted() {
        return started;
    }

    public final synchronized void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * Synchronized with stop() so the setup and teardown steps cannot interleave; a second start
     * while started does nothing.
     */
    public synchronized void start(){
        if(!started){
            initCellManager();
            initWifiManager();
            // Posted to the worker so it runs in queue order with the locate calls made on that
            // thread.
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    locateProxy.setNetworkEnabled(false);
                }
            });
            statRequester.start();
            setStarted(true);
        }
    }

    public synchronized void stop(){
        if(started){
            releaseCellManager();
            releaseWifiManager();
            statRequester.stop();
            setStarted(false);
        }
    }

    /**
     * Takes two hops: the callback dispatcher checks isStarted, then the worker feeds the proxy.
     * Fixes with provider "gps" go to handleGpsLocation and all others to handleLocationReady.
     * Nothing happens if the dispatcher is unavailable or the location is null.
     */
    public void handleLocation(final DIDILocation location) {
        if (!ThreadDispatcher.getCallbackDispatcher().isAvailable() || location == null) {
            return;
        }
        ThreadDispatcher.getCallbackDispatcher().post(new Runnable() {
            @Override
            public void run() {
            if (isStarted()) {
                ThreadDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (locateProxy == null) {
                            return;
                        }
                        if (TextUtils.equals("gps", location.getProvider())) {
                            locateProxy.handleGpsLocation(location);
                        } else {
                            locateProxy.handleLocationReady(location);
                        }
                    }
                });
            }
            }
        });
    }

    public void dispatchLocation(final DIDILocation location) {
        if (locateProxy == null) {
            return;
        }
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the worker, because the task runs after this method has
                // returned.
                if (locateProxy == null) {
                    return;
                }
                locateProxy.handleNetworkLocation(location);
            }
        });
    }

    public void requestSingleLocation(DIDINLPLocationCallback callback) {
        if (!ThreadDispatcher.getInstance().isAvailable() || callback==null) {
            return;
        }
        // Posted without networkTaskKey, so single requests are not counted by the queue check in
        // run().
        singleTask = new NetworkLocTask(callback);
        ThreadDispatcher.getInstance().postDelayed(singleTask,5);
    }

    public void requestLocationLoop(DIDINLPLocationCallback callback){
        if (!ThreadDispatcher.getInstance().isAvailable() || callback == null) {
            return;
        }
        // Removes the previous pending loop task so that at most one stays queued from this
        // method.
        if (loopTask != null) {
            ThreadDispatcher.getInstance().remove(loopTask);
        }
        loopTask = new NetworkLocTask(callback);
        ThreadDispatcher.getInstance().postDelayedWithKey(networkTaskKey,loopTask,5);
    }

    /**
     * Answers one request: callback is cleared after the posted delivery runs, so later notify
     * calls find it null and do nothing.
     */
    public class NetworkLocTask implements Runnable {
        public DIDINLPLocationCallback callback;
        public NetworkLocTask (DIDINLPLocationCallback callback){
            this.callback = callback;
        }

        public final synchronized void notifySuccess(final DIDILocation loc) {
            if (callback != null) {
                ThreadDispatcher.getCallbackDispatcher().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(loc);
                        callback = null;
                    }
                });
            }

        }

        public final synchronized void notifyError(final ErrInfo error) {
            if (callback != null) {
                ThreadDispatcher.getCallbackDispatcher().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                        callback = null;
                    }
                });
            }
        }

        @Override
        public void run() {
            if (!isStarted()) {
                return;
            }
            ErrInfo error = new ErrInfo();
            long now = SystemClock.elapsedRealtime();
            // Replays the cache when the time since the last request plus interval fits within
            // Const.q1. Example: lastRequestTime 10000, now 12000 and interval 1000 give 3000,
            // which is compared with Const.q1.
            if (now >= lastRequestTime && (now - lastRequestTime + interval) <= Const.q1 && cachedLocData != null) {
                // 直接返回最近定位结果
                DIDILocation loc = DIDILocation.fromLocData(cachedLocData,null);
                if(loc != null && "gps".equals(loc.getProvider())) {
                    LogHelper.logDebug(String.format("loop[last:%s][now:%s][cache:%s]",lastRequestTime,now,String.valueOf(loc)));
                }

                notifySuccess(loc);
                return;
            }
            // When this flag is off, a worker handler still holding networkTaskKey messages while
            // the queue config reports full gives error 306; no request is made and
            // lastRequestTime stays unchanged.
            if (!ApolloProxy.getInstance().requestQueueOptmEnabled) {
                //判断网络队列是否过载、
                Handler handler = ThreadDispatcher.getInstance().getHandler();
                if (handler != null && handler.hasMessages(getNetworkTaskKey())) {
                    if (ApolloProxy.getQueueOptmConfig().isQueueFull()) {
                        LogHelper.logInfo("requestQueueOptmEnabled notifyLocationFail");
                        error.setErrNo(306);
                        error.setErrMsg("网络请求队列已满。");
                        notifyError(error);
                        return;
                    }
                }
            }
            // Stamped before the network call, so the cache window counts from the start of the
            // request.
            lastRequestTime = now;
            DIDINLPRequester dptRequester = new DIDINLPRequester(context);
            error.setSource("didi");
            // The source is set first so that an error filled in by locate already carries "didi".
            LocData locData = locateProxy.locate(dptRequester, error);
            if (locData!=null) {
                // The time is adjusted before conversion, so both the callback and the cache see
                // the corrected value.
                LocNTPHelper.adjustTime(locData);
                DIDILocation loc = DIDILocation.fromLocData(locData,null);
                if("gps".equals(loc.getProvider())){
                    LogHelper.logDebug(String.format("loop[network]:use last gps locData: %s",String.valueOf(loc)));
                }
                notifySuccess(loc);
            } else {
                // 失败
                error = checkLocationError(error, dptRequester.getRequest());
                notifyError(error);
            }
            // cached for reuse
            cachedLocData = locData;
        }
    }

    /**
     * Each task delivers at most one of these two calls, on the callback dispatcher thread.
     */
    public interface DIDINLPLocationCallback {
        public void onSuccess(DIDILocation location);
        public void onError(ErrInfo error);
    }

    public static int getNetworkTaskKey() {
        return networkTaskKey;
    }
}
