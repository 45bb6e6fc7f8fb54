// Stand-in for the business SDK's TTS player: no speech engine, so each text is logged.
package com.didi.sdk.business.api;

public class TtsPlayer {
    private static final TtsPlayer INSTANCE = new TtsPlayer();

    public static TtsPlayer getInstance() {
        return INSTANCE;
    }

    public void speak(String text, int priority) {
        AppLogger.getInstance().info("TtsPlayer", "speak(" + priority + "): " + text);
    }

    /** A pushed message's text, with its priority, message id and statistics content. */
    public void playMessage(String text, Integer priority, Object callback, String msgId, String statisticsContent) {
        speak(text, priority == null ? 0 : priority);
    }
}
