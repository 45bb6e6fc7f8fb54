// Stand-in for the voice-message player's loader: hands a message's audio from the cache, or fetches it over HTTP, to the callback.
package com.didi.sdk.foundation.msg_audio_player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VoicePlayer {
    static final OkHttpClient CLIENT = new OkHttpClient();
    private final VoiceLoadCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public VoicePlayer(VoiceLoadCallback callback) {
        this.callback = callback;
    }

    public void playWithExtInfo(String msgId, String url, int priority, String statisticsContent) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        byte[] cached = VoiceCache.getInstance().get(url);
        if (cached != null) {
            callback.onLoaded(url, msgId, cached, priority, null);
            return;
        }
        fetch(url, data -> main.post(() -> callback.onDownloaded(url, msgId, data, priority, null)));
    }

    interface Fetched {
        void onData(byte[] data);
    }

    static void fetch(String url, Fetched fetched) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.getInstance().log("VoicePlayer", "download failed " + url + ": " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        AppLogger.getInstance().log("VoicePlayer", "download failed " + url + ": " + r.code());
                        return;
                    }
                    byte[] data = r.body().bytes();
                    VoiceCache.getInstance().put(url, data);
                    fetched.onData(data);
                }
            }
        });
    }
}
