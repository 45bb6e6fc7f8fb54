// Stand-in for the business SDK's voice player: no audio output here; it keeps the last voice asked for and its priority.
package com.didi.sdk.business.api;

public class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();
    private String lastVoice;
    private int lastPriority;

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public void play(String voiceUrl, int priority) {
        lastVoice = voiceUrl;
        lastPriority = priority;
    }

    public String getLastVoice() {
        return lastVoice;
    }
}
