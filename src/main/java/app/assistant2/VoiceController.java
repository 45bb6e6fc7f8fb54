/*
 * Operations a voice component exposes: listening with a completion callback, speaking, recording
 * to a file path, volume, mode and enable switches, and release.
 */
package app.assistant2;

public interface VoiceController {
    void setVolume(float volume);

    void startListening(boolean browse, CompleteListener completeListener);

    void stopRecording();

    void speak(String text);

    boolean isListening();

    void record(String filePath,String text);

    void release();

    void setEnabled(boolean enabled);

    void setMode(int mode);

    void setMicEnabled(boolean enabled);
}
