// Stand-in for the business SDK's toggle service contract; each toggle answers from the config the toggle client (Apollo) fetched, its default (off unless given) while none names it.
package com.didi.sdk.business.api;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.apollo.sdk.Apollo;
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

    /** One named toggle, read when asked from the toggle config the app fetched (Apollo); its default while none names it. */
    class ConfigItem implements IToggle {
        public final String key;
        public final boolean defaultValue;

        public ConfigItem(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        private IToggle toggle() {
            return Apollo.getToggleWithFallback(key, defaultValue);
        }

        @Override
        public boolean allow() {
            return toggle().allow();
        }

        @Override
        public IExperiment getExperiment() {
            IExperiment experiment = toggle().getExperiment();
            return experiment != null ? experiment : new EmptyExperiment(key);
        }

        public boolean get() {
            return allow();
        }

        /** A config is valid once one was loaded from the cache or sent by the server. */
        public boolean isValid() {
            return Apollo.isReady();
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
