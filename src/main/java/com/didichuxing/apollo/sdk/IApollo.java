/*
 * Declares the toggle client. Its setters hand in what a config request is built from (user and
 * app delegates, data providers, namespace, a RequestHandler) and how syncing behaves. startup,
 * refresh and fetchConfig drive the requests, the getters answer from the fetched toggles, and
 * listeners hear of state changes and of the cache being loaded.
 */
package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.dataprovider.IDataProvider;
import com.didichuxing.apollo.sdk.log.ILogDelegate;
import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import java.util.HashMap;

/**
 * The toggle client behind {@link Apollo}: keeps the fetched toggles and syncs them with the server.
 */
public interface IApollo {

    void setEnabled(boolean syncEnable);

    void setLogDelegate(ILogDelegate logDelegate);

    void setRequestHandler(RequestHandler requestHandler);

    void addDataProvider(IDataProvider dataProvider);

    void setUserInfoDelegate(IUserInfoDelegate userInfoDelegate);

    void setAppInfoDelegate(IAppInfoDelegate appInfo);

    void setNamespace(String namespace);

    void setClearOption(int clearOption);

    void startup(boolean enable, IStartupCallback startupCallback);

    void setSyncInterval(boolean useFetchInterval, long fetchInterval);

    void addToggleStateListener(OnToggleStateChangeListener listener);

    void removeToggleStateListener(OnToggleStateChangeListener listener);

    void pause();

    void resume();

    void refresh();

    void fetchConfig();

    boolean isReady();

    /**
     * The answer arrives through the callback, not as a return value. timeout bounds the wait, and
     * defaultToggle stands in when the wait ends first.
     */
    void getToggleAsync(String toggleId, HashMap<String, String> parameters, int timeout, int defaultToggle,
                        IAsyncToggleCallback callback);

    IToggle getToggleWithParams(String toggleName, HashMap<String, String> parameters);

    IToggle getToggleWithParams(String toggleName, HashMap<String, String> parameters, int timeout, int defaultValue);

    /**
     * fallback is the state given when the config does not name the toggle.
     */
    IToggle getToggleWithFallback(String toggleName, boolean fallback);

    IToggle getToggle(String toggleName);

    void clearToggle(String toggleName);

    void addCacheLoadedListener(OnCacheLoadedListener listener);

    void removeCacheLoadedListener(OnCacheLoadedListener listener);

    String getConfigValue(String configName);

    String getNamespace();

    void shutdown();
}
