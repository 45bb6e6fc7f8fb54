/*
 * No-op implementation of DetectCallback: every method has an empty body, so a subclass overrides
 * only the events it needs.
 */
package voice;

import assistant.AssistantController;
import assistant.SpeechEngine;

public class DetectCallbackAdapter implements DetectCallback {

    public AssistantController engine;

    public SpeechEngine speechEngine;

    /**
     * Stores both references as passed, without null checks. The fields are public, so callers and
     * subclasses reach them directly.
     */
    public DetectCallbackAdapter(AssistantController engine, SpeechEngine speechEngine){
        this.engine = engine;
        this.speechEngine = speechEngine;
    }


    @Override
    public void onVolumeChanged(float volume) {

    }

    @Override
    public void onEventStatus(Object object) {
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onResults(Object object) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onSessionStart() {
    }

    @Override
    public void onTextResult(String result) {
    }

    @Override
    public void onRecordEnd() {
    }
}
