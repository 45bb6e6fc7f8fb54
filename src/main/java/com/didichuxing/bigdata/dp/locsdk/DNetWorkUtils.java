/*
 * Decides whether the device can reach the internet and keeps the answer in one shared instance.
 * refreshNetworkState is the entry point. When the remote network-status config is open, location
 * is not forbidden and the minimum interval has passed, it posts a background task. That task runs
 * checkNetworkOnline, which trusts a validated system network first and otherwise falls back to an
 * HTTP probe. The task stores networkOnline and lastCheckTime, and on an offline result it reports
 * the latest business state and message that onBizStateChanged saved after registerBizListener
 * subscribed this instance.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.WorkerThread;

import com.didi.flp.utils.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;
import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.common.utils.DefaultThreadDispatcherKt;
import com.peltelin.driver.util.SystemServiceUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于检测网络连通性
 */
public class DNetWorkUtils implements BizStateListener {


    /**
     * The JVM creates the instance only when getInstance first touches this holder class, and
     * class initialization makes that creation happen once.
     */
    public static class SingletonHolder {
        public static DNetWorkUtils instance = new DNetWorkUtils();

        private SingletonHolder() {
        }
    }

    public static DNetWorkUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Starts true, so readers treat the network as online until a check has run; it is written
     * from the dispatcher thread.
     */
    public boolean networkOnline = true;

    /**
     * Zero means "never checked" and lets the first refresh bypass the interval throttle.
     */
    public long lastCheckTime = 0;

    public BizState bizState = null;

    public String stateMessage = "";

    @WorkerThread
    public boolean checkNetworkOnline(Context context) {
        // A validated system network answers without any request; the blocking probe runs only
        // otherwise.
        if (hasActiveNetwork(context)) {
            return true;
        }
        return probeInternet();
    }

    @Override
    public void onBizStateChanged(BizState bizState, String callId, String message) {
        this.bizState = bizState;
        this.stateMessage = message;
    }


    public void registerBizListener() {
        ApolloProxy.NetworkStatusConfig networkConfig = ApolloProxy.getInstance().getNetworkStatusConfig();
        // Subscribing depends on the same switch that gates refreshNetworkState, so with it off
        // bizState stays null and reports carry an empty state name.
        boolean isGraded = networkConfig.isOpen;
        if (!isGraded) {
            return;
        }

        BizManager.getInstance().addListener(this);
    }

    public void unregisterBizListener() {
        ApolloProxy.NetworkStatusConfig networkConfig = ApolloProxy.getInstance().getNetworkStatusConfig();
        boolean isGraded = networkConfig.isOpen;
        if (!isGraded) {
            return;
        }
        BizManager.getInstance().removeListener(this);
    }

    public void refreshNetworkState(final Context context) {
        final ApolloProxy.NetworkStatusConfig networkConfig = ApolloProxy.getInstance().getNetworkStatusConfig();
        if (!networkConfig.isOpen || Config.isLocationForbidden()) {
            return;
        }
        final long now = System.currentTimeMillis();
        // Example: with minInterval 30000, a last check at 1000 and now at 20000, the difference
        // 19000 is below 30000, so nothing is posted. lastCheckTime is written only when the
        // posted task finishes, so calls made while a check is pending also pass this test.
        if (lastCheckTime != 0 && now - lastCheckTime < networkConfig.minInterval) {
            return;
        }
        DefaultThreadDispatcherKt.getDefaultThreadDispatcher().post(new Runnable() {
            @Override
            public void run() {
                // The check uses the cached application context; the context parameter is only
                // passed on to the report.
                networkOnline = checkNetworkOnline(DAppContextCache.instance.getContext());
                LogHelper.logger.info("sIsNetworkOnline:" + networkOnline);
                // Stores the time captured when the task was posted, not when the check ended.
                lastCheckTime = now;
                if (!networkOnline) {
                    OmegaUtils.reportNetworkStatus(false, stateMessage,
                            bizState == null ? "" : bizState.name(), context);
                }
            }
        });
    }

    @WorkerThread
    public boolean probeInternet() {
        // A new client is built on each call with a 10-second connect timeout; execute blocks the
        // calling thread, hence the worker-thread annotation.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url("https://static-cdn.example/static/gnss_data/generate_204").build();
        try {
            Response response = client.newCall(request).execute();
            response.body().close();
            // isSuccessful is true only for status codes 200–299; any IOException, including a
            // timeout, counts as offline.
            return response.isSuccessful();
        } catch (IOException e) {
            return false;
        }
    }


    public boolean hasActiveNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) SystemServiceUtil.getSystemService(context,
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        // Both INTERNET and VALIDATED are required; a network that claims internet but is not
        // validated falls through to probeInternet.
        return networkCapabilities != null && networkCapabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

}
