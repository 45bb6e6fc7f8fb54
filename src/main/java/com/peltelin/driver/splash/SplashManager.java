/*
 * Loads one splash ad in two asynchronous steps: the splash API request, then an OkHttp download
 * of the first ad's image. Each load is tagged with the generation it started under. cancel and
 * every new load bump that number, and every step and every delivery checks it, so only the newest
 * load reaches the listener. Results are posted to the main thread, and the listener is looked up
 * when the post runs.
 */
package com.peltelin.driver.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.CommonParamsProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.splash.model.SplashResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the splash ad: asks the server for the current ads, downloads the first one's image and
 * tells the listener. When there is no ad, or the request or the image fails, the listener hears
 * that the splash is over. {@link #cancel} drops a load still running.
 */
public class SplashManager {

    public static final String API_SPLASH = "dGetSplashAd";

    private static final SplashManager INSTANCE = new SplashManager();

    /** What the splash load reports. */
    public interface SplashListener {
        /** There is no ad to show, so the splash can end. */
        void onSplashDismissed();

        /** The ad and its image are ready. */
        void onSplashImageReady(@NonNull SplashResponse.Entity entity, @NonNull Bitmap splashImage);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private SplashListener listener;
    /**
     * Handle of the running API request, kept so cancel can pass it back to NetRequestManager.
     */
    private Object pendingRequest;
    private Call pendingImage;
    /**
     * Counts loads and cancels; a callback whose captured value differs from this one belongs to a
     * dropped load.
     */
    private int generation;

    public static SplashManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setSplashListener(SplashListener listener) {
        this.listener = listener;
    }

    public synchronized void loadSplash() {
        // Cancelling first bumps generation, so a load still running is stopped and its late
        // callbacks are ignored. Example: generation goes from 1 to 2 here, and this load captures
        // 2.
        cancel();
        final int current = generation;
        NetParam param = new NetParam.Builder()
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setName(API_SPLASH)
                .build();
        pendingRequest = NetRequestManager.getInstance().request(param, new NetRequestCallback<SplashResponse>() {
            @Override
            public void onReceiveResponse(String requestId, SplashResponse result) {
                // Only errno 0 with a non-empty list counts, and only the first entry of that list
                // is used. Any other answer, or an entry without an image, ends the splash.
                SplashResponse.Entity entity = result == null || result.errno != 0 || result.data == null
                        || result.data.isEmpty() ? null : result.data.get(0);
                if (entity == null || TextUtils.isEmpty(entity.image)) {
                    dismissed(current);
                } else {
                    loadImage(current, entity);
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                dismissed(current);
            }
        });
    }

    /** Stops the load in progress; nothing more is reported for it. */
    public synchronized void cancel() {
        generation++;
        if (pendingRequest != null) {
            NetRequestManager.getInstance().cancelRequest(pendingRequest);
            pendingRequest = null;
        }
        if (pendingImage != null) {
            pendingImage.cancel();
            pendingImage = null;
        }
    }

    private synchronized void loadImage(final int current, final SplashResponse.Entity entity) {
        // The API answer may arrive after cancel or after a newer load has started; then no
        // download starts.
        if (current != generation) {
            return;
        }
        Request request;
        try {
            // OkHttp rejects a malformed or non-http image address with IllegalArgumentException;
            // that ends the splash instead of throwing.
            request = new Request.Builder().url(entity.image).get().build();
        } catch (IllegalArgumentException e) {
            dismissed(current);
            return;
        }
        pendingImage = client.newCall(request);
        pendingImage.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissed(current);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                // try-with-resources closes the body on every path. A failed read, a non-success
                // status or bytes that do not decode all leave bitmap null and end the splash.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        byte[] bytes = body.bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (IOException ignored) {
                }
                if (bitmap == null) {
                    dismissed(current);
                } else {
                    ready(current, entity, bitmap);
                }
            }
        });
    }

    private void dismissed(final int current) {
        // The generation check runs on the main thread at delivery time, so a cancel that comes
        // after the post still silences the result.
        main.post(() -> {
            SplashListener l = listenerFor(current);
            if (l != null) {
                l.onSplashDismissed();
            }
        });
    }

    private void ready(final int current, final SplashResponse.Entity entity, final Bitmap bitmap) {
        main.post(() -> {
            SplashListener l = listenerFor(current);
            if (l != null) {
                l.onSplashImageReady(entity, bitmap);
            }
        });
    }

    private synchronized SplashListener listenerFor(int current) {
        // Synchronized with cancel and setSplashListener so that the generation check and the
        // listener read agree.
        return current == generation ? listener : null;
    }
}
