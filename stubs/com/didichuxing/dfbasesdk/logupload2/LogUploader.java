// Stand-in for the face-check base SDK's log uploader: posts each event as JSON over the network foundation (to its base URL) and keeps log lines in logcat.
package com.didichuxing.dfbasesdk.logupload2;

import android.util.Log;

import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LogUploader {
    private static final String TAG = "LogUploader";
    private static final Map<String, String> KEYS = new HashMap<>();

    private String url;
    private boolean enabled = true;
    private boolean debug;
    private final Map<String, Object> header = new HashMap<>();
    private final HttpRpcClient client = new HttpRpcClient();

    public LogUploader(String url) {
        this.url = url;
    }

    public LogUploader(String url, Map<String, Object> header) {
        this.url = url;
        if (header != null) {
            this.header.putAll(header);
        }
    }

    /** Remembers the public key meant for uploads to that URL. */
    public static void registerKey(String url, String publicKey) {
        synchronized (KEYS) {
            KEYS.put(url, publicKey);
        }
    }

    /** Sets the upload URL; in debug each upload is also written to the log. */
    public void init(String url, boolean debug) {
        this.url = url;
        this.debug = debug;
    }

    public void setServerHost(String host) {
        this.url = host;
    }

    public void configure(String host, boolean enabled) {
        this.url = host;
        this.enabled = enabled;
    }

    public void reset() {
        header.clear();
    }

    public void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void report(Object event) {
        upload(event);
    }

    public void reportToChannel(Object event, String channel, Map<String, Object> extra) {
        HttpRpcRequest.Builder b = newRequest(event);
        if (b != null) {
            b.addHeader("channel", channel);
            send(b);
        }
    }

    public void upload(Object event) {
        HttpRpcRequest.Builder b = newRequest(event);
        if (b != null) {
            send(b);
        }
    }

    private HttpRpcRequest.Builder newRequest(Object event) {
        if (!enabled || event == null) {
            return null;
        }
        byte[] json = new Gson().toJson(event).getBytes(StandardCharsets.UTF_8);
        if (debug) {
            Log.d(TAG, "upload to " + url + ": " + new String(json, StandardCharsets.UTF_8));
        }
        HttpRpcRequest.Builder b = new HttpRpcRequest.Builder()
                .post(url, HttpBody.newInstance("application/json; charset=utf-8", json));
        for (Map.Entry<String, Object> e : header.entrySet()) {
            b.addHeader(e.getKey(), String.valueOf(e.getValue()));
        }
        return b;
    }

    private void send(HttpRpcRequest.Builder b) {
        client.newRpc(b.build()).enqueue(new HttpRpc.Callback() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                Log.d(TAG, "uploaded: " + response.getStatus());
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                Log.w(TAG, "upload failed: " + e);
            }
        });
    }
}
