/*
 * Requests the downgrade config natively on a new thread while a 2-second Timer races it. At most
 * one DowngradeConfig reaches the callback per process. Whichever side first wins tryStart calls
 * onConfig: the timer delivers an all-false config, and the thread delivers flags parsed from the
 * native response. Because started is never reset, later requestConfig calls deliver nothing. The
 * callback runs on the Timer thread or the request thread, never on the caller's.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class DowngradeConfigHelper {

    public static volatile boolean started = false;

    /**
     * Double-checked lock: returns true only to the first caller in the process, so the timeout
     * path and the response path cannot both deliver.
     */
    public static boolean tryStart() {
        if (!started) {
            synchronized (DowngradeConfigHelper.class) {
                if (!started) {
                    return started = true;
                }
            }
        }
        return false;
    }

    public static boolean canFetch() {
        return tryStart();
    }

    public static void requestConfig(final Context context, final IDowngradeConfigCallback callback) {
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Example: if the native request takes 3 s, this runs first at 2 s, wins tryStart
                // and delivers defaults; the thread's later result is dropped.
                if (canFetch()) {
                    callback.onConfig(new DowngradeConfig());
                }
            }
        };
        timer.schedule(timerTask, 2000);

        Thread thread = new Thread() {
            @Override
            public void run() {
                String ret = null;
                try {
                    long start = System.currentTimeMillis();
                    ret = SecurityLib.nativeSyncRequestDowngradeConfig(context);
                    // Tracked only when the downgrade_log switch loaded by
                    // DowngradeApolloHelper.init is on. code is 1 for an empty or null response,
                    // and only then is the native error text added.
                    if (DowngradeApolloHelper.isDowngradeLogEnabled()) {
                        boolean code = TextUtils.isEmpty(ret);
                        long elapse = System.currentTimeMillis() - start;
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("code", code ? 1 : 0);
                        params.put("error", !code ? "" : SecurityLib.nativeGetDowngradeApiError());
                        params.put("time", elapse);
                        params.put("data", ret);
                        Omega.trackEvent("tech_wsg_downgrade_config", params);
                    }
                } catch (Throwable ignore) {
                }

                if (canFetch()) {
                    DowngradeConfig downgradeConfig = new DowngradeConfig();
                    // Expected shape {"data":{"data":"0"}}: "0" sets downgradeFlag, "1" sets
                    // altDowngradeFlag, and any other value or a parse failure leaves both false.
                    if (!TextUtils.isEmpty(ret)) {
                        try {
                            JSONObject json = new JSONObject(ret);
                            if (json.has("data")) {
                                JSONObject data = json.getJSONObject("data");
                                if (data != null) {
                                    String dataString = data.getString("data");
                                    if ("0".equals(dataString)) {
                                        downgradeConfig.downgradeFlag = true;
                                    } else if ("1".equals(dataString)) {
                                        downgradeConfig.altDowngradeFlag = true;
                                    }
                                }
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                    callback.onConfig(downgradeConfig);
                }
            }
        };
        thread.start();
    }

    public static interface IDowngradeConfigCallback {
        void onConfig(DowngradeConfig config);
    }
}
