/*
 * Central static state and entry points for a collection flow: setters and init(Context) fill
 * shared fields, and helpers build request URLs, parameter maps, localized strings and analytics
 * events from them. A flow ends through reportResult, which tears down detection, tracks the
 * outcome, then goes to dispatchResult. dispatchResult lets a registered Dispatcher run first or
 * goes straight to finishResult. finishResult runs the pending complete listeners, clears the
 * per-flow state (bizInfo, extraInfo, localeContext, cached results) and posts one CollectResult
 * to the registered callback on the main thread. init must run before anything that reads
 * appContext, such as getSpStore or the localized text helpers.
 */
package app.common;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import app.deviceinfo.DeviceInfo;

import util.ThreadUtils;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.biometric.AUTHENTICATION_TYPE;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.BusinessInfo;
import com.didi.safety.onesdk.report.OneSDKLogBeanForcarface;
import com.didi.safety.onesdk.report.OnesdkLogBean;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.logupload2.LogUploader;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import welnoto.ContextHolder;

import startup.Bootstrap;
import dz.IoUtils;
import dz.AudioPlayer;
import support.ResultCache;
import dz.SpStore;

import storage.CacheDirs;

import re.CollectResultListener;
import app.assistant2.CompleteListener;
import re.ErrorCode;

import wsg.quiet.SecurityHelper;

import app.detect4.ResponseCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Global state and entry points of the SDK.
 */
public class JalnoVel {

    public static boolean debugMode;

    /**
     * Special floating-point values make NaN and Infinity serialize instead of throwing, and
     * disabling HTML escaping keeps characters such as < and & literal in the pretty-printed JSON.
     */
    public static Gson gson = new GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .disableHtmlEscaping()
            .setPrettyPrinting()
            .create();

    public static String baseUrl;

    public static String apiHost;

    public static String appKey;

    public static OneSdkParam sdkParam;

    public static String sdkVersion;

    public static int flowType;

    public static String serverHost;

    public static String lastHost;

    /**
     * Volatile so the double-checked lazy creation in getLogger publishes a fully built instance
     * to other threads.
     */
    public static volatile LogUploader logger;

    public static CollectResultListener resultCallback;

    /**
     * Volatile for the same double-checked creation in getSpStore.
     */
    public static volatile SpStore spStore;

    public static Context appContext;

    // sessionToken
    public static String sessionToken = null;

    /**
     * Also read by isInitialized and cleared by finishResult, so a flow that has delivered its
     * result counts as not initialized again.
     */
    public static BusinessInfo bizInfo;

    // Context configured with the locale from the sdk param
    public static Context localeContext;

    /**
     * When true, finishResult sends each non-success error code to tracking before delivering the
     * result.
     */
    public static boolean reportEnabled;

    /**
     * -1 until assigned; buildParams sends it as alive_plan only for the two face biz types, and
     * finishResult compares it with flowType to choose the result source.
     */
    public static int alivePlan = -1;

    public static String userAgent;

    public static Dispatcher dispatcher;

    /**
     * Passed with the host to the logger's configure call in setLastHost.
     */
    public static boolean logEnabled = true;

    /**
     * buildCollectResult copies it into the result, and reportResult maps it to isDowngrade, which
     * is 0 only for BIOMETRIC.
     */
    public static AUTHENTICATION_TYPE authenticationType = AUTHENTICATION_TYPE.BIOMETRIC;

    public static long lastTime = -1;

    public static String processType;

    public static JSONObject extraInfo;

    public static void log(String msg) {
        getLogger().log(msg);
    }

    public static void setDebugMode(boolean debugMode) {
        JalnoVel.debugMode = debugMode;
    }

    public static void setSdkParam(OneSdkParam sdkParam) {
        JalnoVel.sdkParam = sdkParam;
    }

    public static void setSdkVersion(String sdkVersion) {
        JalnoVel.sdkVersion = sdkVersion;
    }

    public static void setFlowType(int type) {
        JalnoVel.flowType = type;
    }

    public static void reportLog(OnesdkLogBean event) {
        reportLogToChannel(null, event);
    }

