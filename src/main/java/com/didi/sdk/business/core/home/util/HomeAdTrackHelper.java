/*
 * One shared OkHttp client sends a fire-and-forget GET for each URL on OkHttp's own threads, so
 * track can be called from the main thread. trackClick only forwards to track.
 */
package com.didi.sdk.business.core.home.util;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports ad impressions and clicks by calling each tracking URL the ad came with; the answers
 * are not read.
 */
public final class HomeAdTrackHelper {
    /**
     * Shared, so every call reuses one connection pool and dispatcher; both timeouts are ten
     * seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private HomeAdTrackHelper() {
    }

    public static void track(List<String> trackUrls) {
        if (trackUrls == null) {
            return;
        }
        for (String url : trackUrls) {
            // Empty or unparsable URLs yield null and are skipped without stopping the rest of the
            // list.
            HttpUrl u = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
            if (u == null) {
                continue;
            }
            CLIENT.newCall(new Request.Builder().url(u).get().build()).enqueue(new Callback() {
                // Failures are dropped with no retry or log.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Closing the response frees its connection for reuse; the body itself is
                    // never read.
                    response.close();
                }
            });
        }
    }

    public static void trackClick(List<String> clickUrls) {
        track(clickUrls);
    }
}
