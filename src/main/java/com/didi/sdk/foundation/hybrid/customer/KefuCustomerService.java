/*
 * Forwards each BaseCustomerService lifecycle and message call one-to-one to a KefuService created
 * in the constructor, with onPause mapped to its pause.
 */
package com.didi.sdk.foundation.hybrid.customer;

import android.app.Activity;

import org.json.JSONObject;

/**
 * kefu 封装类
 */
public class KefuCustomerService extends BaseCustomerService {

    public final com.didi.kefu.KefuService kefuService;

    public KefuCustomerService(BaseCustomerService.CustomerServiceCallback callback, Activity host) {
        super(callback, host);
        // The adapter relays each KefuCallback event (status, voice upload finish, voice local
        // finish) unchanged to the callback passed in. Results therefore reach whichever
        // CustomerServiceCallback the caller chose, such as the web view bridge.
        kefuService = new com.didi.kefu.KefuService(new com.didi.sdk.cs.KefuCallback() {
            @Override
            public void onStatus(String status) {
                callback.onStatus(status);
            }

            @Override
            public void onVoiceUploadFinish(JSONObject jsonObject) {
                callback.onVoiceUploadFinish(jsonObject);
            }

            @Override
            public void onVoiceLocalFinish(JSONObject jsonObject) {
                callback.onVoiceLocalFinish(jsonObject);
            }
        }, host);
    }

    @Override
    public void start() {
        kefuService.start();
    }

    @Override
    public void destroy() {
        kefuService.destroy();
    }

    @Override
    public void resume() {
        kefuService.resume();
    }

    @Override
    public void handleMessage(JSONObject jsonMsg) {
        kefuService.handleMessage(jsonMsg);
    }

    @Override
    public void processMessage(JSONObject jsonMsg) {
        kefuService.processMessage(jsonMsg);
    }

    @Override
    public void onPause() {
        kefuService.pause();
    }
}
