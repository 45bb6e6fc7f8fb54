/*
 * Serves configuration by forwarding listener registration and config reads to one
 * BizServerConfigManager, which lives as long as the provider. API callback reports go to
 * CommonApiCallbackConfig and the device id comes from DeviceInfo. The provider also holds a
 * single ConfigCallback slot, which the setter replaces and the getter returns.
 */
package com.didi.sdk.business.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ConfigCallback;
import com.didi.sdk.business.api.ConfigServiceProvider;

import annotations.Registration;
import deviceinfo.DeviceInfo;

@Registration(ConfigServiceProvider.class)
public class ConfigServiceProviderImpl implements ConfigServiceProvider {

    public final BizServerConfigManager configManager = new BizServerConfigManager();
    /**
     * Null until setConfigCallback is called; each call overwrites the previous callback.
     */
    public ConfigCallback callback;


    @Override
    public void addConfigListener(Config.Listener callback) {
        configManager.addConfigListener(callback);
    }

    @Override
    public void removeConfigListener(Config.Listener callback) {
        configManager.removeConfigListener(callback);
    }

    @Override
    @NonNull
    public Config getConfig() {
        return configManager.getConfig();
    }

    @Override
    public void reportApiCallback(ApiCallbackInfo info) {
        CommonApiCallbackConfig.reportCallback(info);
    }

    @Override
    public String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public void setConfigCallback(ConfigCallback configCallback) {
        this.callback = configCallback;
    }

    @Nullable
    @Override
    public ConfigCallback getConfigCallback() {
        return this.callback;
    }
}
