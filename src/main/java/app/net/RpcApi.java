/*
 * Picks pre-release or online endpoints and creates RPC services. isOnline decides the
 * environment, and getBaseUrl and getFileUploadUrl map it to URL constants. newService and
 * newServiceAt put optional params into the service URL as URL-encoded JSON after SignParam=.
 */
package app.net;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;

import app.util5.LogCipher;

public class RpcApi {

    public static final String preBaseUrl = "http://pre.iov.example/";
    public static final String onlineBaseUrl = "https://iov.example/";
    public static final String preFileUrl = "http://pre.iov.example/api/file/new";
    public static final String onlineFileUrl = "https://iov.example/api/file/new";
    public static final String signParamName = "SignParam=";
    // 非空时覆盖默认的环境判断
    public static Boolean preOverride;

    public static class Env {
        public static final int envCode = 0;
    }

    public static final boolean isOnline() {
        if (preOverride != null) {
            return preOverride;
        } else {
            // preOverride replaces the default check entirely; when null, the result is
            // LogCipher.isProduction(), so a production build selects the online URLs.
            return LogCipher.isProduction();
        }
    }

    public static String getBaseUrl() {
        if (!isOnline()) {
            return preBaseUrl;
        }
        return onlineBaseUrl;

    }

    /**
     * Params are serialized with nulls kept, so a field b left null appears as "b":null. The JSON
     * is then encoded with URLEncoder's single-argument form and appended after the base URL,
     * which already ends with a slash. Null params give the bare base URL.
     */
    public static <T extends RpcService> T newService(Context context, Class<T> serviceClass, Object params) {
        if (params != null) {
            String json = new GsonBuilder().serializeNulls().create().toJson(params);
            json = URLEncoder.encode(json);
            T service = new RpcServiceFactory(context).newRpcService(serviceClass, getBaseUrl() + signParamName + json);
            return service;
        } else {
            T service = new RpcServiceFactory(context).newRpcService(serviceClass, getBaseUrl());
            return service;
        }
    }

    public static <T extends RpcService> T newServiceAt(Context context, Class<T> serviceClass, String url, Object params) {
        if (params != null) {
            String json = new GsonBuilder().serializeNulls().create().toJson(params);
            json = URLEncoder.encode(json);
            url = url + (url.endsWith("/") ? "" : "/") + signParamName + json;
            T service = new RpcServiceFactory(context).newRpcService(serviceClass, url);
            return service;
        } else {
            T service = new RpcServiceFactory(context).newRpcService(serviceClass, url);
            return service;
        }
    }


    /**
     * Follows the same isOnline choice as getBaseUrl.
     */
    public static String getFileUploadUrl() {
        if (isOnline()) {
            return onlineFileUrl;
        } else {
            return preFileUrl;
        }
    }

}
