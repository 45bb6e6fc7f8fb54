/*
 * A WakeUpEngine that passes each interface method straight to a delegate, which
 * WakeUpEngineFactory builds in recorder mode. attachRecorder wires the audio chain: recorder PCM
 * goes to this engine's onChunkData, then to the delegate, then to the encoder that is set as
 * chunk listener, and the encoder feeds the sink.
 */
package app.wakeup;

import android.content.Context;

import androidx.annotation.NonNull;

import dormedor.AmrEncoderFactory;
import dormedor.AmrEncoderSink;
import audio.AudioContracts;
import audio.AudioRecorder;
import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;

public class RecorderWakeUpEngine implements WakeUpEngine {

    /**
     * Created once in the constructor with TYPE_RECORDER; any null handling is left to the
     * delegate.
     */
    public WakeUpEngine delegate;
    /**
     * 初始化
     */
    public RecorderWakeUpEngine(@NonNull Context context) {
        WakeUpEngineFactory factory = new WakeUpEngineFactory();
        delegate = factory.create(context, TYPE_RECORDER);
    }

    @Override
    public void setChunkListener(AudioContracts.PcmChunkListener l) {
        delegate.setChunkListener(l);
    }

    @Override
    public void setKeyword(String keywords) {
        delegate.setKeyword(keywords);
    }

    @Override
    public void onChunkData(byte[] data, int offset) {
        delegate.onChunkData(data, offset);
    }

    @Override
    public void setFileNameListener(AudioRecorder.FileNameListener l) {
        delegate.setFileNameListener(l);
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    public void attachRecorder(PcmRecorder recorder, AmrEncoderFactory.AmrEncoderBase encoder, AmrEncoderSink sink) {
        // Registering this engine as the PCM listener is what routes recorded audio into the
        // delegate, and the encoder receives chunks only after setChunkListener hands it to the
        // delegate.
        recorder.addPcmListener(this);
        setChunkListener(encoder);
        encoder.addChunkSink(sink);
    }

    @Override
    public boolean isActive() {
        return delegate.isActive();
    }

    @Override
    public void setAppKey(String key) {
        delegate.setAppKey(key);
    }

    @Override
    public void setStateListener(ResultSink s) {
        delegate.setStateListener(s);
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void stop() {
        delegate.stop();
    }
}
