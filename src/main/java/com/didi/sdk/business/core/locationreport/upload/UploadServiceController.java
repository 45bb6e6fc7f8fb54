/*
 * Every intent carries the caller's flag under EXTRA_FLAG. Delayed sends are posted to the main
 * looper with this class as their token, which lets stopService cancel all pending ones at once.
 */
package com.didi.sdk.business.core.locationreport.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppContextHolder;

/**
 * Asks the uploader to upload collected location info: each request is an in-app broadcast of
 * the upload action with its extras and flags, sent now or after a delay.
 */
public final class UploadServiceController {
    public static final String EXTRA_FLAG = "upload_flag";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UploadServiceController() {
    }

    private static Intent intent(String action, Bundle extra, int flag) {
        Intent intent = new Intent(action);
        if (extra != null) {
            intent.putExtras(extra);
        }
        // Put after the extras, so an upload_flag entry inside extra is overwritten by flag.
        intent.putExtra(EXTRA_FLAG, flag);
        return intent;
    }

    public static void send(Context context, String action, Bundle extra, int flag) {
        // LocalBroadcastManager is per process, so the caller's context and the app context reach
        // the same receivers.
        Context c = context != null ? context : AppContextHolder.getInstance().getAppContext();
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent(action, extra, flag));
    }

    /** Sends after delayMs; stopService drops sends still waiting. */
    public static void sendDelayed(final Context context, final String action, final Bundle extra, final int flag,
                                   long delayMs) {
        // Uses the uptime clock, so time spent in deep sleep does not count toward the delay. A
        // negative delay is clamped to 0, which sends on a later turn of the main loop.
        MAIN.postAtTime(() -> send(context, action, extra, flag), UploadServiceController.class,
                android.os.SystemClock.uptimeMillis() + Math.max(0, delayMs));
    }

    public static void sendNotify(String action, Bundle extra) {
        // Sends with a flag of 0 through the app context.
        send(null, action, extra, 0);
    }

    public static void stopService(Context context) {
        // Removes every message posted with this class's token, so all waiting sendDelayed
        // requests from any caller are dropped; sends already made are unaffected.
        MAIN.removeCallbacksAndMessages(UploadServiceController.class);
    }
}
