// Stand-in for the voice-message player's load callback: told when a message's audio comes from the cache or the network.
package com.didi.sdk.foundation.msg_audio_player;

public interface VoiceLoadCallback {
    void onLoaded(String url, String msgId, byte[] audioData, int type, String portalUrl);

    void onDownloaded(String url, String msgId, byte[] audioData, int type, String portalUrl);
}
