/*
 * The steady settings are fixed at construction, while the stage changes through setStage. The
 * stage field is volatile, so a stage set on one thread is seen by readers on other threads.
 */
package com.didi.security.diaudio;

import com.didi.security.diaudio.model.DiAudioGuideResult;

/**
 * The state of one audio check that the face tracker reads: the steady (behaviour data) settings
 * from the guide reply, and the stage the check is in.
 */
public class AudioCheckState {
    private final DiAudioGuideResult.Steady steady;
    /**
     * Every check begins before the audio. Nothing here enforces the order of transitions, so
     * callers set IN_AUDIO and AFT_AUDIO themselves.
     */
    private volatile AUDIO_PROCESS stage = AUDIO_PROCESS.PRE_AUDIO;

    public AudioCheckState(DiAudioGuideResult.Steady steady) {
        this.steady = steady;
    }

    /** The steady settings. */
    public DiAudioGuideResult.Steady getSteady() {
        return steady;
    }

    /** The current stage. */
    public AUDIO_PROCESS getStage() {
        return stage;
    }

    public void setStage(AUDIO_PROCESS stage) {
        this.stage = stage;
    }
}
