// Stand-in for the business SDK's config center: toggles from the registered toggle service (the fetched toggle config, defaults while none is known), and the current city and position from ConfigCenter2.
package com.didi.sdk.business.api;

public class ConfigCenter {
    public static final ConfigCenter instance = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return instance;
    }

    public static ConfigCenter instance() {
        return instance;
    }

    private static ConfigResult service() {
        return ConfigResult.getInstance();
    }

    public ConfigResult.ConfigItem get(String name) {
        ConfigResult s = service();
        return s != null ? s.get(name) : new ConfigResult.ConfigItem(name, false);
    }

    public ConfigResult.ConfigItem getToggle(String name, boolean defaultValue) {
        ConfigResult s = service();
        return s != null ? s.getWithDefault(name, defaultValue) : new ConfigResult.ConfigItem(name, defaultValue);
    }

    /** The toggle now; the listener hears about every later refresh. */
    public ConfigResult.ConfigItem getToggle(String name, ConfigResult.ToggleListener listener) {
        return getToggle(name, false, listener);
    }

    public ConfigResult.ConfigItem getToggle(String name, boolean defaultValue, ConfigResult.ToggleListener listener) {
        ConfigResult s = service();
        if (s != null && listener != null) {
            s.addListener(() -> listener.onToggleChanged(getToggle(name, defaultValue)));
        }
        return getToggle(name, defaultValue);
    }

    /** Tells the listener the toggle now and after every refresh. */
    public void observeToggle(String name, ConfigResult.ToggleListener listener) {
        if (listener == null) {
            return;
        }
        ConfigResult s = service();
        if (s != null) {
            s.addListener(() -> listener.onToggleChanged(get(name)));
        }
        listener.onToggleChanged(get(name));
    }

    public void getToggleAsync(String name, ConfigResult.ToggleCallback callback) {
        ConfigResult s = service();
        if (s != null) {
            s.getAsync(name, callback);
        } else {
            new ConfigResult.AsyncToggle(name, false, callback);
        }
    }

    public String getCityId() {
        return ConfigCenter2.getInstance().getCityId();
    }

    public double getLat() {
        return ConfigCenter2.getInstance().getLat();
    }

    public double getLng() {
        return ConfigCenter2.getInstance().getLng();
    }
}
