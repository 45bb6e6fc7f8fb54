// Stand-in for the business SDK's toggle service contract; without a config server each toggle has only its default (off unless given) and an empty experiment.
package com.didi.sdk.business.api;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import org.json.JSONObject;

public interface ConfigResult {

    /** The registered toggle service, or null when the app registered none. */
    static ConfigResult getInstance() {
        return Holder.INSTANCE;
    }

    final class Holder {
        static final ConfigResult INSTANCE = BusinessApi.load(ConfigResult.class);

        private Holder() {
        }
    }

    /** Told when the toggles were refreshed. */
    interface Listener {
        void onToggleChanged();
    }

    interface ToggleListener {
        void onToggleChanged(IToggle toggle);
    }

    interface ToggleCallback {
        void onToggle(IToggle toggle);
    }

    /** An experiment with no parameters: every read gives the caller's default. */
    final class EmptyExperiment implements IExperiment {
        private final String name;

        public EmptyExperiment(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDesc() {
            return "";
        }

        @Override
        public int getInt(String key, Integer defaultValue) {
            return defaultValue == null ? 0 : defaultValue;
        }

        @Override
        public double getDouble(String key, Double defaultValue) {
            return defaultValue == null ? 0d : defaultValue;
        }

        @Override
        public String getString(String key, String defaultValue) {
            return defaultValue;
        }

        @Override
        public <T> T getValue(String key, T defaultValue) {
            return defaultValue;
        }

        @Override
        public JSONObject toJson() {
            return new JSONObject();
        }
    }

    /** One named toggle, read when asked; allowed only by its default while no config is known. */
    class ConfigItem implements IToggle {
        public final String key;
        public final boolean defaultValue;

        public ConfigItem(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @Override
        public boolean allow() {
            return defaultValue;
        }

        @Override
        public IExperiment getExperiment() {
            return new EmptyExperiment(key);
        }

        public boolean get() {
            return allow();
        }

        /** A config is valid once the server has sent it. */
        public boolean isValid() {
            return false;
        }

        public IExperiment getContent() {
            return getExperiment();
        }
    }

    /** Delivers a toggle to its callback on the main thread once it is known. */
    class AsyncToggle {
        public final String key;

        public AsyncToggle(String key, boolean defaultValue, ToggleCallback callback) {
            this.key = key;
            if (callback != null) {
                final ConfigItem item = new ConfigItem(key, defaultValue);
                new Handler(Looper.getMainLooper()).post(() -> callback.onToggle(item));
            }
        }
    }

    ConfigItem get(String key);

    ConfigItem getWithDefault(String key, boolean defaultValue);

    AsyncToggle getAsync(String key, ToggleCallback callback);

    AsyncToggle getAsyncWithDefault(String key, boolean defaultValue, ToggleCallback callback);

    void init(ToggleConfig config);

    void sync();

    void resume();

    void addListener(Listener listener);

    void removeListener(Listener listener);
}
