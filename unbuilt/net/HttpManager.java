/*
 * Singleton HTTP client that builds one RPC client in init and sends GET, form POST, JSON POST and
 * file-download requests through it asynchronously. The request methods merge the configured
 * common headers with per-call headers, tag the request with its URL and enqueue it. A 200
 * response body is read to a String and handed to the HttpCallback, either as a JSONObject or as
 * raw text; transport failures and other statuses become HttpError codes. init must run before any
 * other method, because config, appContext and rpcClient are only set there. Downloads stream the
 * body into a file under the external cache directory and report percentage progress.
 */
package net;

import netapi.HttpCallback;
import net.jalvovia.HttpClient;
import netapi.HttpConfig;
import net.jalvovia.ResultCallback;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.payment.base.R;
import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.HttpLogInterceptor;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import track.DetectCallback;

import util.PayLogger;
import util.RemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The constructor is private, so the only instance is the one handed out by getInstance.
 */
public class HttpManager implements HttpClient {

    /**
     * Application context, set in init and used for resource strings and the external cache
     * directory.
     */
    private Context appContext;

    private HttpConfig config;
    /**
     * Built once per init call; every request method dereferences it, so calling one before init
     * throws a NullPointerException.
     */
    private RpcClient<HttpRpcRequest, HttpRpcResponse> rpcClient;

    /**
     * Delegates to the holder class, whose static field is created on the holder's first use;
     * every call returns that same object.
     */
    public static HttpManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void init(Context context,@NonNull HttpConfig httpConfig) {
        this.config = httpConfig;
        this.appContext = context.getApplicationContext();
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        rpcClient = rpcServiceFactory.getRpcClient("https").newBuilder()
                .setSSLSocketFactory(RequestHelper.getSocketFactory())
                .addInterceptor(httpConfig.interceptor)
                .addInterceptor(new HttpLogInterceptor())
                .setConnectTimeout(httpConfig.connectTimeout)
                .setReadTimeout(httpConfig.readTimeout)
                .setWriteTimeout(httpConfig.writeTimeout)
                .build();
    }

