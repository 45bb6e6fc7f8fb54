package com.didi.sdk.business.config;

import com.didi.sdk.business.api.ConfigServiceProvider.Config;
import com.didi.sdk.business.api.ConfigServiceProvider.ConfigReader.ConfigLoader;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import servicelocator.ServiceLocator;

/**
 * Keeps the server config and tells its listeners when a new one arrives.
 */
public class BizServerConfigManager {

    private final BizServerConfigCache cache = new BizServerConfigCache();
    private final BizServerConfig config = new BizServerConfig(cache) { };
    private final List<Config.Listener> listeners = new CopyOnWriteArrayList<>();

    public void addConfigListener(Config.Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConfigListener(Config.Listener listener) {
        listeners.remove(listener);
    }

    public BizServerConfig getConfig() {
        return config;
    }

    /** Takes the config the server sent, runs the registered config loaders on it and tells every listener. */
    public void onConfigReceived(JsonObject data) {
        cache.update(data);
        for (ConfigLoader loader : ServiceLocator.load(ConfigLoader.class)) {
            loader.load(cache);
        }
        for (Config.Listener listener : listeners) {
            listener.onConfigChanged(config);
        }
    }
}