    /**
     * A null or empty channel sends the event through the logger's default report; any other value
     * routes it to that named channel. The client timestamp is stamped here, so callers need not
     * set it.
     */
    public static void reportLogToChannel(String channel, final OnesdkLogBean event) {
        event.client_timestamp = System.currentTimeMillis();
        if (DeviceInfo.isDebugFor(getAppContext())) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n--------").append(event.eventid).append("-------------------------------------------");
            sb.append(gson.toJson(event));
        }

        if (TextUtils.isEmpty(channel)) {
            getLogger().report(event);
        } else {
            getLogger().reportToChannel(event, channel, null);
        }
    }

    /**
     * Same flow as reportLogToChannel for the car-face bean type, always on the default channel.
     */
    public static void reportForcarfaceLog(final OneSDKLogBeanForcarface event) {
        event.client_timestamp = System.currentTimeMillis();
        if (DeviceInfo.isDebugFor(getAppContext())) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n--------").append(event.eventid).append("-------------------------------------------");
            sb.append(gson.toJson(event));
        }
        getLogger().report(event);
    }


    public static void setProcessType(String processType) {
        JalnoVel.processType = processType;
    }

    public static void initSecurity() {
        SecurityHelper.init(appContext);
    }

    /**
     * With no dispatcher the result is finished at once. Otherwise the dispatcher receives a
     * Runnable that first unregisters it and then notifies, so once it runs, a later
     * dispatchResult goes straight to finishResult.
     */
    public static void dispatchResult(final ErrorCode error, final JSONObject result) {
        if (dispatcher == null) {
            finishResult(error, result);
            return;
        }

        dispatcher.dispatch(error, result,new Runnable() {
            @Override
            public void run() {
                registerListener(null);
                notifyResult(error,result);
            }
        });
    }

    public static void setBizInfo(BusinessInfo businessInfo) {
        JalnoVel.bizInfo = businessInfo;
    }

    /**
     * Fields stay unset when no sdk param has been stored, so tracking still works before
     * setSdkParam.
     */
    public static BuryPoint buildBuryPoint() {
        BuryPoint.Builder builder = new BuryPoint.Builder();
        OneSdkParam param = getSdkParam();
        if (param != null) {
            builder.oneId = param.oneId;
            builder.token = param.token;
            builder.bizCode = param.bizCode;
            builder.cardArray = param.cardArray;
        }
        return new BuryPoint(builder);
    }

    public static boolean isCameraPermissionBackloaded() {
        OneSdkParam sdkParam = getSdkParam();
        return sdkParam != null && sdkParam.cameraPermissionBackloaded;
    }

    public static void notifyResult(final ErrorCode error, final JSONObject result) {
        finishResult(error, result);
    }

    public static void setDispatcher(Dispatcher dispatcher) {
        JalnoVel.dispatcher = dispatcher;
    }

    public static DetectProcess getDetectProcess() {
        return DetectProcess.getInstance();
    }

    public static void sendResult(ErrorCode error) {
        reportResult(error, null);
    }

    public static boolean silentMode;

    public static void setSilentMode(boolean enable) {
        silentMode = enable;
    }


    /**
     * Returns a formatted string in the locale of the sdk param, falling back to the app's own locale.
     */
    public static String getLocalizedFormat(@StringRes int resId, Object... formatArgs) {
        // getSdkParam() is dereferenced directly here, unlike getLocalizedText, which checks it
        // for null first.
        if (!TextUtils.isEmpty(JalnoVel.getSdkParam().locale)) {
            try {
                // The locale context is built once and reused until finishResult resets it to
                // null. A later call with a changed locale therefore still uses the first locale
                // until the flow ends.
                if (JalnoVel.localeContext == null) {
                    Configuration config = new Configuration(appContext.getResources().getConfiguration());
                    config.setLocale(LocaleUtils.parseLocale(JalnoVel.getSdkParam().locale));
                    JalnoVel.localeContext = appContext.createConfigurationContext(config);
                }
                if(JalnoVel.localeContext!=null){
                    return JalnoVel.localeContext.getResources().getString(resId, formatArgs);
                }
                return getAppContext().getResources().getString(resId, formatArgs);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return getAppContext().getResources().getString(resId, formatArgs);
    }

    public static BusinessInfo getBizInfo() {
        return bizInfo;
    }

    /**
     * Pushes the same host into the logger, so later log uploads follow the most recently set
     * host.
     */
    public static void setLastHost(String lastHost) {
        JalnoVel.lastHost = lastHost;
        getLogger().setServerHost(lastHost);
        getLogger().configure(lastHost, logEnabled);
    }

    public static OneSdkParam getSdkParam() {
        return sdkParam;
    }

    /**
     * Needs both init and setBizInfo. Because finishResult nulls bizInfo, this turns false after
     * every delivered result.
     */
    public static boolean isInitialized() {
        return appContext != null && bizInfo != null;
    }

    public static int getFlowType() {
        return flowType;
    }

    public static String getLastHost() {
        return lastHost;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static CollectResult buildCollectResult(ErrorCode error, JSONObject result) {
        int code = error.code;
        String message = error.message;
        // Either of these two codes is reported as BIOMETRIC_RESULT instead, and the stored
        // biometric_info entry is removed first. Any other code passes through unchanged.
        if (100009 == code || 100023 == code) {
            JalnoVel.getSpStore().remove("biometric_info").apply();

            code = ErrorCode.BIOMETRIC_RESULT.code;
            message = ErrorCode.BIOMETRIC_RESULT.message;
        }

        CollectResult collectResult = new CollectResult(code, message, result);
        // An unset or empty processType is reported as "0".
        collectResult.processType = TextUtils.isEmpty(JalnoVel.processType) ? "0" : JalnoVel.processType;
        collectResult.authenticationType = JalnoVel.authenticationType;
        return collectResult;
    }

    /**
     * Joins a relative path to the base URL, dropping one leading slash because setBaseUrl
     * guarantees a trailing one. For example, "/v1/a" and "v1/a" both become the base followed by
     * "v1/a". Null or empty input returns null.
     */
    public static String buildUrl(final String url) {
        if (TextUtils.isEmpty(url)) return null;
        final char pathChar = '/';
        return (pathChar != url.charAt(0)) ?
                (getBaseUrl() + url) :
                (getBaseUrl() + url.substring(1));
    }

    public static Map<String, Object> buildParams(Map<String, Object> options) {
        // The map is freshly built on each call. Entries from options are added last, so they
        // override any default key of the same name.
        Map<String, Object> params = new HashMap<>();
        params.put("channel", "1");
        try {
            params.put("sdk_version", getSdkVersion());
            if (getSdkParam() != null) {
                params.put("biz_code", getSdkParam().bizCode);
                // If bizType is null, ordinal() throws, and the catch below returns the map with
                // only the entries added so far.
                params.put("biz_type", getSdkParam().bizType.ordinal());
                params.put("oneid", getSdkParam().oneId);
                if (JalnoVel.getSdkParam().bizType == BIZ_TYPE.TYPE_FACE ||
                        JalnoVel.getSdkParam().bizType == BIZ_TYPE.TYPE_GLOBAL_FACE) {
                    params.put("alive_plan", alivePlan);
                }
            }

            // Device fields come from the context-based lookups once init has stored appContext,
            // and from the context-free variants otherwise.
            if (getAppContext() != null) {
                params.put("model", DeviceInfo.getModelFor(getAppContext()));
                params.put("brand", DeviceInfo.getBrandFor(getAppContext()));
                params.put("os_version", DeviceInfo.getOsVersionFor(getAppContext()));
                params.put("app_version", DeviceInfo.getAppVersionFor(getAppContext()));
                params.put("package_name", DeviceInfo.getPackageNameFor(getAppContext()));
            } else {
                params.put("model", DeviceInfo.getModel());
                params.put("brand", DeviceInfo.getBrand());
                params.put("os_version", DeviceInfo.getOsVersion());
                params.put("app_version", DeviceInfo.getAppVersion());
                params.put("package_name", DeviceInfo.getPackageName());
            }

            if (options != null) {
                for (Map.Entry<String, Object> op : options.entrySet()) {
                    params.put(op.getKey(), op.getValue());
                }
            }
        } catch (Throwable ignore) {
        }

        return params;
    }

    public static void setApiHost(String apiHost) {
        // Appends a trailing slash so buildWebUrl can join paths directly; "abc" becomes "abc/".
        // Null, empty or already-slashed values are stored unchanged.
        if (!TextUtils.isEmpty(apiHost) && ('/' != apiHost.charAt(apiHost.length() - 1))) {
            JalnoVel.apiHost = apiHost + "/";
        } else {
            JalnoVel.apiHost = apiHost;
        }
    }

    public static void setAppKey(String appKey) {
        JalnoVel.appKey = appKey;
    }


    public static String getBaseUrl() {
        // Falls back to a fixed default when no base URL was set, so buildUrl always has a prefix.
        return TextUtils.isEmpty(baseUrl) ? "https://security.example/" : baseUrl;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static void setResultCallback(CollectResultListener callback) {
        resultCallback = callback;
    }


    public static String getAppKey() {
        return appKey;
    }

    /**
     * True only while a flow is initialized and the uploading flag is set. finishResult clears
     * both the flag and bizInfo.
     */
    public static boolean isUploading() {
        return isInitialized() && uploading.get();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setReportEnabled(boolean reportEnabled) {
        JalnoVel.reportEnabled = reportEnabled;
    }

    public static void finishResult(final ErrorCode error, final JSONObject result) {
        // Only failures are tracked. Success is skipped by comparing codes, not ErrorCode
        // instances.
        if (reportEnabled && ErrorCode.SUCCESS.code != error.code) {
            buildBuryPoint().trackErrorCode(error.code);
        }
        uploading.getAndSet(false);
        // The listeners are snapshotted so onComplete may add or remove entries while the loop
        // runs. Afterwards only the first snapshot-size entries are removed, so a listener
        // appended during a callback is kept for the pass below.
        if (!completeListeners.isEmpty()) {

            List<CompleteListener> listeners = new ArrayList<>(completeListeners);
            for (CompleteListener completeListener : listeners) {
                completeListener.onComplete();
            }
            completeListeners.subList(0, listeners.size()).clear();
        }
        uploading.getAndSet(false);
        // Second pass: runs whatever is left, including listeners added during the first pass,
        // then empties the list entirely.
        if (!completeListeners.isEmpty()) {

            for (CompleteListener completeListener : new ArrayList<>(completeListeners)) {
                completeListener.onComplete();
            }
            completeListeners.clear();
        }

        // Per-flow state is cleared before the callback is built. A listener reading bizInfo,
        // extraInfo or the locale context afterwards sees null, and the next localized lookup
        // rebuilds the locale context.
        getLogger().reset();
        JalnoVel.localeContext = null;
        JalnoVel.bizInfo = null;
        JalnoVel.extraInfo = null;
        ResultCache.getInstance().clear();
        if (resultCallback != null) {
            CollectResult collectResult;
            // resultCallback is set only by setResultCallback, so a callback registered before
            // setSdkParam reaches this line with sdkParam still null.
            if (JalnoVel.sdkParam != null && BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC == JalnoVel.sdkParam.bizType) {
                collectResult = buildCollectResult(error, result);
            } else {
                collectResult = new CollectResult(error.code, error.message, result);
            }

            if (JalnoVel.sdkParam != null) {
                collectResult.setOneId(JalnoVel.sdkParam.oneId);
            }
            // Only this exact pair of values marks the result with source "1"; every other
            // combination gives "0".
            if (JalnoVel.flowType == 6 && JalnoVel.alivePlan == 6) {
                collectResult.source = "1";
            } else {
                collectResult.source = "0";
            }

            final CollectResult finalCollectResult = collectResult;
            // The callback is captured and the field cleared before posting. A second finishResult
            // before the post runs therefore finds no callback and delivers nothing.
            final CollectResultListener callback = resultCallback;
            // The callback is delivered only once
            resultCallback = null;
            // Posting to the main handler means the listener runs on the UI thread, after this
            // method has returned.
            ThreadUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onCollectResult(finalCollectResult);
                }
            });
        }
    }

    public static OneSdkParam getCurrentSdkParam() {
        return sdkParam;
    }


    /**
     * Shared by all flows and drained by finishResult on every result.
     */
    public static List<CompleteListener> completeListeners = new ArrayList<>();
    public static AtomicBoolean uploading = new AtomicBoolean(false);

    public static void setAuthenticationType(AUTHENTICATION_TYPE authenticationType) {
        JalnoVel.authenticationType = authenticationType;
    }


    /**
     * Fails fast with STATE_ERROR through the callback when there is no detect process, instead of
     * throwing.
     */
    public static void uploadImage(byte[] image, int orientation, String tips, final ResponseCallback callback) {
        if (getDetectProcess() == null) {
            callback.onError(ErrorCode.STATE_ERROR);
            return;
        }

        getDetectProcess().detectImage(image, orientation, tips, callback);
    }


    public static void setSessionToken(String sessionToken) {
        JalnoVel.sessionToken = sessionToken;
    }


    public static JSONObject getExtraInfo() {
        return extraInfo;
    }

    /**
     * Same joining rule as buildUrl, but on the API host, which falls back to the base URL when
     * unset.
     */
    public static String buildWebUrl(final String url) {
        if (TextUtils.isEmpty(url)) return null;
        final char pathChar = '/';
        return (pathChar != url.charAt(0)) ?
                (getApiHost() + url) :
                (getApiHost() + url.substring(1));
    }

    /**
     * Deletes the cache directory returned by CacheDirs for the given context.
     */
    public static void cleanCache(Context context) {
        IoUtils.delete(CacheDirs.getCacheDir(context));
    }

    /**
     * Same effect as setDispatcher but returns the argument. dispatchResult passes null here to
     * unregister before notifying.
     */
    public static Dispatcher registerListener(Dispatcher listener) {
        JalnoVel.dispatcher = listener;
        return listener;
    }


    /**
     * Double-checked locking on the class lock creates the uploader at most once, even when
     * several threads call this first at the same time.
     */
    public static LogUploader getLogger() {
        if (logger == null) {
            synchronized (JalnoVel.class) {
                if (logger == null) {
                    logger = new LogUploader(null);
                }
            }
        }
        return logger;
    }

    public static AUTHENTICATION_TYPE getAuthenticationType() {
        return authenticationType;
    }


    public static String getApiHost() {
        return TextUtils.isEmpty(apiHost) ? getBaseUrl() : apiHost;
    }

    /**
     * Stops audio and destroys the detect process, or, when there is none, only tracks the
     * detection event. It then tracks the outcome and hands off to dispatchResult, so the result
     * reaches the callback after teardown.
     */
    public static void reportResult(ErrorCode error, JSONObject result) {
        AudioPlayer.getInstance().reset();
        DetectProcess detectProcess = JalnoVel.getDetectProcess();
        if (detectProcess == null) {
            JalnoVel.buildBuryPoint().trackEvent(
                    DetectProcess.getEventName(),
                    DetectProcess.getEventParams());

        } else {
            detectProcess.destroy();
        }

        // On success a toast is shown unless silentMode is set. The per-biz-type calculation
        // counter is reset to 0 on a background thread.
        if (error.code == ErrorCode.SUCCESS.code) {
            if (!silentMode) {
                ToastHelper.showShortInfo(getAppContext(),JalnoVel.getLocalizedText(R.string.safety_jalnovel_upload_success));
            }

            if (sdkParam != null && sdkParam.bizType != null) {
                ThreadUtils.getBackgroundHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The key is built from the biz type ordinal, so each biz type keeps its
                        // own counter. getCurrentSdkParam is read again when the task runs, not
                        // when it is posted.
                        getSpStore().putInt("enCalculationCount" + getCurrentSdkParam().bizType.ordinal(), 0).apply();
                    }
                });
            }

        }

        Map<String, Object> params = new HashMap<>();
        params.put("code", error.code);

        // For OCR, one event is tracked per card type. The shared map is reused and ocr_type is
        // overwritten each time; with three card types, three events are sent, each with a
        // different ocr_type.
        if (JalnoVel.sdkParam != null && JalnoVel.sdkParam.bizType == BIZ_TYPE.TYPE_OCR
                && JalnoVel.sdkParam.cardArray != null) {
            List<String> cardArray = JalnoVel.sdkParam.cardArray;
            for (int i = 0; i < cardArray.size(); i++) {
                params.put("ocr_type", cardArray.get(i));
                Omega.trackEvent("pub_sstg_jalnovel_ex", JalnoVel.buildParams(params));
            }
        } else if (JalnoVel.sdkParam != null && JalnoVel.sdkParam.bizType == BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC) {
            // 0 when the flow stayed on BIOMETRIC, 1 for any other authentication type.
            int isDowngrade = authenticationType == AUTHENTICATION_TYPE.BIOMETRIC ? 0 : 1;
            params.put("isDowngrade", isDowngrade);
            if (result != null) {
                // subCode and subMessage are copied only when present. A JSON error skips the rest
                // silently, and the event is tracked anyway.
                try {
                    if (result.has("subCode")) {
                        Object subCode = result.get("subCode");
                        params.put("subCode", subCode);
                    }
                    if (result.has("subMessage")) {
                        Object subMessage = result.get("subMessage");
                        params.put("subMessage", subMessage);
                    }
                } catch (Throwable ignore) {
                }
            }
            Omega.trackEvent("pub_sstg_jalnovel_ex", JalnoVel.buildParams(params));
        } else {
            Omega.trackEvent("pub_sstg_jalnovel_ex", JalnoVel.buildParams(params));
        }


        dispatchResult(error, result);
    }


    /**
     * Created lazily under the class lock. It needs appContext, so it must not be called before
     * init.
     */
    public static SpStore getSpStore() {
        if (spStore == null) {
            synchronized (JalnoVel.class) {
                if (spStore == null) {
                    spStore = new SpStore(getAppContext(), "jalnovel_sp");
                }
            }
        }
        return spStore;
    }

    public static void setBaseUrl(String baseUrl) {
        // Ensures a trailing slash, as setApiHost does, so buildUrl can append paths; null or
        // empty values are stored as given.
        if (!TextUtils.isEmpty(baseUrl) && ('/' != baseUrl.charAt(baseUrl.length() - 1))) {
            JalnoVel.baseUrl = baseUrl + "/";
        } else {
            JalnoVel.baseUrl = baseUrl;
        }
    }

    public static String getLocalizedText(@StringRes int resId) {
        // Unlike getLocalizedFormat, a null sdk param is checked here and simply falls back to the
        // app's resources.
        if (JalnoVel.sdkParam != null && !TextUtils.isEmpty(JalnoVel.sdkParam.locale)) {
            try {
                if (JalnoVel.localeContext == null) {
                    Configuration config = new Configuration(appContext.getResources().getConfiguration());
                    config.setLocale(LocaleUtils.parseLocale(JalnoVel.getSdkParam().locale));
                    JalnoVel.localeContext = appContext.createConfigurationContext(config);
                }
                // If the locale context could not be created, the app context is used instead, so
                // a string is still returned.
                return (JalnoVel.localeContext == null ? getAppContext() : JalnoVel.localeContext).getResources().getString(resId);
            } catch (Throwable ignore) {
            }

        }
        return getAppContext().getResources().getString(resId);
    }

    public static void init(Context context) {

        // Only the application context is kept, so the static field does not hold on to the
        // activity or service passed in.
        appContext = context.getApplicationContext();
        ContextHolder.init(context);
        DeviceInfo.initContext(context);
        Bootstrap.init();

    }


    public static void setExtraInfo(JSONObject extraInfo) {
        JalnoVel.extraInfo = extraInfo;
    }

    /**
     * Returns the URL-encoded environment info, or the error message if it cannot be built.
     */
    public static String getEncodedInfo() {
        // On any failure the exception is reported, and its message, which may be null, is
        // returned in place of the encoded info, so callers cannot tell the two apart by type.
        try {
            return URLEncoder.encode(SecurityHelper.buildEnvInfo(true),"UTF-8");
        } catch (Throwable e) {
            buildBuryPoint().reportException(e.getMessage());
            return e.getMessage();
        }
    }

}
