/*
 * Every home query goes through the private query. It names the API by key, adds the city and
 * location from ConfigCenter and, for the typed form, the type, then hands the server's JSON or
 * the error to the callback. clear and reset both end the session and initialize starts it, each
 * through the shared HomeDataApi. open ignores its context and passes the key to the page jumper
 * as a URI string.
 */
package com.didi.sdk.business.core.home.api;

import android.content.Context;

import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.PageJumper;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.google.gson.JsonObject;

import annotations.Registration;

/**
 * The app's home gateway: the home page's data session ({@link HomeDataApi}), the home APIs asked
 * by their name with the current city and location (answered with the server's JSON, or the error
 * of a request that got no answer), and the pages opened by their address.
 */
@Registration(HomeServiceGateway.class)
public class HomeServiceGatewayImpl implements HomeServiceGateway {

    @Override
    public void queryInfo(String key, RequestCallback callback) {
        // A null type means no type parameter is sent at all.
        query(key, null, callback);
    }

    @Override
    public void clear() {
        HomeDataApi.getInstance().reset();
    }

    @Override
    public void open(String key, Context context) {
        PageJumper.getInstance().openUriString(key);
    }

    @Override
    public void queryInfoWithType(String key, int type, RequestCallback callback) {
        query(key, type, callback);
    }

    @Override
    public void reset() {
        HomeDataApi.getInstance().reset();
    }

    /** The detail callback receives nothing (it has no method), so there is nothing to ask. */
    @Override
    public void queryDetail(DetailQuery.Callback callback) {
    }

    @Override
    public void initialize() {
        HomeDataApi.getInstance().initialize();
    }

    /**
     * City and coordinates are read from ConfigCenter at each call, so every query carries the
     * values it holds at that moment.
     */
    private static void query(String key, Integer type, final RequestCallback callback) {
        NetParam.Builder builder = new NetParam.Builder()
                .setName(key)
                .addParam("city_id", ConfigCenter.getInstance().getCityId())
                .addParam("lat", ConfigCenter.getInstance().getLat())
                .addParam("lng", ConfigCenter.getInstance().getLng());
        // Only the typed form adds this parameter; a type of 0 is still sent.
        if (type != null) {
            builder.addParam("type", type);
        }
        NetRequestManager.getInstance().request(builder.build(), new NetRequestCallback<JsonObject>() {
            @Override
            public void onReceiveResponse(String requestId, JsonObject result) {
                // With a null callback the request is still made and its reply is dropped.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }
}
