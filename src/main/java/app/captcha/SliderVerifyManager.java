/*
 * Public entry for the slider captcha: init stores the application context and registers the
 * slider module, prefetchToken warms a WebView and caches a token, and startVerify launches the
 * verify activity. Both flows get their token from the risk gateway through applyRiskCaptchaAppId
 * and store it in tokenCache under bizAppId_sceneId, so a later startVerify for the same pair
 * skips the request. Static state ties the calls together: init must run first, and
 * pendingCallback holds the single waiting caller until notifyResult delivers one result and
 * clears it. Every delivery also releases the WebResourceCache.
 */
package app.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.onehybrid.FusionEngine;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyAct;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyData;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyModule;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyParam;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import deviceinfo.DeviceInfo;
import rpc.PoiRpcService;
import verify.VerifyCallback;
import verify.VerifyTracker;
import verify.WebResourceCache;

/**
 * 滑块验证码SDK对外提供接口
 */
public class SliderVerifyManager {
    /**
     * Caller waiting for the current verification. While it is non-null, further startVerify calls
     * are refused, and notifyResult hands it exactly one result before clearing it.
     */
    public static VerifyCallback pendingCallback;
    /**
     * Application context set once by init; null means not initialized, which startVerify reports
     * as an error and prefetchToken silently skips.
     */
    public static Context appContext;
    /**
     * Token per bizAppId_sceneId key, written by both the prefetch request and the verify request;
     * a successful request for the same key overwrites the earlier token.
     */
    public static Map<String, String> tokenCache = new ConcurrentHashMap<>();


    /**
     * Joins bizAppId and sceneId with an underscore, e.g. app "a1" and scene "s2" give "a1_s2"; a
     * null field would appear as the text null, which is why both callers validate the fields
     * first.
     */
    public static String buildCacheKey(HMSliderVerifyParam param) {
        return param.bizAppId + "_" + param.sceneId;
    }

    /**
     * Idempotent: once appContext is set, later calls return at once, even with a null context, so
     * the null check only throws on a first call. Keeps the application context rather than the
     * one passed in, then registers HMSliderVerifyModule under the name DiSliderVerifyModule.
     */
    public static void init(@NonNull Context context) {
        // 防止重复初始化
        if (appContext != null) {
            return;
        }
        if (context == null) {
            throw new NullPointerException("context is null when init HMVerify");
        }

        // 全局 Application Context，防止泄露
        appContext = context.getApplicationContext();

        // 注册滑块验证 module
        FusionEngine.registerModule("DiSliderVerifyModule",
                HMSliderVerifyModule.class);
    }

    /**
     * Delivers a result to the pending caller at most once and clears it, so that a new
     * startVerify is accepted again; the web resource cache is released even when no caller is
     * pending.
     */
    public static void notifyResult(HMSliderVerifyData data) {
        if (pendingCallback != null) {
            pendingCallback.onResult(data);
            pendingCallback = null;
        }
        WebResourceCache.release();
    }

    /**
     * Used for failures found before pendingCallback is set: gives the result straight to the
     * passed callback and leaves any pending caller untouched, then releases the web resource
     * cache.
     */
    public static void notifyCallback(HMSliderVerifyData data, VerifyCallback callback) {
        if (callback != null) {
            callback.onResult(data);
        }
        WebResourceCache.release();
    }

    /**
     * Random UUID used as rid, the id that ties one run's tracking events and its gateway request
     * together.
     */
    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Posts bizAppId, sceneId and an extraData JSON string of SDK, app and device details plus sid
     * and rid to the risk gateway app-id apply endpoint; the raw response string goes to callback.
     * Each device field comes from the context-taking DeviceInfo getter when init has run,
     * otherwise from the no-argument one.
     */
    public static void applyRiskCaptchaAppId(String bizAppId,
                                             String sceneId,
                                             String sid,
                                             String rid,
                                             RpcService.Callback<String> callback) {
        // The service is built with appContext; startVerify refuses to get here without init, and
        // prefetchToken returns early.
        PoiRpcService rpcService = new RpcServiceFactory(appContext).newRpcService(
                PoiRpcService.class, ApiUrls.securityUrl
                        + "sec/risk-gateway/common/risk_captcha_appid_apply?apiVersion=1.0.0");

        HashMap<String, Object> body = new HashMap<>();
        body.put("bizAppId", bizAppId);
        body.put("sceneId", sceneId);

        JSONObject app = new JSONObject();
        // Any failure while filling the JSON is swallowed, so extraData may hold only the fields
        // set before the failing put.
        try {
            app.put("sdkVersion", BuildInfo.sdkVersion);
            app.put("appVersion", appContext != null ? DeviceInfo.getAppVersion(appContext) :
                    DeviceInfo.getAppVersionNow());
            app.put("sysVersion", appContext != null ?
                    DeviceInfo.getOsVersionFor(appContext) :
                    DeviceInfo.getOsVersion());
            app.put("packageName", appContext != null ?
                    DeviceInfo.getPackageNameFor(appContext) :
                    DeviceInfo.getPackageName());
            app.put("system", "Android");
            app.put("model", appContext != null ?
                    DeviceInfo.getModelFor(appContext) :
                    DeviceInfo.getModel());
            app.put("brand", appContext != null ?
                    DeviceInfo.getBrandFor(appContext) :
                    DeviceInfo.getBrand());
            app.put("channel", 1);
            app.put("accessType", "SDK");
            app.put("sid", sid);
            app.put("rid", rid);
        } catch (Throwable ignore) {
            // ignore
        }

        // extraData is sent as a JSON string inside the body, not as a nested object.
        body.put("extraData", app.toString());
        rpcService.requestPoi(body, null, callback);
    }

