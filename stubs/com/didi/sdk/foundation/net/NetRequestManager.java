// Stand-in for the network foundation's request manager: sends real HTTP with OkHttp to the request's host (the "rpc.base.url" setting, default http://127.0.0.1) and parses the JSON reply with Gson.
package com.didi.sdk.foundation.net;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetRequestManager {
    /** errno of a request that got no usable answer (no connection, HTTP error, unreadable body). */
    public static final int ERRNO_NETWORK = -1;

    private static final NetRequestManager INSTANCE = new NetRequestManager();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build();
    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static NetRequestManager getInstance() {
        return INSTANCE;
    }

    static String baseUrl() {
        String url = System.getProperty(BusinessApi.BASE_URL_PROPERTY, BusinessApi.DEFAULT_BASE_URL);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** The URL with a scheme (https when it has none) and without repeated slashes in its path. */
    public static String normalizeUrl(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        String u = url.trim();
        int schemeEnd = u.indexOf("://");
        String scheme = schemeEnd > 0 ? u.substring(0, schemeEnd) : "https";
        String rest = schemeEnd > 0 ? u.substring(schemeEnd + 3) : u;
        while (rest.contains("//")) {
            rest = rest.replace("//", "/");
        }
        return scheme + "://" + rest;
    }

    /** The given host, or the base URL setting when it is empty. */
    public static String getBaseUrl(String host) {
        return host == null || host.isEmpty() ? baseUrl() : host;
    }

    /**
     * Sends the request; the returned handle cancels it. Results reach the callback on the param's thread: every
     * answer the server sent (errno 0 or not) reaches onReceiveResponse, and onReceiveError hears of a request
     * that got no usable answer (no connection, HTTP error, unreadable body), with errno ERRNO_NETWORK.
     */
    public Object request(NetParam param, NetRequestCallback<?> callback) {
        final String requestId = param.getPath();
        Map<String, Object> values = new LinkedHashMap<>();
        if (param.isAutoAddCommonParams()) {
            values.putAll(commonParams());
        }
        values.putAll(param.getParams());
        Request request;
        try {
            request = build(param, values);
        } catch (IllegalArgumentException e) {
            deliverError(callback, requestId, new BaseNetResponse(ERRNO_NETWORK, e.getMessage()), true);
            return null;
        }
        OkHttpClient c = param.isRetryEnabled() ? client.newBuilder().retryOnConnectionFailure(true).build() : client;
        Call call = c.newCall(request);
        final Type type = resultType(callback);
        final boolean onMain = param.getThreadType() != ThreadType.WORKER;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliverError(callback, requestId, new BaseNetResponse(ERRNO_NETWORK, e.getMessage()), onMain);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        deliverError(callback, requestId, new BaseNetResponse(ERRNO_NETWORK, "HTTP " + response.code()), onMain);
                        return;
                    }
                    deliver(callback, requestId, text, type, onMain);
                } catch (IOException e) {
                    deliverError(callback, requestId, new BaseNetResponse(ERRNO_NETWORK, e.getMessage()), onMain);
                }
            }
        });
        return call;
    }

    public Object sendRequest(NetParam param, NetRequestCallback<?> callback) {
        return request(param, callback);
    }

    public void cancel(Object handle) {
        if (handle instanceof Call) {
            ((Call) handle).cancel();
        }
    }

    public void cancelRequest(Object handle) {
        cancel(handle);
    }

    private static Map<String, Object> commonParams() {
        Map<String, Object> common = new LinkedHashMap<>();
        LoginManager login = LoginManager.getInstance();
        if (login.isLogin()) {
            common.put("ticket", login.getTicket());
            common.put("uid", login.getUid());
        }
        String city = ConfigCenter2.getInstance().getCityId();
        if (!city.isEmpty()) {
            common.put("city_id", city);
        }
        return common;
    }

    private Request build(NetParam param, Map<String, Object> values) {
        HttpUrl url = HttpUrl.get(param.getUrl());
        Request.Builder rb = new Request.Builder();
        NetRequestType type = param.getRequestType() == null ? NetRequestType.POST : param.getRequestType();
        switch (type) {
            case GET: {
                HttpUrl.Builder ub = url.newBuilder();
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    ub.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
                return rb.url(ub.build()).get().build();
            }
            case POST_JSON:
                return rb.url(url).post(RequestBody.create(JSON, gson.toJson(values))).build();
            case POST:
            default: {
                FormBody.Builder fb = new FormBody.Builder();
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    fb.add(e.getKey(), String.valueOf(e.getValue()));
                }
                return rb.url(url).post(fb.build()).build();
            }
        }
    }

    /** The T of NetRequestCallback<T> as the callback's class declares it; BaseNetResponse when it can't be read. */
    private static Type resultType(Object callback) {
        if (callback == null) {
            return BaseNetResponse.class;
        }
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == NetRequestCallback.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        return arg;
                    }
                }
            }
            // a callback base class such as NetRequestCallbackAdapter<T>: T as the subclass gives it
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType
                    && NetRequestCallback.class.isAssignableFrom((Class<?>) ((ParameterizedType) sup).getRawType())) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
        }
        return BaseNetResponse.class;
    }

    @SuppressWarnings("unchecked")
    private void run(boolean onMain, Runnable r) {
        if (onMain) {
            main.post(r);
        } else {
            r.run();
        }
    }

    private <T> void deliver(NetRequestCallback<T> callback, String requestId, String text, Type type, boolean onMain) {
        if (callback == null) {
            return;
        }
        if (type == String.class) {
            run(onMain, () -> callback.onReceiveResponse(requestId, (T) text));
            return;
        }
        BaseNetResponse envelope;
        T result;
        try {
            envelope = gson.fromJson(text, BaseNetResponse.class);
            result = gson.fromJson(text, type);
        } catch (JsonParseException e) {
            deliverError(callback, requestId, new BaseNetResponse(ERRNO_NETWORK, "unreadable response: " + e.getMessage()), onMain);
            return;
        }
        if (envelope == null || result == null) {
            deliverError(callback, requestId, new BaseNetResponse(ERRNO_NETWORK, "empty response"), onMain);
        } else {
            // an answer the server sent, whatever its errno: the callback reads the errno itself
            final T r = result;
            run(onMain, () -> callback.onReceiveResponse(requestId, r));
        }
    }

    private void deliverError(NetRequestCallback<?> callback, String requestId, BaseNetResponse error, boolean onMain) {
        if (callback != null) {
            run(onMain, () -> callback.onReceiveError(requestId, error));
        }
    }
}
