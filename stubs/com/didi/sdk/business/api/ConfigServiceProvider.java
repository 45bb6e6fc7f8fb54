// Stand-in for the business SDK's server-config contract: the app registers its config service; loaders read typed values from the config.
package com.didi.sdk.business.api;

import java.util.HashMap;
import java.util.Map;

public interface ConfigServiceProvider {

    /** The server-side business config. */
    interface Config {
        interface Listener {
            void onConfigChanged(Config config);
        }
    }

    /** Reads one value of the loaded config. */
    interface ConfigReader {
        <T> T getValue(String key, Class<T> type);

        interface ConfigLoader {
            void load(ConfigReader params);
        }
    }

    /** An API the server asks the app to call back, with the parameters to send. */
    class ApiCallbackInfo {
        public String callbackUrl;
        public Map<String, Object> callbackParam = new HashMap<>();
    }

    void addConfigListener(Config.Listener listener);

    void removeConfigListener(Config.Listener listener);

    Config getConfig();

    void reportApiCallback(ApiCallbackInfo info);

    String getDeviceId();

    String getExtraInfo();

    void setConfigCallback(ConfigCallback configCallback);

    ConfigCallback getConfigCallback();
}
