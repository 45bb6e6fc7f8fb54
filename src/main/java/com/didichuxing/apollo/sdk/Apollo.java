/*
 * Static entry point that forwards almost every call to a single shared IApollo instance. HTTP
 * settings go to static setters on HttpRequest, and the log switch writes LogUtils.debugEnabled
 * directly. Because all of these are process-wide statics, each setting applies to every caller in
 * the app. initialize() must run before the instance is used, since it hands the Context both to
 * the ApolloImpl instance and to DeviceInfo. Several methods are thin aliases for one another,
 * such as enableSync for startup without a callback.
 */
package com.didichuxing.apollo.sdk;

import android.content.Context;

import com.didichuxing.apollo.sdk.dataprovider.IDataProvider;
import com.didichuxing.apollo.sdk.jsbridge.IJson;
import com.didichuxing.apollo.sdk.log.ILogDelegate;
import com.didichuxing.apollo.sdk.log.LogUtils;
import com.didichuxing.apollo.sdk.net.HttpRequest;
import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import java.util.HashMap;

import org.json.JSONObject;

import deviceinfo.DeviceInfo;

public class Apollo {

    /**
     * Public and not final, so it can be reassigned. initializeContext casts it to ApolloImpl, so
     * any other IApollo implementation placed here makes initialize throw ClassCastException.
     */
    public static IApollo sApollo = new ApolloImpl();

    public static void initialize(Context context) {
        initializeContext(context);
    }

    /**
     * Debug mode, host and path are held statically by HttpRequest rather than by the shared
     * instance.
     */
    public static void setDebug(boolean isDebug) {
        HttpRequest.setDebug(isDebug);
    }

    public static void setHost(String host){
        HttpRequest.setHost(host);
    }

    public static String getHost(){
        return HttpRequest.getHost();
    }

    public static void setPath(String path){
        HttpRequest.setPath(path);
    }

    public static void setEnabled(boolean syncEnable) {
        sApollo.setEnabled(syncEnable);
    }

    /**
     * Flips the static flag in LogUtils directly instead of going through the shared instance.
     */
    public static void setLogEnabled(boolean isLog) {
        LogUtils.debugEnabled = isLog;
    }

    public static void setLogDelegate(ILogDelegate logDelegate) {
        sApollo.setLogDelegate(logDelegate);
    }

    public static void setRequestHandler(RequestHandler requestHandler) {
        sApollo.setRequestHandler(requestHandler);
    }

    /**
     * Despite its setter-style name, this forwards to addDataProvider.
     */
    public static void setDataProvider(IDataProvider dataProvider) {
        sApollo.addDataProvider(dataProvider);
    }

    public static void setUserInfoDelegate(IUserInfoDelegate userInfoDelegate) {
        sApollo.setUserInfoDelegate(userInfoDelegate);
    }

    public static void setAppInfoDelegate(IAppInfoDelegate appInfo) {
        sApollo.setAppInfoDelegate(appInfo);
    }

    /**
     * Same as startup(enable, null), so the caller gets no completion callback.
     */
    public static void enableSync(boolean enable) {
        sApollo.startup(enable, null);
    }

    public static void startup(boolean enable, IStartupCallback startupCallback) {
        sApollo.startup(enable, startupCallback);
    }

    public static void setSyncInterval(boolean useFetchInterval, long fetchInterval) {
        sApollo.setSyncInterval(useFetchInterval, fetchInterval);
    }

    public static void addToggleStateListener(OnToggleStateChangeListener listener) {
        sApollo.addToggleStateListener(listener);
    }

    public static void removeToggleStateListener(OnToggleStateChangeListener listener) {
        sApollo.removeToggleStateListener(listener);
    }

    public static void pause() {
        sApollo.pause();
    }

    public static void resume() {
        sApollo.resume();
    }

    public static void refresh() {
        sApollo.refresh();
    }

    public static void fetchConfig() {
        sApollo.fetchConfig();
    }

    public static boolean isReady() {
        return sApollo.isReady();
    }

    /**
     * The caller supplies a timeout and a fallback int along with the callback. All of them are
     * passed through unchanged.
     */
    public static void getToggleAsync(String toggleId, HashMap<String, String> parameters,
                               int timeout, int defaultToggle, IAsyncToggleCallback callback) {
        sApollo.getToggleAsync(toggleId, parameters, timeout, defaultToggle, callback);
    }

    public static IToggle getToggleWithParams(String toggleName, HashMap<String, String> parameters) {
        return sApollo.getToggleWithParams(toggleName, parameters);
    }

    public static IToggle getToggleWithParams(String toggleName, HashMap<String, String> parameters,
                                              int timeout,int defaultValue) {
        return sApollo.getToggleWithParams(toggleName, parameters, timeout, defaultValue);
    }

    public static IToggle getToggleWithFallback(String toggleName, boolean fallback) {
        return sApollo.getToggleWithFallback(toggleName, fallback);
    }

    public static IToggle getToggle(String toggleName) {
        return sApollo.getToggle(toggleName);
    }

    public static void clearToggle(String toggleName) {
        sApollo.clearToggle(toggleName);
    }

    public static void addCacheLoadedListener(OnCacheLoadedListener listener) {
        sApollo.addCacheLoadedListener(listener);
    }

    public static void removeCacheLoadedListener(OnCacheLoadedListener listener) {
        sApollo.removeCacheLoadedListener(listener);
    }

    public static String getConfigValue(String configName) {
        return sApollo.getConfigValue(configName);
    }

    /**
     * Starts from an empty JSONObject and replaces it only when getToggle returns non-null. A name
     * with no toggle therefore yields {} rather than null. This compiles only because the toggle
     * type is usable as an IJson.
     */
    public static JSONObject getConfigJson(String configName) {
        JSONObject configJson = new JSONObject();
        IJson apolloJSON = sApollo.getToggle(configName);
        if (apolloJSON != null) {
            configJson = apolloJSON.toJson();
        }
        return configJson;
    }

    public static String getNamespace(){
        return sApollo.getNamespace();
    }

    public static void shutdown() {
        sApollo.shutdown();
    }

    /**
     * Synchronized on the Apollo class so concurrent initializations run one at a time. The
     * implementation is initialised before DeviceInfo receives the same Context.
     */
    public static synchronized void initializeContext(Context context) {
        ((ApolloImpl) sApollo).init(context);
        DeviceInfo.initContext(context);
    }

    /** addToggleStateListener */
    public static void addToggleStateChangeListener(OnToggleStateChangeListener listener) { addToggleStateListener(listener); }

    /** addToggleStateListener */
    public static void addListener(OnToggleStateChangeListener listener) { addToggleStateListener(listener); }

    /** removeToggleStateListener */
    public static void removeListener(OnToggleStateChangeListener listener) { removeToggleStateListener(listener); }

    /** Sets the namespace read by getNamespace. */
    public static void setNamespace(String namespace) { sApollo.setNamespace(namespace); }

    /**
     * The int is forwarded unchanged. Its meaning is decided by the implementation.
     */
    public static void setClearOption(int clearOption) { sApollo.setClearOption(clearOption); }
}
