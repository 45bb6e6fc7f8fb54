/*
 * Contract for a wake-up engine that both controls recording and consumes PCM chunks, adding
 * setters for keyword, app key, listeners and reset. TYPE_ENGINE and TYPE_RECORDER select the
 * implementation in WakeUpEngineAdapter.create.
 */
package app.wakeup;

import audio.AudioContracts;
import audio.AudioRecorder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 给上层
 */
public interface WakeUpEngine extends AudioContracts.Recorder, AudioContracts.PcmChunkListener {

    int TYPE_ENGINE = 0;
    int TYPE_RECORDER = 1;

    /**
     * Source-retention marker for int parameters meant to hold the two TYPE constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface WakeUpMode{}


    void setChunkListener(AudioContracts.PcmChunkListener l);
    void setKeyword(String keyword);

    void setFileNameListener(AudioRecorder.FileNameListener l);
    void reset();

    void setAppKey(String key);
    void setStateListener(ResultSink s);

}
