/*
 * Contract for a speech engine that speaks or queues text, reports to a listener and exposes its
 * audio queue.
 */
package rw;

public interface SynthesisEngine {

    int open(boolean enabled);

    void release();

    void setListener(SynthesisListener listener);

    void stop();

    void speak(String text, String model);

    int queueText(String text);

    AudioQueue getAudioChannel();

    void setMuted(boolean muted);

    void setPlaybackPaused(boolean paused);

}
