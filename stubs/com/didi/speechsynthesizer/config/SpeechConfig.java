// Stand-in for the speech-synthesis SDK's config: offline mode off and no remote values unless set, so defaults apply.
package com.didi.speechsynthesizer.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpeechConfig {
    private static final SpeechConfig INSTANCE = new SpeechConfig();
    private static volatile boolean loaded;
    private static volatile boolean offlineMode;
    private final RemoteConfig remoteConfig = new RemoteConfig();

    public static SpeechConfig getInstance() {
        return INSTANCE;
    }

    /** Loads the config once; true when it is loaded. */
    public static boolean loadConfig() {
        loaded = true;
        return loaded;
    }

    public static boolean isOfflineMode() {
        return offlineMode;
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    /** Values pushed from the server; none are here, so readers get their defaults. */
    public static class RemoteConfig {
        private final Map<String, String> values = new ConcurrentHashMap<>();

        public String getString(String key, String defaultValue) {
            String v = values.get(key);
            return v == null ? defaultValue : v;
        }
    }
}
