/*
 * Adapts an AceEngine to WakeUpEngine. create builds an AceDetector for TYPE_ENGINE and an
 * AceDetectProxy for TYPE_RECORDER. The chunk-listener, keyword and reset methods act only when
 * the delegate is an AceDetectProxy, so they do nothing for the plain detector. The other methods
 * forward to any delegate. With a null delegate every call is a no-op and isActive returns false.
 */
package app.wakeup;

import android.content.Context;

import audio.AudioContracts;
import audio.AudioRecorder;
import gg.AceDetectProxy;
import detector.AceDetector;
import detector.AceEngine;

/**
 * 两种唤醒引擎的适配器
 */
public class WakeUpEngineAdapter implements WakeUpEngine {

    public AceEngine delegate;


    public WakeUpEngineAdapter(AceEngine delegate) {
        this.delegate = delegate;
    }

    /**
     * Any mode other than the two constants leaves delegate null, which yields an adapter whose
     * methods do nothing instead of throwing.
     */
    public static WakeUpEngineAdapter create(Context context, @WakeUpMode int mode){

        AceEngine delegate = null;

        switch (mode) {
            case TYPE_ENGINE :
                delegate = new AceDetector(context);
                break;
            case TYPE_RECORDER :
                delegate = new AceDetectProxy(context);
                break;
            default:
                break;
        }

        return new WakeUpEngineAdapter(delegate);
    }

    /**
     * 设置获取音频流的接口
     */
    @Override
    public void setChunkListener(AudioContracts.PcmChunkListener l) {
        // Only the proxy variant accepts a chunk listener; with an AceDetector the listener is
        // dropped.
        if (delegate != null && delegate instanceof AceDetectProxy) {
            ((AceDetectProxy) delegate).setChunkListener(l);
        }
    }

    /**
     * 设置关键字
     */
    @Override
    public void setKeyword(String keywords) {
        // The keyword string goes to the proxy's connectToTtsServer; other delegates ignore it.
        if (delegate != null && delegate instanceof AceDetectProxy) {
            ((AceDetectProxy) delegate).connectToTtsServer(keywords);
        }
    }

    /**
     * 用于提供给唤醒引擎音频数据的方法
     */
    @Override
    public void onChunkData(byte[] data, int offset) {
        if (delegate != null) {
            // data and offset are passed to feedAudio unchanged.
            delegate.feedAudio(data, offset);
        }
    }

    @Override
    public void setFileNameListener(AudioRecorder.FileNameListener l) {
        if (delegate != null) {
            delegate.setFileNameListener(l);
        }
    }

    /**
     * 清空内部正在用于计算的音频buffer
     */
    @Override
    public void reset() {
        // Only the proxy's audio buffer is cleared; with an AceDetector, reset does nothing.
        if (delegate != null && delegate instanceof AceDetectProxy) {
            ((AceDetectProxy) delegate).clearAudioBuffer();
        }
    }



    @Override
    public boolean isActive() {
        return delegate != null && delegate.isActive();
    }

    /**
     * 设置appkey
     */
    @Override
    public void setAppKey(String key) {
        if (delegate != null) {
            delegate.setAppKey(key);
        }
    }

    /**
     * 设置各个状态的监听
     * 实际上是监听唤醒结果
     */
    @Override
    public void setStateListener(ResultSink s) {
        if (delegate != null) {
            // The state listener becomes the engine's result sink, so what it receives is wake-up
            // results.
            delegate.setResultSink(s);
        }
    }

    /**
     * 开始
     */
    @Override
    public void start() {
        if (delegate != null) {
            delegate.start();
        }
    }

    /**
     * 结束
     */
    @Override
    public void stop() {
        if (delegate != null) {
            delegate.stop();
        }
    }
}