    public static String getCacheKey(HMSliderVerifyParam param) {
        return buildCacheKey(param);
    }

    /**
     * Returns the live map, not a copy, so puts through it update tokenCache directly.
     */
    public static Map getTokenCache() {
        return tokenCache;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Builds the error detail passed to trackResult, e.g. code 2 and message "data解析失败" give
     * {"subcode":2,"message":"data解析失败"}.
     */
    public static String buildErrorJson(int code, String message) {
        JSONObject detail = new JSONObject();
        try {
            detail.put("subcode", code);
            detail.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detail.toString();
    }

    /**
     * Handler on a given looper that owns one WebView: preloadCaptcha creates it and loadCaptcha
     * reuses it. Because both post to the same looper, the creation task runs before any load
     * posted after it.
     */
    public static class WebViewHandler extends Handler {
        /**
         * Stays null when preloading is switched off or WebView creation throws; loadCaptcha then
         * does nothing.
         */
        public WebView webView = null;

        public WebViewHandler(@NonNull Looper looper) {
            super(looper);
        }

        /**
         * Posts the creation of a WebView that loads the captcha page without an app id, so the
         * page starts loading before a token is known. When the remote toggle
         * slider_verify_preload is on, the preload is skipped.
         */
        public void preloadCaptcha() {
            //先预加载验证码
            post(new Runnable() {
                @Override
                public void run() {
                    // 开关打开时不预加载
                    boolean disablePreload = false;
                    try {
                        // Read inside the posted task; if reading the toggle throws,
                        // disablePreload stays false and preloading goes ahead.
                        disablePreload = Apollo.getToggleWithFallback("slider_verify_preload",
                                false).isEnabled();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    if (disablePreload) {
                        return;
                    }
                    try {
                        // Built with the application context from init; DOM storage, default
                        // caching and JavaScript are set before loadUrl so that the first load
                        // uses them.
                        webView = new WebView(getAppContext());
                        WebSettings webSettings = webView.getSettings();
                        //开启 DOM storage
                        webSettings.setDomStorageEnabled(true);
                        //使用默认缓存模式
                        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                        webSettings.setJavaScriptEnabled(true);
                        webView.setWebViewClient(new WebViewClient() {
                            //静态资源缓存拦截
                            @Override
                            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                                // String-URL variant: every request, of any method, is offered to
                                // a fresh WebResourceCache, and a null result falls back to the
                                // normal network load.
                                WebResourceResponse response = new WebResourceCache().
                                        intercept(getAppContext(), url);
                                if (response != null) {
                                    return response;
                                }
                                return super.shouldInterceptRequest(view, url);
                            }

                            // Request-based variant: only GET requests with a URL are looked up in
                            // the cache; other methods, and any cache miss, go to the default
                            // handling.
                            @Override
                            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                                if (request.getMethod().toUpperCase().equals("GET")) {
                                    if (request.getUrl() != null) {
                                        String url = request.getUrl().toString();
                                        //静态资源命中缓存
                                        WebResourceResponse response = new WebResourceCache().
                                                intercept(getAppContext(), url);
                                        if (response != null) {
                                            return response;
                                        }
                                    }
                                }
                                return super.shouldInterceptRequest(view, request);
                            }
                        });
                        webView.loadUrl(ApiUrls.captchaUrl);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        }

        /**
         * Posts a reload of the captcha page with appid and userLanguage query parameters, e.g.
         * appId "t1" and lang "en" add ?appid=t1&userLanguage=en. Queued behind preloadCaptcha's
         * task, so webView is already set if creation succeeded.
         */
        public void loadCaptcha(final String appId, final String lang) {
            post(new Runnable() {
                @Override
                public void run() {
                    //可能会置空
                    if (webView != null) {
                        webView.loadUrl(ApiUrls.captchaUrl + "?appid=" + appId + "&userLanguage=" + lang);
                    }
                }
            });
        }
    }

    /**
     * 滑块验证码SDK对外提供接口
     */
    public static void startVerify(HMSliderVerifyParam param,
                                   @Nullable VerifyCallback callback) {
        // Works on a new HMSliderVerifyParam built from the caller's; a null param stays null and
        // fails the parameter check below.
        param = param == null ? null : new HMSliderVerifyParam(param);
        // 生成 rid；本次验证的唯一标识符
        String rid = newUuid();
        // 验证开始
        VerifyTracker.trackStart(param, rid);

        // 首先验证参数的正确性
        if (param == null ||
                TextUtils.isEmpty(param.bizAppId) || TextUtils.isEmpty(param.sceneId)) {
            // 参数检查失败
            VerifyTracker.trackResult(param, rid, ErrorCode.paramError,
                    "参数错误");
            // Each early failure is tracked and then sent straight to the given callback through
            // notifyCallback, never through pendingCallback, so a verification already in progress
            // is not disturbed.
            if (callback != null) {
                notifyCallback(new HMSliderVerifyData.Builder()
                        .code(ErrorCode.paramError)
                        .message("参数错误").build(), callback);
            }
            return;
        }

        // Checked after the parameters, so a bad param before init reports paramError, not
        // notInitialized.
        if (appContext == null) {
            VerifyTracker.trackResult(param, rid, ErrorCode.notInitialized,
                    "未初始化");
            if (callback != null) {
                notifyCallback(new HMSliderVerifyData.Builder()
                        .code(ErrorCode.notInitialized)
                        .message("未初始化").build(), callback);
            }
            return;
        }

        // 验证码组件只允许拉起一次
        if (pendingCallback != null) {
            // Only one verification at a time: a non-null pendingCallback means an earlier call
            // has not yet had its result delivered.
            VerifyTracker.trackResult(param, rid, ErrorCode.repeatRequest,
                    "重复拉起验证码");
            if (callback != null) {
                notifyCallback(new HMSliderVerifyData.Builder()
                        .code(ErrorCode.repeatRequest)
                        .message("重复拉起验证码").build(), callback);
            }
            return;
        }
        // 等待调用方回传验证结果
        pendingCallback = callback;

        // From here on the result goes through pendingCallback, which notifyResult clears. A cache
        // hit launches HMSliderVerifyAct at once with the stored token and makes no request; the
        // rid is still new for this run.
        String token = tokenCache.get(getCacheKey(param));
        //命中预请求的数据缓存，直接拉起验证码
        if (!TextUtils.isEmpty(token)) {
            HMSliderVerifyAct.launch(appContext, param, rid, token);
            return;
        }
        // Effectively final copy of param for the anonymous callback, needed because param was
        // reassigned above.
        HMSliderVerifyParam finalParam = param;
        RpcService.Callback<String> requestCallback = new RpcService.Callback<String>() {
            // Makes any onSuccess after the first a no-op; onFailure neither checks nor sets it.
            public boolean finished = false;  // 标记请求是否结束

            @Override
            public void onSuccess(String s) {
                if (finished) {
                    return;
                }
                finished = true;

                // An empty body counts as a parse failure and reaches the caller as requestFailed.
                if (TextUtils.isEmpty(s)) {
                    onParseFailed();
                    return;
                }

                String token; /* 后续需要使用的 token */

                try {
                    JSONObject rawBody = new JSONObject(s);
                    // apiCode 和 apiMsg 代表网关层结果
                    int apiCode = rawBody.optInt("apiCode");
                    if (200 != apiCode) {
                        String apiMsg = rawBody.optString("apiMsg");
                        // 记录网关层结果
                        VerifyTracker.trackRequest(finalParam, rid, apiCode, apiMsg);
                    }

                    // 根据 response 里是否有 data 来决定本次请求是否成功
                    JSONObject data = rawBody.optJSONObject("data");
                    // Without a data object the response cannot be used, whatever apiCode was.
                    if (data == null) {
                        onParseFailed();
                        return;
                    }

                    // Business result: only 100000 is success. Any other value, e.g. 40001, is
                    // given to the caller as the result code itself rather than an ErrorCode
                    // constant, while tracking records requestFailed with that code as subcode.
                    int code = data.optInt("code");
                    if (100000 != code) {
                        // 服务错误
                        String message = data.optString("message");
                        // 记录服务端错误
                        VerifyTracker.trackRequest(finalParam, rid, code, message);
                        // 上报验证失败
                        VerifyTracker.trackResult(finalParam, rid,
                                ErrorCode.requestFailed, buildErrorJson(code, message));
                        notifyResult(new HMSliderVerifyData.Builder()
                                .code(code)
                                .message(message)
                                .build());
                        return;
                    }
                    // The token sits in data.data; a missing one reads as an empty string and is
                    // still cached and launched with.
                    token = data.optString("data");
                } catch (Throwable t) {
                    // Any throwable in the block ends as a parse failure; finished is already
                    // true, so a repeated onSuccess cannot report twice.
                    onParseFailed();
                    return;
                }

                //缓存请求的结果
                VerifyTracker.trackRequest(finalParam, rid, 100000, "成功");
                // Cached before launching, so a later startVerify for the same bizAppId and
                // sceneId skips the request.
                getTokenCache().put(getCacheKey(finalParam), token);
                HMSliderVerifyAct.launch(getAppContext(), finalParam, rid, token);
            }

            // Tracks sub-code parseError with the message, but gives the caller requestFailed;
            // going through notifyResult, it also clears pendingCallback.
            public final void onParseFailed() {
                // 无法从 response 里解析出 data，这里需要上报错误
                int errCode = ErrorCode.parseError;
                String errMsg = "data解析失败";
                VerifyTracker.trackRequest(finalParam, rid, errCode, errMsg);
                VerifyTracker.trackResult(finalParam, rid,
                        ErrorCode.requestFailed, buildErrorJson(errCode, errMsg));
                notifyResult(new HMSliderVerifyData.Builder()
                        .code(ErrorCode.requestFailed)
                        .message(errMsg)
                        .build());
            }

            // Network failure: tracked with sub-code 1, reported to the caller as requestFailed,
            // and delivered through notifyResult like the other outcomes.
            @Override
            public void onFailure(IOException e) {
                // 网络异常记录日志
                VerifyTracker.trackRequest(finalParam, rid, 1, "网络异常");
                // 上报验证失败
                VerifyTracker.trackResult(finalParam, rid,
                        ErrorCode.requestFailed, buildErrorJson(1, "网络异常"));
                // 通知调用方
                notifyResult(new HMSliderVerifyData.Builder()
                        .code(ErrorCode.requestFailed)
                        .message("网络异常")
                        .build());
            }
        };

        // sid comes from param; rid is the one generated for this run and shared with all its
        // tracking calls.
        applyRiskCaptchaAppId(param.bizAppId, param.sceneId, param.sid, rid, requestCallback);
    }

    /**
     * Warm-up before startVerify that needs init: starts a WebView preload on the main looper,
     * then requests a token and, on success, caches it and reloads the preloaded page with it.
     * Every failure is silent: no tracking, no callback, and pendingCallback is untouched.
     */
    public static void prefetchToken(HMSliderVerifyParam param) {
        if (appContext == null) {
            return;
        }
        // The preload starts before param is checked, so even an invalid param still creates the
        // WebView.
        WebViewHandler webViewHandler = new WebViewHandler(Looper.getMainLooper());
        webViewHandler.preloadCaptcha();
        param = param == null ? null : new HMSliderVerifyParam(param);
        // 首先验证参数的正确性
        if (param == null || TextUtils.isEmpty(param.bizAppId) || TextUtils.isEmpty(param.sceneId)) {
            return;
        }
        // 生成 rid；本次请求的唯一标识符
        String rid = newUuid();
        HMSliderVerifyParam finalParam = param;
        RpcService.Callback callback = new RpcService.Callback<String>() {
            // Makes any onSuccess after the first a no-op.
            public boolean finished = false;  // 标记请求是否结束

            @Override
            public void onSuccess(String s) {
                if (finished) {
                    return;
                }
                finished = true;

                if (TextUtils.isEmpty(s)) {
                    return;
                }

                String token; /* 后续需要使用的 token */

                try {
                    JSONObject rawBody = new JSONObject(s);
                    // Unlike startVerify, apiCode is never read; only data.code 100000 counts as
                    // success.
                    JSONObject data = rawBody.optJSONObject("data");
                    if (data == null) {
                        return;
                    }

                    int code = data.optInt("code");
                    if (100000 != code) {
                        return;
                    }
                    // Stored under the key startVerify reads, so a later verify for this pair
                    // launches directly; the token is then used as the page's appid in
                    // loadCaptcha.
                    token = data.optString("data");
                    getTokenCache().put(getCacheKey(finalParam), token);
                    //先预加载验证码
                    webViewHandler.loadCaptcha(token, finalParam.lang);
                } catch (Throwable ignore) {
                    return;
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Network errors are dropped; a later startVerify finds no cached token and
                // requests one itself.
                return;
            }
        };

        // This rid goes only into extraData; prefetchToken makes no tracking calls.
        applyRiskCaptchaAppId(param.bizAppId, param.sceneId, param.sid, rid, callback);
    }
}
