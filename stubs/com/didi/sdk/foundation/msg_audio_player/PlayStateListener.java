// Stand-in for the voice-message player's state listener: told when a voice task starts or ends.
package com.didi.sdk.foundation.msg_audio_player;

public interface PlayStateListener {
    void onStateChanged();
}
