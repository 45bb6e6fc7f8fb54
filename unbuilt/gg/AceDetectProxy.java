/*
 * Extends the default detector proxy so that while detection runs, audio frames received from a
 * TTS server are queued and passed to the detector along with each microphone PCM frame. The
 * TtsClient frame listener appends frames to the shared AudioBuffer only in the RUNNING state.
 * Each feedPcm call pulls one frame with readFrame and sends both buffers through
 * detectClient.sendData, passing the returned bytes to the chunk listener. The TTS connection
 * follows the detector: onDetectStart connects and onDetectStop disconnects, and both do so only
 * after connectToTtsServer has created the client.
 */
package gg;

import android.content.Context;

import audio.RecordingApi;

import tts.TtsClient;
import tts.TtsManager;

import util.BufferPool;
import util.LogUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AceDetectProxy extends DefaultDetectProxy {

    public static final String TAG_PREFIX2 = "ACEDetectProxy -> ";

    public TtsClient ttsClient;

    /**
     * Written by the TTS frame listener and read by feedPcm; append, readFrame and clear all
     * synchronize on this buffer.
     */
    public final AudioBuffer audioBuffer = new AudioBuffer();

    /**
     * Receives whatever feedPcm produces: the detector's returned bytes while running, otherwise
     * the unmodified input.
     */
    public RecordingApi.PcmChunkListener chunkListener;

    public AceDetectProxy(Context context) {
        super(context);
    }

    public void setChunkListener(RecordingApi.PcmChunkListener chunkListener) {
        this.chunkListener = chunkListener;
    }

    /**
     * The first call creates the client on port 6400 and installs the frame listener. Later calls
     * only point the existing client at the new server. No connection is opened here.
     */
    public void connectToTtsServer(String ttsServer) {
        LogUtil.info(TAG_PREFIX2, "connectToTtsServer: " + ttsServer);
        if (ttsClient == null) {
            ttsClient = new TtsClient(ttsServer, 6400);
            ttsClient.setFrameListener(new TtsClient.TtsFrameListener() {
                @Override
                public void onFrame(byte[] data, int length) {
                    // Frames that arrive outside RUNNING are dropped rather than queued.
                    if (data != null && data.length > 0 && length > 0 && state == State.RUNNING) {
                        // The array is stored by reference, and readFrame reads from it later, so
                        // its contents must stay unchanged until they are consumed.
                        AudioBuffer.appendChunk(getAudioBuffer(AceDetectProxy.this), data, length);
                    }
                }
            });
        } else {
            ttsClient.updateServer(ttsServer);
        }
    }

    public static AudioBuffer getAudioBuffer(AceDetectProxy proxy) {
        return proxy.audioBuffer;
    }

    @Override
    public void onDetectStart() {
        super.onDetectStart();
        if (ttsClient != null) {
            LogUtil.info(TAG_PREFIX2, "onDetectStart, start to connect to tts server.");
            ttsClient.connect();
        }
    }

    @Override
    public void onDetectStop() {
        super.onDetectStop();
        if (ttsClient != null) {
            LogUtil.info(TAG_PREFIX2, "onDetectStop, start to disconnect from tts server.");
            ttsClient.disconnect();
        }
    }

    public void registerTtsListener(TtsManager.TtsListener listener) {
        TtsManager.getInstance().addListener(listener);
    }

    /**
     * Drops every queued chunk and rewinds the read position to zero.
     */
    public void clearAudioBuffer() {
        AudioBuffer.resetBuffer(audioBuffer);
    }

    @Override
    public void feedPcm(byte[] src, int length) {
        if (kwsManager != null) {
            // The keyword manager gets every frame once it exists, whatever the state.
            kwsManager.hundredfortysixkphkwqh(src, length);
        }
        if (state == State.RUNNING) {
            try {
                // The second buffer is one frame of queued TTS audio, or EMPTY_FRAME when nothing
                // is queued.
                byte[] result = detectClient.sendData(src, audioBuffer.readFrame(), 2);
                if (result != null && result.length > 0 && chunkListener != null) {
                    chunkListener.onChunkData(result, result.length);
                }
                // Returning here keeps the raw input from also reaching the listener.
                return;
            } catch (Exception e) {
                LogUtil.error(TAG_PREFIX2 + "onPcm8kFeed -> sendData failed.", e);
            }
        }
        // Reached when not running or when sendData threw.
        if (chunkListener != null) {
            chunkListener.onChunkData(src, length);
        }
    }

    /**
     * A list of chunk arrays read as one continuous byte stream: chunkIndex and offset mark the
     * next unread byte, and available counts bytes appended but not yet read. Chunks that have
     * been read stay in the list until clear.
     */
    public static class AudioBuffer {

        public List<byte[]> chunks;

        public int chunkIndex;
        public int offset;
        public int available;

        public AudioBuffer() {
            chunks = Collections.synchronizedList(new LinkedList<byte[]>());
        }

        public final synchronized void append(byte[] data, int length) {
            chunks.add(data);
            available += length;
        }

        /**
         * Example with chunks of 400 and 500 bytes (available 900): the first call copies 400
         * bytes, then 240 from the second chunk, leaving offset 240 and available 260. The second
         * call copies 260 bytes, and the other 380 bytes of that frame are not written.
         */
        public synchronized byte[] readFrame() {
            if (available <= 0) {
                return DetectProxy.EMPTY_FRAME;
            }
            byte[] buffer = BufferPool.obtain(DetectProxy.FRAME_BYTES);
            // A null from the pool returns EMPTY_FRAME and leaves the read position untouched.
            if (buffer == null) {
                return DetectProxy.EMPTY_FRAME;
            }
            int position = 0;
            while (available > 0 && position < DetectProxy.FRAME_BYTES) {
                byte[] src = chunks.get(chunkIndex);
                int remain = src.length - offset;
                int length = Math.min(remain, DetectProxy.FRAME_BYTES - position);
                System.arraycopy(src, offset, buffer, position, length);
                position += length;
                available -= length;
                if (length == remain) {
                    offset = 0;
                    chunkIndex++;
                } else {
                    offset += length;
                }
            }
            return buffer;
        }

        public final synchronized void clear() {
            LogUtil.info(TAG_PREFIX2, "clear");
            if (chunks != null) {
                chunks.clear();
            }
            chunkIndex = 0;
            offset = 0;
            available = 0;
        }

        public static void appendChunk(AudioBuffer buffer, byte[] data, int length) {
            buffer.append(data, length);
        }

        public static void resetBuffer(AudioBuffer buffer) {
            buffer.clear();
        }
    }
}
