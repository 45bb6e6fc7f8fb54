// Stand-in for the voice-message player's cache: downloaded audio bytes by URL, in memory.
package com.didi.sdk.foundation.msg_audio_player;

import java.util.concurrent.ConcurrentHashMap;

public class VoiceCache {
    private static final VoiceCache INSTANCE = new VoiceCache();
    private final ConcurrentHashMap<String, byte[]> data = new ConcurrentHashMap<>();

    public static VoiceCache getInstance() {
        return INSTANCE;
    }

    public byte[] get(String url) {
        return url == null ? null : data.get(url);
    }

    public void put(String url, byte[] audio) {
        data.put(url, audio);
    }

    public void remove(String url) {
        if (url != null) {
            data.remove(url);
        }
    }
}
