/*
 * Contract for a recording source with start, stop and clear, plus an optional drain of buffered
 * PCM chunks that defaults to null.
 */
package com.didi.sdk.keyreport.supply.voice;

import java.util.concurrent.BlockingQueue;

public interface VoiceDataSource {
    void start();

    void stop();

    void clear();

    boolean isRecording();

    default BlockingQueue<byte[]> pollCache2() {
        return null;
    }

}
