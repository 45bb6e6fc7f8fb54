package app.speech;

import android.hardware.Camera;

import app.common.RecordingFile;
import app.config.CameraSettings;

import recognition.Recognition;

/**
 * Callbacks for audio, camera frames, text and results from a speech session.
 */
public interface SpeechListener {
    void onAudioData(byte[] data, int offset, int len);

    void onData(byte[] data);

    void onError(Throwable error);

    void onException(Exception e);

    void onPreviewFrame(byte[] data, Camera camera);

    void onRecordError(Exception e);

    void onResult(RecordingFile recordingFile, Recognition rec);

    void onText(String text);

    void onStart();

    void onStop();

    /** The camera preview is bound and ready. */
    void onReady();

    /** A frame taken on request, turned upright. */
    void onFrame(byte[] nv21);

    void onStatus(String status);

    /** A camera recording is written. */
    void onResult(RecordingFile recordingFile, CameraSettings settings);
}
