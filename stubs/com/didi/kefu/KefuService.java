// Stand-in for the customer-service SDK's voice session on a web page: recording and upload (microphone, service) are not rebuilt, so it runs no message.
package com.didi.kefu;

import android.app.Activity;

import com.didi.sdk.cs.KefuCallback;

import org.json.JSONObject;

public class KefuService {

    public KefuService(KefuCallback callback, Activity host) {
    }

    public void start() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    public void handleMessage(JSONObject jsonMsg) {
    }

    public void processMessage(JSONObject jsonMsg) {
    }
}
