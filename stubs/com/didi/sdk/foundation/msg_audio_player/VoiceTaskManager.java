// Stand-in for the voice-message player's task list: the keys (message id + URL) of the voice tasks now loading or playing.
package com.didi.sdk.foundation.msg_audio_player;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class VoiceTaskManager {
    private static final VoiceTaskManager INSTANCE = new VoiceTaskManager();
    private final Set<String> keys = ConcurrentHashMap.newKeySet();

    public static VoiceTaskManager getInstance() {
        return INSTANCE;
    }

    public String joinKeys(String msgId, String url) {
        return msgId + "_" + url;
    }

    public boolean hasId(String key) {
        return keys.contains(key);
    }

    void add(String key) {
        keys.add(key);
    }

    void remove(String key) {
        keys.remove(key);
    }
}
