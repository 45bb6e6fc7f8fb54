// Stand-in for the map SDK's asynchronous HTTP helper: runs NetUtil off the main thread and answers there.
package com.didi.hawaii.utils;

import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.net.NetUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncNetUtils {
    /** Number of requests sent, by URL without its query. */
    public static Map<String, Integer> netRequestMap = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface Callback {
        void onSuccess(byte[] data);

        void onFailed(int code, Exception exception);
    }

    public static void doGet(String url, Callback callback) {
        request(url, null, callback);
    }

    public static void doPost(String url, byte[] data, Callback callback) {
        request(url, data, callback);
    }

    private static void request(final String url, final byte[] data, final Callback callback) {
        String key = url == null ? "" : url.split("\\?", 2)[0];
        netRequestMap.merge(key, 1, Integer::sum);
        EXECUTOR.execute(() -> {
            NetUtil.NetResponse response = data == null ? NetUtil.doGet(url) : NetUtil.doPost(url, data);
            Handler main = new Handler(Looper.getMainLooper());
            if (response == null) {
                main.post(() -> callback.onFailed(-1, new IOException("no response from " + url)));
            } else if (response.bytResponse == null) {
                main.post(() -> callback.onFailed(response.statusCode, new IOException("HTTP " + response.statusCode)));
            } else {
                main.post(() -> callback.onSuccess(response.bytResponse));
            }
        });
    }
}
