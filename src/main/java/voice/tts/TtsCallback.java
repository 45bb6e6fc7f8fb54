/*
 * A one-method callback fired when speech finishes.
 */
package voice.tts;

public interface TtsCallback {
    void onComplete();
}