    @Override
    public void download(String url, final String path, final ResultCallback callback) {
        // Downloads send only the common headers; no per-call headers can be added here.
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .setHeaders(RequestHelper.toHeaders(config.commonHeaders))
                .setUrl(url)
                .setTag(url)
                .build();
        rpcClient.newRpc(request).enqueue(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                // With no callback the response body is never read and no file is written.
                if (callback == null) {
                    return;
                }

                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.getEntity().getContent();
                    long total = response.getEntity().getContentLength();
                    // The path is resolved inside the external cache directory, and
                    // FileOutputStream opens without append, so an existing file is overwritten
                    // from the start.
                    File file = new File(appContext.getExternalCacheDir(), path);
                    if (!file.exists()){
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is the running byte count over the declared length: with a
                        // total of 4096, the first 1024-byte chunk gives 1024 / 4096 * 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        callback.onProgress(progress);
                    }
                    // Flushing before onSuccess means the written bytes have been handed to the
                    // file before the caller is told the download finished.
                    fos.flush();
                    // 下载完成
                    callback.onSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure();
                } finally {
                    // Both streams are closed whether the copy succeeded or threw.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                // Transport failures reach the callback with no error detail.
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @Override
    public void post(String url, Map<String, String> header, Map<String, Object> params, HttpCallback callback) {
        // Passes null as the URL parameters, so every entry of params goes into the body and the
        // response is parsed as JSON.
        request(url, header, null, params, callback);
    }

    @Override
    public void postJson(String url, Map<String, String> header, Map<String, Object> params, HttpCallback callback) {
        // Common headers go in first and per-call headers second, so a per-call value replaces a
        // common one with the same name: common {"a":"1"} with header {"a":"2"} sends "2".
        Map<String, String> rawHeaders = new HashMap<>();
        if (config.commonHeaders != null && !config.commonHeaders.isEmpty()) {
            rawHeaders.putAll(config.commonHeaders);
        }
        if (header != null && !header.isEmpty()) {
            rawHeaders.putAll(header);
        }
        // The URL gets no query parameters. The body is built the same way as in request, but the
        // response is handed on as a raw string rather than a JSONObject.
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .setHeaders(RequestHelper.toHeaders(rawHeaders))
                .post(RequestHelper.buildUrl(url, null),
                        RequestHelper.buildBody(params))
                .setTag(url)
                .build();
        rpcClient.newRpc(request).enqueue(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {

            @Override
            public void onSuccess(HttpRpcResponse response) {
                dispatchString(response, callback);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                // The IOException is dropped; the caller only sees code "6" with the localized
                // network-error message.
                deliverError(new HttpError("6", getContext().getResources().getString(R.string.pay_base_network_error)), callback);
            }
        });
    }

    @Override
    public void get(String url, Map<String, String> header, Map<String, Object> params, final HttpCallback callback) {
        Map<String, String> rawHeaders = new HashMap<>();
        if (config.commonHeaders != null && !config.commonHeaders.isEmpty()) {
            rawHeaders.putAll(config.commonHeaders);
        }
        if (header != null && !header.isEmpty()) {
            rawHeaders.putAll(header);
        }
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .setHeaders(RequestHelper.toHeaders(rawHeaders))
                .get(RequestHelper.buildUrl(url, params))
                .setTag(url)
                .build();
        rpcClient.newRpc(request).enqueue(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {

            @Override
            public void onSuccess(HttpRpcResponse response) {
                dispatchJson(response, callback);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                // A failure message equal to the configured back_req_msg is passed on as is
                if (e != null && !TextUtils.isEmpty(e.getMessage())
                        && RemoteConfig.getString("cashier_common_config", "back_req_msg", "").equals(e.getMessage())) {
                    // The exception message itself becomes the error message. Any other failure,
                    // including a null exception or an empty message, falls through to code "6".
                    deliverError(new HttpError("-10", e.getMessage()), callback);
                } else {
                    deliverError(new HttpError("6", getContext().getResources().getString(R.string.pay_base_network_error)), callback);
                }
            }
        });
    }

    @Override
    public void request(String url, Map<String, String> header, Map<String, Object> urlParams, Map<String, Object> params, HttpCallback callback) {
        Map<String, String> rawHeaders = new HashMap<>();
        if (config.commonHeaders != null && !config.commonHeaders.isEmpty()) {
            rawHeaders.putAll(config.commonHeaders);
        }
        if (header != null && !header.isEmpty()) {
            rawHeaders.putAll(header);
        }
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .setHeaders(RequestHelper.toHeaders(rawHeaders))
                .post(RequestHelper.buildUrl(url, urlParams),
                        RequestHelper.buildBody(params))
                .setTag(url)
                .build();
        rpcClient.newRpc(request).enqueue(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {

            @Override
            public void onSuccess(HttpRpcResponse response) {
                dispatchJson(response, callback);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                deliverError(new HttpError("6", getContext().getResources().getString(R.string.pay_base_network_error)), callback);
            }
        });
    }

    private Context getContext() {
        return appContext;
    }

    private void deliverError(HttpError error, HttpCallback callback) {
        // Adds no behaviour of its own; all error delivery funnels through notifyFailure.
        notifyFailure(error, callback);
    }

    private void notifyFailure(final HttpError error, final HttpCallback callback) {
        // A missing callback or error is dropped silently, so callers may pass null callbacks.
        if (callback != null && error != null) {
            callback.onFailure(error);
        }
    }

    private void dispatchJson(HttpRpcResponse response, final HttpCallback callback) {
        parseJsonResponse(response, callback);
    }

    private void dispatchString(HttpRpcResponse response, final HttpCallback callback) {
        parseStringResponse(response, callback);
    }

    /**
     * Only a status of exactly 200 counts as success; any other status, including other 2xx codes,
     * yields code "-2" with the network-error message. A null callback or response means nothing
     * is delivered at all.
     */
    private void parseJsonResponse(HttpRpcResponse response, final HttpCallback callback) {
        if (callback != null && response != null) {
            if (response.getStatus() == 200) {
                try {
                    InputStream inputStream = response.getEntity().getContent();
                    StringDeserializer deserializer = new StringDeserializer();
                    String rsp = deserializer.deserialize(inputStream);
                    // This call sits inside the try, so an exception thrown by the callback itself
                    // is also reported as a parse failure.
                    callback.onSuccess(new JSONObject(rsp));
                } catch (Exception e) {
                    PayLogger.error("PayBase", "HttpManager", "parse response failed", e);
                    // Reports the failure with the request URL as an attribute, or an empty string
                    // when the response carries no request.
                    DetectCallback.getInstance()
                            .trackError("RESPONSE_DATA_ERROR", "parse response failed", null)
                            .addAttr("url", response.getRequest() == null ? "" : response.getRequest().getUrl())
                            .setLevel(0)
                            .setThrowable(e)
                            .report();
                    // Parse failures carry code "-3" and a null message, unlike the network cases.
                    notifyFailure(new HttpError("-3", null), callback);
                }
            } else {
                notifyFailure(new HttpError("-2", appContext.getResources().getString(R.string.pay_base_network_error)), callback);
            }
        }
    }

    /**
     * Same flow as parseJsonResponse, but the body is delivered as the raw string without JSON
     * parsing.
     */
    private void parseStringResponse(HttpRpcResponse response, final HttpCallback callback) {
        if (callback != null && response != null) {
            if (response.getStatus() == 200) {
                try {
                    InputStream inputStream = response.getEntity().getContent();
                    StringDeserializer deserializer = new StringDeserializer();
                    String rsp = deserializer.deserialize(inputStream);
                    callback.onSuccess(rsp);
                } catch (Exception e) {
                    PayLogger.error("PayBase", "HttpManager", "parse response failed", e);
                    DetectCallback.getInstance()
                            .trackError("RESPONSE_DATA_ERROR", "parse response failed", null)
                            .addAttr("url", response.getRequest() == null ? "" : response.getRequest().getUrl())
                            .setLevel(0)
                            .setThrowable(e)
                            .report();
                    // Reached when reading the body or the callback's onSuccess throws.
                    notifyFailure(new HttpError("-3", null), callback);
                }
            } else {
                notifyFailure(new HttpError("-2", appContext.getResources().getString(R.string.pay_base_network_error)), callback);
            }
        }
    }

    /**
     * Private so that instances can only come from InstanceHolder.
     */
    private HttpManager() {

    }

    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, which happens on the first getInstance call.
         */
        private static final HttpManager INSTANCE = new HttpManager();

        public static HttpManager getInstance() {
            return INSTANCE;
        }
    }

}
