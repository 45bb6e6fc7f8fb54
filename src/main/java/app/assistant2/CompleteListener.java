/*
 * Callback with no arguments, passed to VoiceController.startListening.
 */
package app.assistant2;

public interface CompleteListener {
    void onComplete();
}
