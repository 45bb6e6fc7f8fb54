// Stand-in for the business SDK's speech manager: hands text to the TTS player (no speech engine here).
package com.didi.sdk.business.api;

public class TtsManager {
    private static final TtsManager INSTANCE = new TtsManager();

    public static TtsManager getInstance() {
        return INSTANCE;
    }

    public void speak(String text, int priority) {
        TtsPlayer.getInstance().speak(text, priority);
    }
}
