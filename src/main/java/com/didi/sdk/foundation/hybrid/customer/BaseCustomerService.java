/*
 * Defines the common shape of a customer-service component. The constructor stores a callback that
 * receives voice upload results, voice local-finish results (both as JSON) and status strings.
 * Each subclass must implement the start, resume, pause, destroy and message hooks.
 */
package com.didi.sdk.foundation.hybrid.customer;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 公共业务组件封装
 */
public abstract class BaseCustomerService {

    public interface CustomerServiceCallback {

        void onVoiceUploadFinish(JSONObject jsonObject);

        void onVoiceLocalFinish(JSONObject jsonObject);

        void onStatus(String status);
    }

    public final CustomerServiceCallback callback;

    public BaseCustomerService(CustomerServiceCallback callback, Activity host) {
        this.callback = callback;
    }

    public abstract void start();

    public abstract void destroy();

    public abstract void resume();

    public abstract void handleMessage(JSONObject jsonMsg);

    public abstract void processMessage(JSONObject jsonMsg);

    public abstract void onPause();
}
