/*
 * Collects 16 kHz PCM chunks from the shared RecordManager while started and hands them out on
 * demand. DriverInOrderDataSource adapts a RecordDataBuffer to VoiceDataSource and tolerates a
 * missing buffer; create() returns null when no buffer can be made. RecordDataBuffer registers
 * itself as a PCM consumer in start(), queues every chunk it is fed, and unregisters in stop(). It
 * keeps the queued chunks on stop, so pollCache can still drain them after recording has ended.
 */
package com.didi.sdk.keyreport.supply.voice;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.didi.sdk.keyreport.supply.SupplyTextVoicePicView;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import app.poi.Logger2;

import recording.RecordManager;

import audio.AudioInput;

public class DriverInOrderDataSource implements VoiceDataSource {

    public static final String TAG = "DriverInOrderDataSource";
    public RecordDataBuffer buffer;



    @Override
    public void clear() {
        if (buffer != null) {
            buffer.clear();
        }
    }

    /**
     * Returns null when RecordDataBuffer.create declines, so callers such as VoiceRecorder must
     * check the result before use.
     */
    @Nullable
    public static DriverInOrderDataSource create() {
        final RecordDataBuffer buffer = RecordDataBuffer.create();
        if (buffer != null) {
            final DriverInOrderDataSource dataSource = new DriverInOrderDataSource();
            dataSource.buffer = buffer;
            return dataSource;
        }
        return null;
    }

    @Override
    public boolean isRecording() {
        return buffer != null && buffer.isRecording();
    }

    @Override
    public BlockingQueue<byte[]> pollCache2() {
        if (buffer == null) {
            return null;
        }

        return buffer.pollCache();
    }

    @Override
    public void start() {
        if (buffer != null) {
            buffer.start();
        }
    }

    @Override
    public void stop() {
        if (buffer != null) {
            buffer.stop();
        }
    }

    @Keep
    public static final class RecordDataBuffer implements AudioInput.Pcm16kConsumer {
        @Nullable
        public static RecordDataBuffer create() {
            if (SupplyTextVoicePicView.K) {
                return new RecordDataBuffer();
            }
            return isAudioRecordManagerRecording() ? new RecordDataBuffer() : null;
        }

        private static boolean isAudioRecordManagerRecording() {
            try {
                boolean isRecording = RecordManager.getInstance().isRecording();
                Logger2.logDebug(TAG, "isAudioRecordManagerRecording  recording: " + isRecording);
                return isRecording;
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logDebug(TAG, "isAudioRecordManagerRecording  err: " + e);
                return false;
            }
        }

        /**
         * Exceptions from RecordManager are logged and swallowed here and in the unregister
         * helper, so start() and stop() do not throw on registration problems.
         */
        private static void register16kPcmConsumer(final AudioInput.Pcm16kConsumer consumer) {
            try {
                RecordManager.getInstance().registerPcm16kConsumer(consumer);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logDebug(TAG, "register16kPcmConsumer  err: " + e);
            }
        }

        private static void unregister16kPcmConsumer(final AudioInput.Pcm16kConsumer consumer) {
            try {
                RecordManager.getInstance().unregisterPcm16kConsumer(consumer);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logDebug(TAG, "unregister16kPcmConsumer  err: " + e);
            }
        }

        private RecordDataBuffer() {
        }

        /**
         * The deque is unbounded, so add() in onPcm16kFeed neither blocks nor fails on capacity.
         */
        private final BlockingQueue<byte[]> mPcm16kCache = new LinkedBlockingDeque<>();
        /**
         * volatile so that a change made by start or stop is visible to readers on other threads.
         */
        private volatile boolean mStartedFlag;

        public void clear() {
            Logger2.logDebug(TAG, "clear  startedFlag:" + mStartedFlag);
            mPcm16kCache.clear();
        }

        @Override
        public void onPcm16kFeed(byte[] pcm16k, int pcm16kLength) {
            mPcm16kCache.add(pcm16k);
        }

        @Override
        public void setPcm16kProvider(AudioInput.PcmProviderSetter pcmProviderSetter) {
        }

        private boolean isRecording() {
            return mStartedFlag;
        }

        public BlockingQueue<byte[]> pollCache() {
            // Copies the current chunks into a new queue and then empties the cache, so each call
            // returns what has arrived since the previous drain or start.
            final BlockingQueue<byte[]> blockingDeque = new LinkedBlockingDeque<>(mPcm16kCache);
            mPcm16kCache.clear();
            return blockingDeque;
        }

        public void start() {
            Logger2.logDebug(TAG, "start  startedFlag:" + mStartedFlag);
            // The flag makes start and stop idempotent; repeated calls never register or
            // unregister the consumer twice.
            if (!mStartedFlag) {
                mStartedFlag = true;
                // Chunks left over from an earlier session are dropped before the consumer is
                // registered again.
                mPcm16kCache.clear();
                register16kPcmConsumer(this);
            }
        }

        public void stop() {
            Logger2.logDebug(TAG, "stop  startedFlag:" + mStartedFlag);
            if (mStartedFlag) {
                mStartedFlag = false;
                unregister16kPcmConsumer(this);
            }
        }
    }
}
