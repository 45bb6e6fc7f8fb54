/*
 * Does nothing by default; subclasses override onProgress to react to progress reported for a
 * voice view.
 */
package z7;

import voice.presenter.VoiceViewContract;

/**
 * Progress of the voice assistant card the navigation view shows; the caller overrides onProgress.
 */
public class VoiceProgressCallback {

    public void onProgress(VoiceViewContract holder, int progress) {
    }
}
