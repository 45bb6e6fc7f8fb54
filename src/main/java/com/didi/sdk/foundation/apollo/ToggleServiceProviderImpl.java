/*
 * Implements the ConfigResult toggle service on top of the Apollo SDK. init configures Apollo from
 * a ToggleConfig, sync and resume pass through to Apollo, and the get methods wrap a key and a
 * fallback value in ConfigItem or AsyncToggle objects. Registered listeners are told to re-read
 * toggles whenever Apollo reports a loaded cache or a toggle state change.
 */
package com.didi.sdk.foundation.apollo;

import androidx.annotation.NonNull;

import annotations.Registration;

import com.didi.sdk.business.api.ApolloDebugConfig;
import com.didi.sdk.business.api.ConfigResult;
import com.didi.sdk.business.api.ToggleConfig;
import com.didi.sdk.foundation.apollo.core.ApolloLogImpl;
import com.didi.sdk.foundation.apollo.core.RequestHandlerImpl;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.log.ILogDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Registration(ConfigResult.class)
public class ToggleServiceProviderImpl implements ConfigResult {

    /**
     * The set is backed by a concurrent map, so listeners can be added or removed from any thread,
     * and a listener added twice is stored once.
     */
    public final Set<Listener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<Listener, Boolean>());
    public final ILogDelegate logDelegate = new ApolloLogImpl();

    @Override
    public ConfigItem get(@NonNull String key) {
        // Without an explicit default the fallback is false, as in getAsync.
        return new ConfigItem(key, false);
    }

    @Override
    public void sync() {
        Apollo.fetchConfig();
    }

    @Override
    public ConfigItem getWithDefault(@NonNull String key, boolean defaultValue) {
        return new ConfigItem(key, defaultValue);
    }

    @Override
    public void init(@NonNull ToggleConfig config) {
        Apollo.initialize(config.getContext().getApplicationContext());
        Apollo.setNamespace(config.getNamespace());
        Apollo.setClearOption(config.getClearOption());
        Apollo.setSyncInterval(config.getSyncInterval(),
                config.getSyncDelay());
        Apollo.setRequestHandler(new RequestHandlerImpl(config.getRequestDelegate()));

        // Apollo logging goes to the local delegate only when the debug config is on.
        if (ApolloDebugConfig.config.isDebug()) {
            Apollo.setLogDelegate(logDelegate);
        }

        // Hooks are added on each init call, and both Apollo events lead into notifyListeners.
        registerCacheListeners();
    }

    @Override
    public AsyncToggle getAsync(@NonNull String key,
                                @NonNull ToggleCallback callback) {
        return new AsyncToggle(key, false, callback);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public final void registerCacheListeners() {
        Apollo.addCacheLoadedListener(() -> notifyListeners());
        Apollo.addToggleStateListener(() -> notifyListeners());
    }

    public final void notifyListeners() {
        // Iterating over a copy lets a listener add or remove listeners from inside
        // onToggleChanged without affecting this round.
        Iterator<Listener> it = new ArrayList<>(listeners).iterator();
        while (it.hasNext()) {
            it.next().onToggleChanged();
        }
    }

    @Override
    public void resume() {
        Apollo.resume();
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public AsyncToggle getAsyncWithDefault(@NonNull String key, boolean defaultValue,
                                           @NonNull ToggleCallback callback) {
        return new AsyncToggle(key, defaultValue, callback);
    }
}
