/*
 * A static utility that cannot be instantiated. It asks the system audio service whether any
 * recording session is active.
 */
package com.didi.map.sdk.assistant.recordsource;

import android.content.Context;
import android.media.AudioManager;

import com.didi.sdk.business.api.BusinessApi;

/**
 * Whether another recorder holds the microphone now (the assistant then asks the engine not to
 * open it).
 */
public final class ExternalRecordingChecker {
    private ExternalRecordingChecker() {
    }

    public static boolean isExternalRecording() {
        AudioManager audio = (AudioManager) BusinessApi.get().getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // Any active recording configuration, from any app including this one, counts. A missing
        // audio service yields false.
        return audio != null && !audio.getActiveRecordingConfigurations().isEmpty();
    }
}
