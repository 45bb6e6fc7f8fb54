/*
 * Sends each POI request as an asynchronous JSON POST through an OkHttp client and hands the
 * parsed answer or the failure to a Callback2 on the main thread. The public methods only choose
 * the method name, build the body and name the result class; post builds the URL from baseUrl,
 * which is read on every request, so changing the system property redirects later requests.
 * getInstance keeps one shared client with no language header, while getService makes a new client
 * per call that sends its language.
 */
package app.poi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.endInfor.DestinationPointParam;
import com.sdk.poibase.model.parkline.ParkLineInfo;
import com.sdk.poibase.model.parkline.ParkLineParam;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.poi.StartInfoParam;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import poi.RequestCall;
import poi.ReverseGeoRequester;
import signtype.Callback2;

/**
 * Client of the POI service. Each call posts its parameters as JSON to
 * {@code <base URL>poiservice/<method>} and parses the JSON answer into the result type; the
 * callback runs on the main thread. The base URL is the system property {@value #BASE_URL_PROPERTY}
 * (default {@value #DEFAULT_BASE_URL}); without a server, calls end in onFailure.
 */
public class ApiClient implements ReverseGeoRequester, RequestCall {

    public static final String BASE_URL_PROPERTY = "poibase.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1/";

    /**
     * Content type of every request body; the JSON string is encoded with this UTF-8 charset.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built client to
     * other threads.
     */
    private static volatile ApiClient instance;

    private final OkHttpClient client;
    private final Gson gson = new Gson();
    /**
     * Bound to the main looper, so success and failure callbacks both run on the UI thread,
     * whatever OkHttp thread received the answer.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null means no Accept-Language header is sent.
     */
    private final String lang;

    private ApiClient(String lang) {
        // 10 seconds to connect and 15 seconds between reads; a timeout reaches the callback as
        // onFailure.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        this.lang = lang;
    }

    public static ApiClient getInstance(Context context) {
        // The unlocked test skips the lock once the client exists; the second test stops two
        // threads that both saw null from creating two clients.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(null);
                }
            }
        }
        return instance;
    }

    /**
     * The shared client; the caller's RPC configuration does not change where requests go, the
     * base URL setting does.
     */
    public static ApiClient getInstance(Context context, Object rpcConfig) {
        return getInstance(context);
    }

    public static RequestCall createRequest(Context context, boolean global) {
        // Returns the same shared client as getInstance, whatever global is.
        return getInstance(context);
    }

    /**
     * A client that sends the given language with each request ("Accept-Language").
     */
    public static ApiClient getService(Context context, String lang) {
        // Not cached: every call builds a new client with its own OkHttpClient.
        return new ApiClient(lang);
    }

    public static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        // Adds a missing trailing slash so the path joins cleanly; a value ending in :8080 gains a
        // slash before poiservice/ and the method name are appended.
        return url.endsWith("/") ? url : url + "/";
    }

    public void requestStartInfo(StartInfoParam param, Callback2<ReverseStationsInfo> callback) {
        post("startinfo", param, ReverseStationsInfo.class, callback);
    }

    public void batchUpdate(BatchUpdateParam param, Callback2<HttpResultBase> callback) {
        post("batchupdate", param, HttpResultBase.class, callback);
    }

    @Override
    public void reverseGeo(ReverseGeoParam param, Callback2<ReverseGeoResult> callback) {
        post("reversegeo", param, ReverseGeoResult.class, callback);
    }

    @Override
    public void fetchParkLine(ParkLineParam param, Callback2<ParkLineInfo> callback) {
        post("parkline", param, ParkLineInfo.class, callback);
    }

    public void queryDestinationInfo(DestinationPointParam param, Callback2<DestinationPointInfo> callback) {
        post("destination", param, DestinationPointInfo.class, callback);
    }

    /**
     * Places for the param's page: suggestions for its query ("textsearch"), or recommendations
     * when the query is empty ("recommend").
     */
    public void getRecSug(PoiSelectParam param, Callback2<RpcRecSug> callback) {
        // A null query or one of only spaces counts as empty and asks for recommendations.
        boolean hasQuery = param.query != null && !param.query.trim().isEmpty();
        post(hasQuery ? "textsearch" : "recommend", param, RpcRecSug.class, callback);
    }

    /** The full place of a suggestion (a suggestion may lack its position). */
    public void getPoiDetail(PoiSelectParam param, RpcPoiBaseInfo poi, Callback2<RpcPoi> callback) {
        // The body is one JSON object with the select param under param and the place under poi.
        HashMap<String, Object> body = new HashMap<>();
        body.put("param", param);
        body.put("poi", poi);
        post("poidetail", body, RpcPoi.class, callback);
    }

    /** Removes a place from the user's history. */
    public void deleteHistoryPoi(PoiSelectParam param, RpcPoiBaseInfo poi, Callback2<HttpResultBase> callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("param", param);
        body.put("poi", poi);
        post("deletehistory", body, HttpResultBase.class, callback);
    }

    private <T> void post(String method, Object param, final Class<T> resultType, final Callback2<T> callback) {
        // The URL is base URL, then poiservice/, then the method name; the parameter object or map
        // is serialized by Gson as the body.
        Request.Builder builder = new Request.Builder()
                .url(baseUrl() + "poiservice/" + method)
                .post(RequestBody.create(JSON, gson.toJson(param)));
        if (lang != null) {
            builder.header("Accept-Language", lang);
        }
        // enqueue returns at once; OkHttp calls back on its own worker thread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early failure
                // return.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or missing body becomes an IOException carrying the status
                    // code, such as HTTP 500.
                    if (!response.isSuccessful() || body == null) {
                        deliverFailure(callback, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // Reading and parsing run on the OkHttp thread; only the finished result is
                    // posted to the main thread.
                    final T result = gson.fromJson(body.string(), resultType);
                    mainHandler.post(() -> {
                        // A null callback is allowed; the answer is then dropped.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(callback, e);
                } catch (JsonParseException e) {
                    deliverFailure(callback, new IOException("bad answer: " + e.getMessage(), e));
                }
            }
        });
    }

    /**
     * Used for network, status and parse errors alike, so every failure reaches the callback
     * through the main handler.
     */
    private void deliverFailure(final Callback2<?> callback, final IOException e) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onFailure(e);
            }
        });
    }
}
