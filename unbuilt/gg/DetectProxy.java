/*
 * Declares the detector proxy contract on top of the recorder: params updates, PCM feeding, result
 * listeners and a 640-byte frame.
 */
package gg;

import audio.AudioRecordController;
import audio.RecordingApi;
import app.wakeup.ResultSink;

public interface DetectProxy extends RecordingApi.Recorder {

    void updateParams(String params);

    void feedPcm(byte[] src, int length);

    byte[] EMPTY_FRAME = new byte[640];

    int FRAME_BYTES = 640;

    void setResultListener(AudioRecordController.FileNameListener listener);

    void setResultSink(ResultSink sink);

}
