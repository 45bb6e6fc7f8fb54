/*
 * Collects synthesized audio chunks into the base class's chunks map, keyed by sequence number,
 * and hands them to a reader through poll. speakText resets state, creates or resets the
 * TtsEngine, gives it the text and starts it. onAudioChunk reports progress, tracks the highest
 * sequence and stores the chunk, forwarding its bytes to the listener; a negative sequence marks
 * the last chunk and sets completed. poll and findFreeSequence lock on chunks. The handler
 * receives MSG_CALLBACK when the reader has drained what is stored before synthesis completes, so
 * it has to be set before audio arrives.
 */
package rw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.didi.speechsynthesizer.config.SynthesisConfig;
import com.didi.speechsynthesizer.data.BaseSynthesisTask;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import ttsengine.TtsEngine;

public class SynthesisTask extends BaseSynthesisTask {
    /**
     * Highest positive sequence seen, or the absolute value of the final negative one; reset puts
     * it back to 0.
     */
    public int lastSequence;
    public Handler handler;
    @Override
    public void speak(String text, String model) {
        speakText(text);
    }

    @Override
    public void stop() {
        if (ttsEngine != null) {
            ttsEngine.stop();
        }
    }

    @Override
    public boolean isEmpty() {
        // Empty only once the final chunk has arrived and readIndex sits just below the first gap
        // in stored keys, e.g. keys 1..4 and readIndex 4 give findFreeSequence 5, and 4 == 5 - 1.
        return completed && readIndex == findFreeSequence(null) - 1;
    }

    @Override
    public AudioChunk poll() {
        // The lock makes reading readIndex + 1 and the increment one step against storeChunk's
        // puts.
        synchronized (chunks) {
            if (hasNextChunk()) {
                AudioChunk chunk = chunks.get(readIndex + 1);
                this.readIndex++;
                // When this chunk drains what is stored and synthesis has not completed, the
                // handler is sent MSG_CALLBACK.
                if (!hasNextChunk() && !completed) {
                    handler.sendEmptyMessage(MSG_CALLBACK);
                }
                return chunk;
            }
        }
        return null;
    }

    public SynthesisTask(Context context, SynthesisConfig param) {
        super(context, param);
    }

    @Override
    public void reset() {
        lastSequence = 0;
        super.reset();

    }

    // Returns the smallest sequence number, starting at 1, that is neither skipped nor stored yet
    public int findFreeSequence(Set<Integer> skip) {
        // TreeSet iterates in ascending order, which the gap scan depends on; e.g. keys {1, 2, 4}
        // give 3, and an empty set gives 1.
        Set<Integer> used = new TreeSet<>();
        if (skip != null) {
            used.addAll(skip);
        }
        synchronized (chunks) {
            for (int i = 0; i < chunks.size(); i++) {
                int key = chunks.keyAt(i);
                used.add(key);
            }
        }
        Iterator<Integer> it = used.iterator();
        int index=1;
        while (it.hasNext()) {
            if(index != it.next()){
                break;
            }
            index++;
        }
        return index;
    }

    public TtsEngine ttsEngine;
    public final void ensureEngine() {
        // The engine is built once with this task and the listener, then reused through reset for
        // each later utterance.
        if (ttsEngine == null) {
            ttsEngine = new TtsEngine(context, config, this, listener);
        } else {
            ttsEngine.reset();
        }
    }

    public String getUtteranceId() {
        return utteranceId;
    }

    // A negative sequence marks the last chunk of the utterance
    public final void updateSequence(AudioChunk frame) {
        int sequence = frame.sequence;
        // A negative sequence ends the utterance: its absolute value becomes lastSequence,
        // completed is set, and onError is called with code 0 and an empty message.
        if (sequence < 0) {
            lastSequence = -sequence;
            completed = true;
            listener.onError(this,0,"");
        } else {
            if (sequence > lastSequence) {
                lastSequence = sequence;
            }
        }
    }

    @SuppressLint("NewApi")
    public void onAudioChunk(AudioChunk chunk) {
        SpeechLogger.logI("get audio data length: " + chunk.data.length);
        int progress = chunk.progress;
        SpeechLogger.logV("new_progress_callback: " + progress);
        // Progress is reported before the chunk is stored, so the listener gets it even when the
        // audio is not kept.
        listener.onProgress(this,progress);
        updateSequence(chunk);
        storeChunk(chunk);
    }

    public void speakText(String text) {
        // State is cleared before the engine is prepared and given the text, and start comes last.
        reset();
        ensureEngine();
        ttsEngine.setText(text);
        ttsEngine.start();
    }

    public String utteranceId;
    public void setUtteranceId(String utteranceId) {
        this.utteranceId = utteranceId;
    }

    // Audio is only kept for later polling while playback is enabled
    public final void storeChunk(AudioChunk chunk) {
        // The listener gets every chunk's bytes, with last true for a negative sequence, whether
        // or not the chunk is kept.
        listener.onAudio(this,chunk.data,chunk.sequence < 0);
        synchronized (chunks) {
            // Keyed by absolute sequence so the final negative chunk lands in order; with playback
            // off a null value still occupies the key, which keeps findFreeSequence and isEmpty
            // moving.
            chunks.put(Math.abs(chunk.sequence), !playAudio ? null : chunk);
        }
        // With playback off, each non-final chunk sends MSG_CALLBACK from here instead of from
        // poll.
        if (!playAudio && !completed) {
            handler.sendEmptyMessage(MSG_CALLBACK);
        }
    }

    private static final int MSG_CALLBACK = 1;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

}
