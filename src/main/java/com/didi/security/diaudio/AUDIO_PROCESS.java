/*
 * Held by AudioCheckState, which starts every check at PRE_AUDIO.
 */
package com.didi.security.diaudio;

/** The stages of the audio check: before the audio is played, while it plays (faces are tracked), after it. */
public enum AUDIO_PROCESS {
    PRE_AUDIO,
    IN_AUDIO,
    AFT_AUDIO
}
