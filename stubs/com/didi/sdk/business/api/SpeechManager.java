// Stand-in for the business SDK's speech manager: speaks a text through the TTS stand-in at a priority mapped from the server's level.
package com.didi.sdk.business.api;

public class SpeechManager {
    private static final SpeechManager INSTANCE = new SpeechManager();

    public static SpeechManager getInstance() {
        return INSTANCE;
    }

    /** The server's level 0..3 as a speech type; other values speak at the normal level 0. */
    public int toPriority(int level) {
        return level >= 0 && level <= 3 ? level : 0;
    }

    public int speak(String text, int priority) {
        return TtsServiceProvider.getInstance().speak(text, priority);
    }
}
